/* Stand-in for Graphiti's diagram metamodel (org.eclipse.graphiti.mm.*): the EMF package built in code, its factory and its objects. */
package org.eclipse.graphiti.mm;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EEnumLiteral;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.graphiti.mm.algorithms.*;
import org.eclipse.graphiti.mm.algorithms.styles.*;
import org.eclipse.graphiti.mm.pictograms.*;

/**
 * One final class serves as both package holder and factory for every diagram type. In Graphiti,
 * MmPackage is the generated EPackage interface, and each subpackage has its own factory.
 */
public final class MmPackage extends EFactoryImpl implements PictogramsFactory {

	public static final String NS_URI = "http://eclipse.org/graphiti/mm"; //$NON-NLS-1$

	public static final EPackage eINSTANCE = EcoreFactory.eINSTANCE.createEPackage();

	public static final MmPackage FACTORY = new MmPackage();

	private static final EcorePackage E = EcorePackage.eINSTANCE;

	private static final Map<String, Function<EClass, EObject>> IMPLS = new HashMap<>();

	private static final EEnum LINE_STYLE = eenum("LineStyle", LineStyle.values());

	private static final EEnum ORIENTATION = eenum("Orientation", Orientation.values());

	static {
		// Every class and enum goes into this single package under one namespace URI. Graphiti
		// splits its metamodel into nested pictograms, algorithms and styles packages, each with
		// its own URI, so types in models saved through this stub carry other namespaces than
		// Graphiti's.
		eINSTANCE.setName("mm"); //$NON-NLS-1$
		eINSTANCE.setNsPrefix("mm"); //$NON-NLS-1$
		eINSTANCE.setNsURI(NS_URI);
		eINSTANCE.setEFactoryInstance(FACTORY);
		// Property is made as a bare DynamicEObjectImpl that implements no Graphiti interface, so
		// casting what create returns for it to a Property type fails. Graphiti's own factory
		// returns a Property object.
		EClass property = cls("Property", null, DynamicEObjectImpl::new); //$NON-NLS-1$
		attr(property, "key", E.getEString()); //$NON-NLS-1$
		attr(property, "value", E.getEString()); //$NON-NLS-1$
		EClass propertyContainer = cls("PropertyContainer", null, null); //$NON-NLS-1$
		ref(propertyContainer, "properties", property, true, true); //$NON-NLS-1$
		EClass gaContainer = cls("GraphicsAlgorithmContainer", null, null, propertyContainer); //$NON-NLS-1$
		EClass color = cls("Color", ColorImpl::new, null); //$NON-NLS-1$
		for (String c : new String[] { "red", "green", "blue" }) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			attr(color, c, E.getEInt());
		}
		EClass font = cls("Font", FontImpl::new, null); //$NON-NLS-1$
		attr(font, "name", E.getEString()); //$NON-NLS-1$
		attr(font, "size", E.getEInt()); //$NON-NLS-1$
		attr(font, "italic", E.getEBoolean()); //$NON-NLS-1$
		attr(font, "bold", E.getEBoolean()); //$NON-NLS-1$
		EClass point = cls("Point", PointImpl::new, null); //$NON-NLS-1$
		attr(point, "x", E.getEInt()); //$NON-NLS-1$
		attr(point, "y", E.getEInt()); //$NON-NLS-1$
		EClass abstractStyle = cls("AbstractStyle", null, null); //$NON-NLS-1$
		ref(abstractStyle, "foreground", color, false, false); //$NON-NLS-1$
		ref(abstractStyle, "background", color, false, false); //$NON-NLS-1$
		attr(abstractStyle, "lineWidth", E.getEIntegerObject()); //$NON-NLS-1$
		attr(abstractStyle, "lineStyle", LINE_STYLE); //$NON-NLS-1$
		attr(abstractStyle, "lineVisible", E.getEBooleanObject()); //$NON-NLS-1$
		attr(abstractStyle, "filled", E.getEBooleanObject()); //$NON-NLS-1$
		EClass styleContainer = cls("StyleContainer", null, null); //$NON-NLS-1$
		EClass style = cls("Style", StyleImpl::new, null, abstractStyle, styleContainer); //$NON-NLS-1$
		ref(styleContainer, "styles", style, true, true); //$NON-NLS-1$
		attr(style, "id", E.getEString()); //$NON-NLS-1$
		ref(style, "font", font, false, false); //$NON-NLS-1$
		attr(style, "horizontalAlignment", ORIENTATION); //$NON-NLS-1$
		attr(style, "verticalAlignment", ORIENTATION); //$NON-NLS-1$
		EClass ga = cls("GraphicsAlgorithm", null, null, gaContainer, abstractStyle); //$NON-NLS-1$
		for (String c : new String[] { "x", "y", "width", "height" }) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			attr(ga, c, E.getEInt());
		}
		ref(ga, "style", style, false, false); //$NON-NLS-1$
		opposite(ref(ga, "graphicsAlgorithmChildren", ga, true, true), ref(ga, "parentGraphicsAlgorithm", ga, false, false)); //$NON-NLS-1$ //$NON-NLS-2$
		EClass text = cls("AbstractText", null, null, ga); //$NON-NLS-1$
		attr(text, "value", E.getEString()); //$NON-NLS-1$
		ref(text, "font", font, false, false); //$NON-NLS-1$
		attr(text, "horizontalAlignment", ORIENTATION); //$NON-NLS-1$
		attr(text, "verticalAlignment", ORIENTATION); //$NON-NLS-1$
		cls("Text", TextImpl::new, null, text); //$NON-NLS-1$
		cls("MultiText", MultiTextImpl::new, null, text); //$NON-NLS-1$
		cls("Rectangle", RectangleImpl::new, null, ga); //$NON-NLS-1$
		cls("Ellipse", EllipseImpl::new, null, ga); //$NON-NLS-1$
		EClass rounded = cls("RoundedRectangle", RoundedRectangleImpl::new, null, ga); //$NON-NLS-1$
		attr(rounded, "cornerWidth", E.getEInt()); //$NON-NLS-1$
		attr(rounded, "cornerHeight", E.getEInt()); //$NON-NLS-1$
		EClass polyline = cls("Polyline", PolylineImpl::new, null, ga); //$NON-NLS-1$
		ref(polyline, "points", point, true, true); //$NON-NLS-1$
		cls("Polygon", PolygonImpl::new, null, polyline); //$NON-NLS-1$
		// Like Property, a link made here is a bare dynamic object rather than an implementation
		// of a PictogramLink interface, unlike Graphiti's factory.
		EClass link = cls("PictogramLink", null, DynamicEObjectImpl::new); //$NON-NLS-1$
		ref(link, "businessObjects", E.getEObject(), false, true); //$NON-NLS-1$
		EClass pe = cls("PictogramElement", null, null, gaContainer); //$NON-NLS-1$
		attr(pe, "visible", E.getEBoolean()).setDefaultValueLiteral("true"); //$NON-NLS-1$ //$NON-NLS-2$
		attr(pe, "active", E.getEBoolean()); //$NON-NLS-1$
		opposite(ref(pe, "graphicsAlgorithm", ga, true, false), ref(ga, "pictogramElement", pe, false, false)); //$NON-NLS-1$ //$NON-NLS-2$
		ref(pe, "link", link, true, false); //$NON-NLS-1$
		EClass anchorContainer = cls("AnchorContainer", null, null, pe); //$NON-NLS-1$
		EClass shape = cls("Shape", ShapeImpl::new, null, anchorContainer); //$NON-NLS-1$
		EClass containerShape = cls("ContainerShape", ContainerShapeImpl::new, null, shape); //$NON-NLS-1$
		opposite(ref(containerShape, "children", shape, true, true), ref(shape, "container", containerShape, false, false)); //$NON-NLS-1$ //$NON-NLS-2$
		EClass anchor = cls("Anchor", null, null, pe); //$NON-NLS-1$
		opposite(ref(anchorContainer, "anchors", anchor, true, true), ref(anchor, "parent", anchorContainer, false, false)); //$NON-NLS-1$ //$NON-NLS-2$
		cls("ChopboxAnchor", ChopboxAnchorImpl::new, null, anchor); //$NON-NLS-1$
		EClass connection = cls("Connection", null, null, pe); //$NON-NLS-1$
		opposite(ref(connection, "start", anchor, false, false), ref(anchor, "outgoingConnections", connection, false, true)); //$NON-NLS-1$ //$NON-NLS-2$
		opposite(ref(connection, "end", anchor, false, false), ref(anchor, "incomingConnections", connection, false, true)); //$NON-NLS-1$ //$NON-NLS-2$
		cls("FreeFormConnection", ConnectionImpl::new, null, connection); //$NON-NLS-1$
		cls("ManhattanConnection", ConnectionImpl::new, null, connection); //$NON-NLS-1$
		EClass decorator = cls("ConnectionDecorator", ConnectionDecoratorImpl::new, null, shape); //$NON-NLS-1$
		attr(decorator, "location", E.getEDouble()); //$NON-NLS-1$
		attr(decorator, "locationRelative", E.getEBoolean()); //$NON-NLS-1$
		opposite(ref(connection, "connectionDecorators", decorator, true, true), ref(decorator, "connection", connection, false, false)); //$NON-NLS-1$ //$NON-NLS-2$
		EClass diagram = cls("Diagram", DiagramImpl::new, null, containerShape, styleContainer); //$NON-NLS-1$
		attr(diagram, "name", E.getEString()); //$NON-NLS-1$
		attr(diagram, "diagramTypeId", E.getEString()); //$NON-NLS-1$
		attr(diagram, "gridUnit", E.getEInt()); //$NON-NLS-1$
		attr(diagram, "snapToGrid", E.getEBoolean()); //$NON-NLS-1$
		ref(diagram, "colors", color, true, true); //$NON-NLS-1$
		ref(diagram, "fonts", font, true, true); //$NON-NLS-1$
		opposite(ref(diagram, "connections", connection, true, true), ref(connection, "parent", diagram, false, false)); //$NON-NLS-1$ //$NON-NLS-2$
		EPackage.Registry.INSTANCE.put(NS_URI, eINSTANCE);
	}

	private MmPackage() {
	}

	@Override
	public Diagram createDiagram() {
		return (Diagram) create((EClass) eINSTANCE.getEClassifier("Diagram")); //$NON-NLS-1$
	}

	@Override
	public EObject create(EClass eClass) {
		// An abstract or unknown class has no entry in IMPLS, so get returns null and apply throws
		// NullPointerException. A generated EMF factory instead throws IllegalArgumentException
		// for a class it cannot create.
		return IMPLS.get(eClass.getName()).apply(eClass);
	}

	@Override
	public Object createFromString(EDataType type, String value) {
		return type == LINE_STYLE ? LineStyle.valueOf(value) : type == ORIENTATION ? Orientation.valueOf(value) : super.createFromString(type, value);
	}

	@Override
	public String convertToString(EDataType type, Object value) {
		return type instanceof EEnum ? String.valueOf(value) : super.convertToString(type, value);
	}

	/** A new object of the named class, as the factory makes it. */
	public static EObject create(String eClassName) {
		return FACTORY.create((EClass) eINSTANCE.getEClassifier(eClassName));
	}

	public static Object get(EObject o, String feature) {
		return o.eGet(o.eClass().getEStructuralFeature(feature));
	}

	public static void set(EObject o, String feature, Object value) {
		o.eSet(o.eClass().getEStructuralFeature(feature), value);
	}

	public static boolean isSet(EObject o, String feature) {
		return o.eIsSet(o.eClass().getEStructuralFeature(feature));
	}

	@SuppressWarnings("unchecked")
	public static <T> EList<T> list(EObject o, String feature) {
		return (EList<T>) get(o, feature);
	}

	private static EClass cls(String name, Function<EClass, EObject> impl, Function<EClass, EObject> plain, EClass... supers) {
		EClass c = EcoreFactory.eINSTANCE.createEClass();
		c.setName(name);
		c.setAbstract(impl == null && plain == null);
		for (EClass s : supers) {
			c.getESuperTypes().add(s);
		}
		eINSTANCE.getEClassifiers().add(c);
		if (!c.isAbstract()) {
			IMPLS.put(name, impl != null ? impl : plain);
		}
		return c;
	}

	private static EAttribute attr(EClass c, String name, EClassifier type) {
		EAttribute a = EcoreFactory.eINSTANCE.createEAttribute();
		a.setName(name);
		a.setEType(type);
		// an enum value set equal to its default must still count as set, to win over the style's
		a.setUnsettable(type instanceof EEnum);
		c.getEStructuralFeatures().add(a);
		return a;
	}

	private static EReference ref(EClass c, String name, EClass type, boolean containment, boolean many) {
		EReference r = EcoreFactory.eINSTANCE.createEReference();
		r.setName(name);
		r.setEType(type);
		r.setContainment(containment);
		r.setUpperBound(many ? -1 : 1);
		c.getEStructuralFeatures().add(r);
		return r;
	}

	private static void opposite(EReference a, EReference b) {
		a.setEOpposite(b);
		b.setEOpposite(a);
	}

	private static EEnum eenum(String name, Enum<?>[] values) {
		EEnum e = EcoreFactory.eINSTANCE.createEEnum();
		e.setName(name);
		e.setInstanceClass(values[0].getDeclaringClass());
		for (Enum<?> v : values) {
			EEnumLiteral l = EcoreFactory.eINSTANCE.createEEnumLiteral();
			l.setName(v.name());
			l.setValue(v.ordinal());
			l.setInstance((org.eclipse.emf.common.util.Enumerator) v);
			e.getELiterals().add(l);
		}
		eINSTANCE.getEClassifiers().add(e);
		return e;
	}

	private static class Obj extends DynamicEObjectImpl {
		Obj(EClass c) {
			super(c);
		}
	}

	static final class ColorImpl extends Obj implements Color { ColorImpl(EClass c) { super(c); } }
	static final class FontImpl extends Obj implements Font { FontImpl(EClass c) { super(c); } }
	static final class PointImpl extends Obj implements Point { PointImpl(EClass c) { super(c); } }
	static final class StyleImpl extends Obj implements Style { StyleImpl(EClass c) { super(c); } }
	static final class TextImpl extends Obj implements Text { TextImpl(EClass c) { super(c); } }
	static final class MultiTextImpl extends Obj implements MultiText { MultiTextImpl(EClass c) { super(c); } }
	static final class RectangleImpl extends Obj implements Rectangle { RectangleImpl(EClass c) { super(c); } }
	static final class EllipseImpl extends Obj implements Ellipse { EllipseImpl(EClass c) { super(c); } }
	static final class RoundedRectangleImpl extends Obj implements RoundedRectangle { RoundedRectangleImpl(EClass c) { super(c); } }
	static final class PolylineImpl extends Obj implements Polyline { PolylineImpl(EClass c) { super(c); } }
	static final class PolygonImpl extends Obj implements Polygon { PolygonImpl(EClass c) { super(c); } }
	static final class ShapeImpl extends Obj implements Shape { ShapeImpl(EClass c) { super(c); } }
	static final class ContainerShapeImpl extends Obj implements ContainerShape { ContainerShapeImpl(EClass c) { super(c); } }
	static final class ChopboxAnchorImpl extends Obj implements ChopboxAnchor { ChopboxAnchorImpl(EClass c) { super(c); } }
	static final class ConnectionImpl extends Obj implements Connection { ConnectionImpl(EClass c) { super(c); } }
	static final class ConnectionDecoratorImpl extends Obj implements ConnectionDecorator { ConnectionDecoratorImpl(EClass c) { super(c); } }
	static final class DiagramImpl extends Obj implements Diagram { DiagramImpl(EClass c) { super(c); } }
}

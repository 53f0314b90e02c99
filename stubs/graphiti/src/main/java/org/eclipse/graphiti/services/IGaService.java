/* Stand-in for Graphiti's org.eclipse.graphiti.services.IGaService (not served by any registry): only the members the ERD editor uses. */
package org.eclipse.graphiti.services;

import org.eclipse.emf.common.util.EList;
import org.eclipse.graphiti.datatypes.IDimension;
import org.eclipse.graphiti.mm.GraphicsAlgorithmContainer;
import org.eclipse.graphiti.mm.MmPackage;
import org.eclipse.graphiti.mm.StyleContainer;
import org.eclipse.graphiti.mm.algorithms.AbstractText;
import org.eclipse.graphiti.mm.algorithms.Ellipse;
import org.eclipse.graphiti.mm.algorithms.GraphicsAlgorithm;
import org.eclipse.graphiti.mm.algorithms.MultiText;
import org.eclipse.graphiti.mm.algorithms.Polygon;
import org.eclipse.graphiti.mm.algorithms.Polyline;
import org.eclipse.graphiti.mm.algorithms.Rectangle;
import org.eclipse.graphiti.mm.algorithms.RoundedRectangle;
import org.eclipse.graphiti.mm.algorithms.Text;
import org.eclipse.graphiti.mm.algorithms.styles.Color;
import org.eclipse.graphiti.mm.algorithms.styles.Font;
import org.eclipse.graphiti.mm.algorithms.styles.LineStyle;
import org.eclipse.graphiti.mm.algorithms.styles.Orientation;
import org.eclipse.graphiti.mm.algorithms.styles.Point;
import org.eclipse.graphiti.mm.algorithms.styles.Style;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.util.IColorConstant;

public interface IGaService {

	/** A new graphics algorithm with the default line and fill, put into the container. */
	private <T extends GraphicsAlgorithm> T create(String eClass, GraphicsAlgorithmContainer container) {
		@SuppressWarnings("unchecked")
		T ga = (T) MmPackage.create(eClass);
		ga.setLineWidth(1);
		ga.setLineStyle(LineStyle.SOLID);
		ga.setLineVisible(true);
		ga.setFilled(true);
		if (container instanceof PictogramElement) {
			MmPackage.set(container, "graphicsAlgorithm", ga); //$NON-NLS-1$
		} else {
			((GraphicsAlgorithm) container).getGraphicsAlgorithmChildren().add(ga);
		}
		return ga;
	}

	private <T extends AbstractText> T text(String eClass, Diagram diagram, GraphicsAlgorithmContainer container, String value) {
		T text = create(eClass, container);
		text.setValue(value);
		text.setFont(manageFont(diagram, "Arial", 8, false, false)); //$NON-NLS-1$
		text.setHorizontalAlignment(Orientation.ALIGNMENT_LEFT);
		text.setVerticalAlignment(Orientation.ALIGNMENT_CENTER);
		return text;
	}

	default Text createDefaultText(Diagram diagram, GraphicsAlgorithmContainer container) {
		return createDefaultText(diagram, container, ""); //$NON-NLS-1$
	}

	default Text createDefaultText(Diagram diagram, GraphicsAlgorithmContainer container, String value) {
		return text("Text", diagram, container, value); //$NON-NLS-1$
	}

	default MultiText createDefaultMultiText(Diagram diagram, GraphicsAlgorithmContainer container, String value) {
		return text("MultiText", diagram, container, value); //$NON-NLS-1$
	}

	default Rectangle createRectangle(GraphicsAlgorithmContainer container) {
		return create("Rectangle", container); //$NON-NLS-1$
	}

	default Rectangle createInvisibleRectangle(PictogramElement pe) {
		Rectangle rectangle = createRectangle(pe);
		rectangle.setFilled(false);
		rectangle.setLineVisible(false);
		return rectangle;
	}

	default RoundedRectangle createRoundedRectangle(GraphicsAlgorithmContainer container, int cornerWidth, int cornerHeight) {
		RoundedRectangle rectangle = create("RoundedRectangle", container); //$NON-NLS-1$
		MmPackage.set(rectangle, "cornerWidth", cornerWidth); //$NON-NLS-1$
		MmPackage.set(rectangle, "cornerHeight", cornerHeight); //$NON-NLS-1$
		return rectangle;
	}

	default Ellipse createEllipse(GraphicsAlgorithmContainer container) {
		return create("Ellipse", container); //$NON-NLS-1$
	}

	default Polyline createPolyline(GraphicsAlgorithmContainer container) {
		return createPolyline(container, new int[0]);
	}

	/** @param xy the points as x, y pairs */
	default Polyline createPolyline(GraphicsAlgorithmContainer container, int[] xy) {
		return points(create("Polyline", container), xy); //$NON-NLS-1$
	}

	default Polygon createPolygon(GraphicsAlgorithmContainer container, int[] xy) {
		return points(create("Polygon", container), xy); //$NON-NLS-1$
	}

	private <T extends Polyline> T points(T polyline, int[] xy) {
		for (int i = 0; i + 1 < xy.length; i += 2) {
			polyline.getPoints().add(createPoint(xy[i], xy[i + 1]));
		}
		return polyline;
	}

	default Point createPoint(int x, int y) {
		Point point = (Point) MmPackage.create("Point"); //$NON-NLS-1$
		MmPackage.set(point, "x", x); //$NON-NLS-1$
		MmPackage.set(point, "y", y); //$NON-NLS-1$
		return point;
	}

	default Style createStyle(StyleContainer container, String id) {
		Style style = (Style) MmPackage.create("Style"); //$NON-NLS-1$
		style.setId(id);
		container.getStyles().add(style);
		return style;
	}

	default Color manageColor(Diagram diagram, IColorConstant color) {
		return manageColor(diagram, color.getRed(), color.getGreen(), color.getBlue());
	}

	/** @return the diagram's colour of these values, added to the diagram when it has none yet */
	default Color manageColor(Diagram diagram, int red, int green, int blue) {
		EList<Color> colors = MmPackage.list(diagram, "colors"); //$NON-NLS-1$
		for (Color c : colors) {
			if (c.getRed() == red && c.getGreen() == green && c.getBlue() == blue) {
				return c;
			}
		}
		Color color = (Color) MmPackage.create("Color"); //$NON-NLS-1$
		MmPackage.set(color, "red", red); //$NON-NLS-1$
		MmPackage.set(color, "green", green); //$NON-NLS-1$
		MmPackage.set(color, "blue", blue); //$NON-NLS-1$
		colors.add(color);
		return color;
	}

	/** @return the diagram's font of these values, added to the diagram when it has none yet */
	default Font manageFont(Diagram diagram, String name, int size, boolean italic, boolean bold) {
		EList<Font> fonts = MmPackage.list(diagram, "fonts"); //$NON-NLS-1$
		for (Font f : fonts) {
			if (f.getName().equals(name) && f.getSize() == size && f.isItalic() == italic && f.isBold() == bold) {
				return f;
			}
		}
		Font font = (Font) MmPackage.create("Font"); //$NON-NLS-1$
		MmPackage.set(font, "name", name); //$NON-NLS-1$
		MmPackage.set(font, "size", size); //$NON-NLS-1$
		MmPackage.set(font, "italic", italic); //$NON-NLS-1$
		MmPackage.set(font, "bold", bold); //$NON-NLS-1$
		fonts.add(font);
		return font;
	}

	default void setLocation(GraphicsAlgorithm ga, int x, int y) {
		ga.setX(x);
		ga.setY(y);
	}

	default void setLocationAndSize(GraphicsAlgorithm ga, int x, int y, int width, int height) {
		setLocation(ga, x, y);
		ga.setWidth(width);
		ga.setHeight(height);
	}

	default void setWidth(GraphicsAlgorithm ga, int width) {
		ga.setWidth(width);
	}

	default void setHeight(GraphicsAlgorithm ga, int height) {
		ga.setHeight(height);
	}

	/** @return the size of the graphics algorithm; for a polyline, that of its points' bounds */
	default IDimension calculateSize(GraphicsAlgorithm ga) {
		// For a polyline this stub takes the larger of the stored size and each point's
		// coordinate, measured from zero, unlike Graphiti, which gives the points' span from their
		// smallest to their largest x and y.
		int w = ga.getWidth(), h = ga.getHeight();
		if (ga instanceof Polyline) {
			for (Point p : ((Polyline) ga).getPoints()) {
				w = Math.max(w, p.getX());
				h = Math.max(h, p.getY());
			}
		}
		int width = w, height = h;
		return new IDimension() {
			public int getWidth() {
				return width;
			}

			public int getHeight() {
				return height;
			}
		};
	}
}

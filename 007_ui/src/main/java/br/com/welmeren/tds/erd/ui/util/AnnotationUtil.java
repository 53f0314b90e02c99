/*
 * Stores and reads string properties of Ecore classes, attributes and references as entries in one
 * EAnnotation per element, whose source is TDS_ERD and whose details map holds key-to-value pairs.
 * Every public setter goes through addAnnotation and every getter through getAnnotation; they
 * differ only in the key constant they pass. Boolean flags are written as the text "true" or
 * "false" and parsed back. Getters return null when the element, the annotation or the key is
 * absent, and flags read as false in that case, so reading before any write is allowed.
 */
package br.com.welmeren.tds.erd.ui.util;

import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EModelElement;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcoreFactory;

/**
 * Métodos uteis para manipulação de anotações.
 */
public class AnnotationUtil {
	
	// Source.
	private static final String TDS_ERD = "TDS_ERD"; //$NON-NLS-1$

	// Tipo da classe.
	private static final String CLASS_TYPE = "CLASS_TYPE"; //$NON-NLS-1$
	/**
	 * CLASS_TYPE_OTHER and CLASS_TYPE_ENTITY are values stored under the CLASS_TYPE key, not keys
	 * themselves; the other constants are keys in the details map.
	 */
	private static final String CLASS_TYPE_OTHER = "CLASS_TYPE_OTHER"; //$NON-NLS-1$
	private static final String CLASS_TYPE_ENTITY = "CLASS_TYPE_ENTITY"; //$NON-NLS-1$
	private static final String CLASS_DESCRIPTION = "CLASS_DESCRIPTION"; //$NON-NLS-1$
	private static final String CLASS_DIC_FLAG = "CLASS_DIC_FLAG"; //$NON-NLS-1$
	private static final String CLASS_OTHER_TYPE = "CLASS_OTHER_TYPE"; //$NON-NLS-1$

	// Atributos.
	private static final String ATTRIBUTE_ORDER = "ATTRIBUTE_ORDER"; //$NON-NLS-1$
	private static final String ATTRIBUTE_DESCRIPTION = "ATTRIBUTE_DESCRIPTION"; //$NON-NLS-1$
	private static final String ATTRIBUTE_IS_PK = "ATTRIBUTE_IS_PK"; //$NON-NLS-1$
	private static final String ATTRIBUTE_IS_FK = "ATTRIBUTE_IS_FK"; //$NON-NLS-1$
	private static final String ATTRIBUTE_TYPE = "ATTRIBUTE_TYPE"; //$NON-NLS-1$
	/**
	 * Size and decimal, like order, are stored as raw strings with no numeric check here, so any
	 * parsing is left to the caller.
	 */
	private static final String ATTRIBUTE_SIZE = "ATTRIBUTE_SIZE"; //$NON-NLS-1$
	private static final String ATTRIBUTE_DECIMAL = "ATTRIBUTE_DECIMAL"; //$NON-NLS-1$

	// Referência de entidade
	private static final String REFERENCE_DIC_FLAG = "REFERENCE_DIC_FLAG"; //$NON-NLS-1$
	/**
	 * Source and target cardinality hold whatever string is passed;
	 * CardinalityUtil.addEReferenceCardinality writes ONE, MANY or null into them.
	 */
	private static final String REFERENCE_SRC_CARD = "REFERENCE_SRC_CARD"; //$NON-NLS-1$
	private static final String REFERENCE_SRC_KEY = "REFERENCE_SRC_KEY"; //$NON-NLS-1$
	private static final String REFERENCE_TGT_CARD = "REFERENCE_TGT_CARD"; //$NON-NLS-1$
	private static final String REFERENCE_TGT_KEY = "REFERENCE_TGT_KEY"; //$NON-NLS-1$
	
	// Tipo de notação.
	private static final String NOTATION_TYPE = "NOTATION_TYPE"; //$NON-NLS-1$

	/**
	 * Private constructor, so the class is used only through its static methods.
	 */
	private AnnotationUtil() {
	}

	/**
	 * The element must be non-null, because getEAnnotation is called on it directly; writing a key
	 * that already exists overwrites its previous value.
	 */
	private static void addAnnotation(final EModelElement element, final String key, final String value) {
		EAnnotation eAnnotation = null;
		eAnnotation = element.getEAnnotation(TDS_ERD);
		// The first write on an element creates the annotation and later writes reuse it, so all
		// keys of one element share a single details map.
		if (eAnnotation == null) {
			eAnnotation = EcoreFactory.eINSTANCE.createEAnnotation();
			eAnnotation.setSource(TDS_ERD);
		}
		eAnnotation.getDetails().put(key, value);
		// This attaches a newly created annotation to the element; an annotation found on the
		// element is already in this list, and EMF containment lists hold each object only once.
		element.getEAnnotations().add(eAnnotation);
	}

	/**
	 * Returns null in three cases: a null element, no TDS_ERD annotation, or no entry for the key.
	 * Callers that need a default must handle null themselves.
	 */
	private static String getAnnotation(final EModelElement element, final String key) {
		String value = null;
		if (element != null) {
			final EAnnotation eAnnotation = element.getEAnnotation(TDS_ERD);
			if (eAnnotation != null) {
				// map() gives a java.util.Map view of the EMap details, so get looks the key up
				// directly.
				value = eAnnotation.getDetails().map().get(key);
			}
		}
		return value;
	}

	// -------------------------------------------------------------------------------------------------------------------
	// Annotation EClass.
	// -------------------------------------------------------------------------------------------------------------------

	public static void setType(final EClass eClass, final String eClassType) {
		// Overwrites any previous class type; isEClassType matches only the exact string stored
		// here.
		AnnotationUtil.addAnnotation(eClass, CLASS_TYPE, eClassType);
	}

	public static String getType(final EClass eClass) {
		return AnnotationUtil.getAnnotation(eClass, CLASS_TYPE);
	}

	public static boolean isEClassType(final EClass eClass, final String eClassType) {
		// A null or blank expected type always yields false, even if that same blank text was
		// stored. The comparison is exact and case-sensitive, so after setType(c, "entity")
		// isTypeEntity returns false.
		if (eClassType != null && !eClassType.trim().isEmpty() && eClassType.equals(getType(eClass))) {
			return true;
		}
		return false;
	}

	/**
	 * Marca a classe como do tipo "Entidade".
	 * 
	 * @param eClass
	 */
	public static void setTypeEntity(final EClass eClass) {
		setType(eClass, CLASS_TYPE_ENTITY);
	}

	public static boolean isTypeEntity(final EClass eClass) {
		return isEClassType(eClass, CLASS_TYPE_ENTITY);
	}

	/**
	 * Marca a classe como do tipo "Outros".
	 * 
	 * @param eClass
	 */
	public static void setTypeOther(final EClass eClass) {
		setType(eClass, CLASS_TYPE_OTHER);
	}

	public static boolean isTypeOther(final EClass eClass) {
		return isEClassType(eClass, CLASS_TYPE_OTHER);
	}
	
	public static void setDataDictionary(final EClass eClass, final boolean flagValue) {
		// Stored as "true" or "false"; an unset flag reads back as false because
		// Boolean.parseBoolean(null) returns false.
		addAnnotation(eClass, CLASS_DIC_FLAG, (flagValue ? Boolean.TRUE.toString() : Boolean.FALSE.toString()));
	}
	
	public static boolean isDataDictionary(final EClass eClass) {
		return Boolean.parseBoolean(getAnnotation(eClass, CLASS_DIC_FLAG));
	}
	
	public static void setNotationType(final EClass eClass, final String notationType) {
		// The same NOTATION_TYPE key is used for classes and for references, and each element
		// holds its own value.
		AnnotationUtil.addAnnotation(eClass, NOTATION_TYPE, notationType);
	}

	public static String getNotationType(final EClass eClass) {
		return AnnotationUtil.getAnnotation(eClass, NOTATION_TYPE);
	}

	public static void setDescription(final EClass eClass, final String description) {
		// Writes CLASS_DESCRIPTION, while the EAttribute overload writes ATTRIBUTE_DESCRIPTION;
		// Java picks the overload from the argument's static type, and that choice decides which
		// key is used.
		addAnnotation(eClass, CLASS_DESCRIPTION, description);
	}

	public static String getDescription(final EClass eClass) {
		return getAnnotation(eClass, CLASS_DESCRIPTION);
	}

	/**
	 * Descrição do tipo quando for "Outros".
	 * 
	 * @param eClass
	 * @param otherType
	 */
	public static void setOtherType(final EClass eClass, final String otherType) {
		// Stored independently of the class type, so setting it does not mark the class as
		// CLASS_TYPE_OTHER.
		addAnnotation(eClass, CLASS_OTHER_TYPE, otherType);
	}

	/**
	 * Descrição do tipo quando for "Outros".
	 * 
	 * @param eClass
	 * @return
	 */
	public static String getOtherType(final EClass eClass) {
		return getAnnotation(eClass, CLASS_OTHER_TYPE);
	}

	// -------------------------------------------------------------------------------------------------------------------
	// Annotation EAttribute.
	// -------------------------------------------------------------------------------------------------------------------
	
	public static void setOrder(final EAttribute eAttribute, final String order) {
		// Order is a free string, with no check that it is a number or that it is unique among a
		// class's attributes.
		addAnnotation(eAttribute, ATTRIBUTE_ORDER, order);
	}
	
	public static String getOrder(final EAttribute eAttribute) {
		return getAnnotation(eAttribute, ATTRIBUTE_ORDER);
	}
	
	public static void setDescription(final EAttribute eAttribute, final String description) {
		addAnnotation(eAttribute, ATTRIBUTE_DESCRIPTION, description);
	}

	public static String getDescription(final EAttribute eAttribute) {
		return getAnnotation(eAttribute, ATTRIBUTE_DESCRIPTION);
	}

	public static void setPk(final EAttribute eAttribute, final boolean flagValue) {
		// PK and FK are independent flags, so one attribute can carry both at once.
		AnnotationUtil.addAnnotation(eAttribute, ATTRIBUTE_IS_PK, (flagValue ? Boolean.TRUE.toString() : Boolean.FALSE.toString()));
	}

	public static boolean isPk(final EAttribute eAttribute) {
		return Boolean.parseBoolean(getAnnotation(eAttribute, ATTRIBUTE_IS_PK));
	}
	
	public static void setFk(final EAttribute eAttribute, final boolean flagValue) {
		AnnotationUtil.addAnnotation(eAttribute, ATTRIBUTE_IS_FK, (flagValue ? Boolean.TRUE.toString() : Boolean.FALSE.toString()));
	}

	public static boolean isFk(final EAttribute eAttribute) {
		return Boolean.parseBoolean(getAnnotation(eAttribute, ATTRIBUTE_IS_FK));
	}
	
	public static void setType(final EAttribute eAttribute, final String fieldType) {
		// Writes ATTRIBUTE_TYPE, a key separate from the class-level CLASS_TYPE.
		addAnnotation(eAttribute, ATTRIBUTE_TYPE, fieldType);
	}
	
	public static String getType(final EAttribute eAttribute) {
		return getAnnotation(eAttribute, ATTRIBUTE_TYPE);
	}

	public static void setSize(final EAttribute eAttribute, final String fieldSize) {
		addAnnotation(eAttribute, ATTRIBUTE_SIZE, fieldSize);
	}

	public static String getSize(final EAttribute eAttribute) {
		return getAnnotation(eAttribute, ATTRIBUTE_SIZE);
	}	

	public static void setDecimal(final EAttribute eAttribute, final String fieldDecimal) {
		addAnnotation(eAttribute, ATTRIBUTE_DECIMAL, fieldDecimal);
	}

	public static String getDecimal(final EAttribute eAttribute) {
		return getAnnotation(eAttribute, ATTRIBUTE_DECIMAL);
	}	
	
	// -------------------------------------------------------------------------------------------------------------------
	// Annotation EReference.
	// -------------------------------------------------------------------------------------------------------------------

	public static void setDataDictionary(final EReference eReference, final boolean flagValue) {
		// Uses REFERENCE_DIC_FLAG, distinct from the class-level CLASS_DIC_FLAG;
		// ConnectionDecoratorUtil.decorate reads it to choose the relation style.
		addAnnotation(eReference, REFERENCE_DIC_FLAG, (flagValue ? Boolean.TRUE.toString() : Boolean.FALSE.toString()));
	}
	
	public static boolean isDataDictionary(final EReference eReference) {
		return Boolean.parseBoolean(getAnnotation(eReference, REFERENCE_DIC_FLAG));
	}
	
	/**
	 * Cardinalidade de origem.
	 * 
	 * @param eReference
	 * @param cardinality
	 */
	public static void setSourceCardinality(final EReference eReference, final String cardinality) {
		addAnnotation(eReference, REFERENCE_SRC_CARD, cardinality);
	}
	
	public static String getSourceCardinality(final EReference eReference) {
		return getAnnotation(eReference, REFERENCE_SRC_CARD);
	}
	
	/**
	 * Chave de origem.
	 * @param eReference
	 * @param key
	 */
	public static void setSourceKey(final EReference eReference, final String key) {
		// Source and target keys are free strings, and nothing here ties them to attributes of the
		// connected classes.
		addAnnotation(eReference, REFERENCE_SRC_KEY, key);
	}
	
	public static String getSourceKey(final EReference eReference) {
		return getAnnotation(eReference, REFERENCE_SRC_KEY);
	}
	
	/**
	 * Cardinalidade de destino.
	 * 
	 * @param eReference
	 * @param cardinality
	 */
	public static void setTargetCardinality(final EReference eReference, final String cardinality) {
		addAnnotation(eReference, REFERENCE_TGT_CARD, cardinality);
	}
	
	public static String getTargetCardinality(final EReference eReference) {
		return getAnnotation(eReference, REFERENCE_TGT_CARD);
	}
	
	/**
	 * Chave de destino.
	 * @param eReference
	 * @param key
	 */
	public static void setTargetKey(final EReference eReference, final String key) {
		addAnnotation(eReference, REFERENCE_TGT_KEY, key);
	}
	
	public static String getTargetKey(final EReference eReference) {
		return getAnnotation(eReference, REFERENCE_TGT_KEY);
	}
	
	public static void setNotationType(final EReference eReference, final String notationType) {
		AnnotationUtil.addAnnotation(eReference, NOTATION_TYPE, notationType);
	}

	public static String getNotationType(final EReference eReference) {
		return AnnotationUtil.getAnnotation(eReference, NOTATION_TYPE);
	}
	
}

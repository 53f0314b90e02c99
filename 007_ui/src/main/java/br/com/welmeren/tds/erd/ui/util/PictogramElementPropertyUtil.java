/*
 * Stores and reads ERD metadata as named string properties on Graphiti diagram elements through
 * the Graphiti PE service, and each setter and getter pair shares one key constant. Diagram-wide
 * settings go on the Diagram, the shape kind and flag on any PictogramElement, attribute details
 * on Text objects, the show mode on a ContainerShape, and reference ends, cardinalities and
 * decorator kinds on connections and decorators. Every value is written as text: booleans as
 * "true" or "false", the show mode as a decimal number, the sync time as epoch milliseconds. The
 * typed getters parse the text back and fall back to a fixed default (false, -1 or 0 ms) when it
 * is missing or not parsable.
 */
package br.com.welmeren.tds.erd.ui.util;

import java.util.Calendar;
import java.util.Date;

import org.eclipse.graphiti.mm.algorithms.Text;
import org.eclipse.graphiti.mm.pictograms.Connection;
import org.eclipse.graphiti.mm.pictograms.ConnectionDecorator;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.services.Graphiti;

/**
 * Classe de apoio para atualização de propriedades dos elementos gráficos gerados
 * 
 */
public class PictogramElementPropertyUtil {
	
	// Property names for Diagram
	private static final String SYNCH_DATETIME = "SYNCH_DATETIME"; //$NON-NLS-1$
	/**
	 * Keys read and written only against the Diagram itself, one per diagram-wide setting.
	 */
	private static final String NOTATION_TYPE = "NOTATION_TYPE"; //$NON-NLS-1$
	private static final String DESCRIPTION = "DESCRIPTION"; //$NON-NLS-1$
	private static final String APPLICATION_SERVER = "APPLICATION_SERVER"; //$NON-NLS-1$
	private static final String ACTIVE_ENVIRONMENT = "ACTIVE_ENVIRONMENT"; //$NON-NLS-1$
	private static final String ACTIVE_COMPANY = "ACTIVE_COMPANY"; //$NON-NLS-1$
	private static final String ACTIVE_SUBSIDIARY = "ACTIVE_SUBSIDIARY"; //$NON-NLS-1$
	
	// Property names for pictogram elements
	private static final String BUSINESS_OBJECT_NAME = "BUSINESS_OBJECT_NAME"; //$NON-NLS-1$
	/**
	 * Flag key written by setDataDictionary as "true" or "false" text and read back by
	 * isDataDictionary.
	 */
	private static final String DATA_DICTIONARY = "DATA_DICTIONARY"; //$NON-NLS-1$
	
	// Property name for the shape type
	private static final String SHAPE_TYPE = "SHAPE_TYPE"; //$NON-NLS-1$


	/**
	 * The two values SHAPE_TYPE takes through setShapeTypeEntity and setShapeTypeOther; both use
	 * the same key, so marking a shape as one kind replaces the other.
	 */
	private static final String SHAPE_VALUE_ENTITY = "SHAPE_VALUE_ENTITY"; //$NON-NLS-1$
	private static final String SHAPE_VALUE_OTHER = "SHAPE_VALUE_OTHER"; //$NON-NLS-1$

	/**
	 * TEXT_TYPE and the ATTRIB_TYPE, ATTRIB_PK and ATTRIB_FK keys go on Text objects, while
	 * ATTRIB_SHOWMODE goes on a ContainerShape as a decimal integer.
	 */
	private static final String TEXT_TYPE = "TEXT_TYPE"; //$NON-NLS-1$
	private static final String ATTRIB_SHOWMODE = "ATTRIB_SHOWMODE"; //$NON-NLS-1$
	private static final String ATTRIB_TYPE = "ATTRIB_TYPE"; //$NON-NLS-1$
	private static final String ATTRIB_PK = "ATTRIB_PK"; //$NON-NLS-1$
	private static final String ATTRIB_FK = "ATTRIB_FK"; //$NON-NLS-1$

	/**
	 * Keys used on connections and on their decorators; in this class CONN_START and CONN_END are
	 * only ever written as "true".
	 */
	private static final String CONN_DEC_TYPE = "CONN_DEC_TYPE"; //$NON-NLS-1$
	private static final String CONN_START = "CONN_START"; //$NON-NLS-1$
	private static final String CONN_END = "CONN_END"; //$NON-NLS-1$
	private static final String CONN_START_CARD = "CONN_START_CARD"; //$NON-NLS-1$
	private static final String CONN_END_CARD = "CONN_END_CARD"; //$NON-NLS-1$

	/**
	 * Construtor privado pois a classe so tem metodos estaticos
	 */
	private PictogramElementPropertyUtil() {		
	}
	
	/**
	 * Writes the time as decimal epoch milliseconds, and a null date as an empty string, which
	 * getLastSynchDatetime reads back as time 0.
	 */
	public static void setLastSynchDatetime(Diagram diagram, Date value) {
		Graphiti.getPeService().setPropertyValue(diagram, SYNCH_DATETIME, value == null ? "" : String.valueOf(value.getTime())); //$NON-NLS-1$
	}

	public static Date getLastSynchDatetime(Diagram diagram) {
		Calendar cal = Calendar.getInstance();
		long time = 0;
		// Any failure here, such as missing text or the empty string stored for a null date, is
		// swallowed and leaves time at 0, so the method never returns null but the instant at 0
		// ms.
		try {
			String value = Graphiti.getPeService().getPropertyValue(diagram, SYNCH_DATETIME);
			time = Long.parseLong(value);
		} catch (Exception e) {
			// NOP
		}
		// Example: stored text "1000" gives a Date one second after the epoch instant.
		cal.setTimeInMillis(time);
		return cal.getTime();
	}

	public static void setNotationType(Diagram diagram, String value) {
		Graphiti.getPeService().setPropertyValue(diagram, NOTATION_TYPE, value);
	}

	/**
	 * Returns the stored text as it is, with no empty-string fallback, unlike getDescription.
	 */
	public static String getNotationType(Diagram diagram) {
		return Graphiti.getPeService().getPropertyValue(diagram, NOTATION_TYPE);
	}

	public static void setDescription(Diagram diagram, String value) {
		Graphiti.getPeService().setPropertyValue(diagram, DESCRIPTION, value);
	}

	public static String getDescription(Diagram diagram) {
		String rValue = Graphiti.getPeService().getPropertyValue(diagram, DESCRIPTION);
		// Never returns null: a description that was never stored reads as an empty string.
		return rValue == null ? "" : rValue; //$NON-NLS-1$
	}

	public static void setApplicationServer(Diagram diagram, String value) {
		Graphiti.getPeService().setPropertyValue(diagram, APPLICATION_SERVER, value);
	}

	public static String getApplicationServer(Diagram diagram) {
		return Graphiti.getPeService().getPropertyValue(diagram, APPLICATION_SERVER);
	}

	public static void setActiveEnvironment(Diagram diagram, String value) {
		Graphiti.getPeService().setPropertyValue(diagram, ACTIVE_ENVIRONMENT, value);
	}

	public static String getActiveEnvironment(Diagram diagram) {
		return Graphiti.getPeService().getPropertyValue(diagram, ACTIVE_ENVIRONMENT);
	}

	public static void setActiveCompany(Diagram diagram, String value) {
		Graphiti.getPeService().setPropertyValue(diagram, ACTIVE_COMPANY, value);
	}

	public static String getActiveCompany(Diagram diagram) {
		return Graphiti.getPeService().getPropertyValue(diagram, ACTIVE_COMPANY);
	}

	public static void setActiveSubsidiary(Diagram diagram, String value) {
		Graphiti.getPeService().setPropertyValue(diagram, ACTIVE_SUBSIDIARY, value);
	}

	public static String getActiveSubsidiary(Diagram diagram) {
		return Graphiti.getPeService().getPropertyValue(diagram, ACTIVE_SUBSIDIARY);
	}

	public static void setBusinessObjectName(PictogramElement pe, String name) {
		Graphiti.getPeService().setPropertyValue(pe, BUSINESS_OBJECT_NAME, name);
	}

	public static String getBusinessObjectName(PictogramElement pe) {
		return Graphiti.getPeService().getPropertyValue(pe, BUSINESS_OBJECT_NAME);
	}

	public static void setShapeType(PictogramElement pe, String type) {
		Graphiti.getPeService().setPropertyValue(pe, SHAPE_TYPE, type);
	}

	public static String getShapeType(PictogramElement pe) {
		return Graphiti.getPeService().getPropertyValue(pe, SHAPE_TYPE);
	}

	public static void setShapeTypeEntity(PictogramElement pe) {
		setShapeType(pe, SHAPE_VALUE_ENTITY);
	}

	/**
	 * True only when SHAPE_TYPE equals SHAPE_VALUE_ENTITY; a shape with no type, or with any other
	 * text stored through setShapeType, gives false both here and in isMiscShape.
	 */
	public static boolean isErdEntityShape(PictogramElement pe) {
		return (SHAPE_VALUE_ENTITY.equals(getShapeType(pe)));
	}

	public static void setShapeTypeOther(PictogramElement pe) {
		setShapeType(pe, SHAPE_VALUE_OTHER);
	}

	public static boolean isMiscShape(PictogramElement pe) {
		return (SHAPE_VALUE_OTHER.equals(getShapeType(pe)));
	}

	public static void setDataDictionary(PictogramElement pe, boolean flag) {
		Graphiti.getPeService().setPropertyValue(pe, DATA_DICTIONARY, flag ? Boolean.TRUE.toString() : Boolean.FALSE.toString());
	}

	/**
	 * Boolean.parseBoolean accepts "true" in any letter case and turns everything else, null
	 * included, into false, so an element never marked reads as false; isPk and isFk below behave
	 * the same way.
	 */
	public static boolean isDataDictionary(PictogramElement pe) {
		String value = Graphiti.getPeService().getPropertyValue(pe, DATA_DICTIONARY);
		return Boolean.parseBoolean(value);
	}

	/**
	 * TEXT_TYPE is free text chosen by the caller; this class neither checks it nor compares it.
	 */
	public static void setTextType(Text text, String type) {
		Graphiti.getPeService().setPropertyValue(text, TEXT_TYPE, type);
	}

	public static String getTextType(Text text) {
		return Graphiti.getPeService().getPropertyValue(text, TEXT_TYPE);
	}

	public static void setAttributeType(Text textAttr, String type) {
		Graphiti.getPeService().setPropertyValue(textAttr, ATTRIB_TYPE, type);
	}

	public static String getAttributeType(Text textAttr) {
		return Graphiti.getPeService().getPropertyValue(textAttr, ATTRIB_TYPE);
	}

	public static void setPk(Text textAttr, boolean flag) {
		Graphiti.getPeService().setPropertyValue(textAttr, ATTRIB_PK, flag ? Boolean.TRUE.toString() : Boolean.FALSE.toString());
	}

	public static boolean isPk(Text textAttr) {
		String value = Graphiti.getPeService().getPropertyValue(textAttr, ATTRIB_PK);
		return Boolean.parseBoolean(value);
	}

	public static void setFk(Text textAttr, boolean flag) {
		Graphiti.getPeService().setPropertyValue(textAttr, ATTRIB_FK, flag ? Boolean.TRUE.toString() : Boolean.FALSE.toString());
	}

	public static boolean isFk(Text textAttr) {
		String value = Graphiti.getPeService().getPropertyValue(textAttr, ATTRIB_FK);
		return Boolean.parseBoolean(value);
	}

	public static void setAttributeShowMode(ContainerShape shape, int mode) {
		// Stored in decimal, e.g. mode 2 becomes "2".
		Graphiti.getPeService().setPropertyValue(shape, ATTRIB_SHOWMODE, String.valueOf(mode));
	}

	/**
	 * Starts at -1 so that missing or non-numeric text (e.g. "abc") comes back as -1 rather than
	 * throwing.
	 */
	public static int getAttributeShowMode(ContainerShape shape) {
		int rValue = -1;
		try {
			String value = Graphiti.getPeService().getPropertyValue(shape, ATTRIB_SHOWMODE);
			rValue = Integer.parseInt(value);
		} catch (Exception e) {
			// NOP
		}
		return rValue;
	}

	/**
	 * Only "true" is written; this class has no way to store false for CONN_START, so once set
	 * isReferenceStart keeps reporting true through these methods.
	 */
	public static void setReferenceStart(Connection connectionStart) {
		Graphiti.getPeService().setPropertyValue(connectionStart, CONN_START, Boolean.TRUE.toString());
	}

	public static boolean isReferenceStart(Connection connectionStart) {
		String value = Graphiti.getPeService().getPropertyValue(connectionStart, CONN_START);
		return Boolean.parseBoolean(value);
	}

	public static void setReferenceEnd(Connection connectionEnd) {
		Graphiti.getPeService().setPropertyValue(connectionEnd, CONN_END, Boolean.TRUE.toString());
	}

	public static boolean isReferenceEnd(Connection connectionEnd) {
		String value = Graphiti.getPeService().getPropertyValue(connectionEnd, CONN_END);
		return Boolean.parseBoolean(value);
	}

	/**
	 * Cardinality text is stored verbatim, with no check on its format.
	 */
	public static void setReferenceStartCardinality(Connection connectionStart, String value) {
		Graphiti.getPeService().setPropertyValue(connectionStart, CONN_START_CARD, value);
	}

	public static String getReferenceStartCardinality(Connection connectionStart) {
		return Graphiti.getPeService().getPropertyValue(connectionStart, CONN_START_CARD);
	}

	public static void setReferenceEndCardinality(Connection connectionEnd, String value) {
		Graphiti.getPeService().setPropertyValue(connectionEnd, CONN_END_CARD, value);
	}

	public static String getReferenceEndCardinality(Connection connectionEnd) {
		return Graphiti.getPeService().getPropertyValue(connectionEnd, CONN_END_CARD);
	}

	/**
	 * The decorator kind is free text stored on the decorator itself, not on its connection.
	 */
	public static void setDecoratorType(ConnectionDecorator cde, String type) {
		Graphiti.getPeService().setPropertyValue(cde, CONN_DEC_TYPE, type);
	}

	public static String getDecoratorType(ConnectionDecorator cde) {
		return Graphiti.getPeService().getPropertyValue(cde, CONN_DEC_TYPE);
	}

}

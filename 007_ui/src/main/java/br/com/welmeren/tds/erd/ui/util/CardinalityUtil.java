/*
 * Translates relationship cardinalities between the model values ONE and MANY, the data dictionary
 * codes, and the labels shown in Martin and Chen notation. It also writes source and target
 * cardinalities onto references through AnnotationUtil. The conversion methods return an empty
 * string for unrecognized input rather than null, but addEReferenceCardinality can write null.
 */
package br.com.welmeren.tds.erd.ui.util;

import br.com.welmeren.tds.erd.ui.Messages;

import org.eclipse.emf.ecore.EReference;

/**
 * Métodos uteis para manipulação de cardinalidades.
 * 
 */
public class CardinalityUtil {

	// Tipos de cardinalidades do modelo.
	public static final String ONE = "ONE"; //$NON-NLS-1$
	public static final String MANY = "MANY"; //$NON-NLS-1$
	
	// Cardinalidades da notação Dicionário de dados.	
	private static final String DD_1 = "1"; //$NON-NLS-1$
	/**
	 * Data dictionary and Chen both use "1" and "N", while Martin uses "*" for many, so the same
	 * text decodes differently by notation: textToCardinality("*", "MARTIN") gives MANY, but with
	 * any other notation it gives an empty string.
	 */
	private static final String DD_N = "N"; //$NON-NLS-1$
	
	// Cardinalidades da notação Martin.
	private static final String MARTIN_1 = "1"; //$NON-NLS-1$
	private static final String MARTIN_N = "*"; //$NON-NLS-1$

	// Cardinalidades da notação Chen.
	private static final String CHEN_1 = "1"; //$NON-NLS-1$
	private static final String CHEN_N = "N"; //$NON-NLS-1$

	private CardinalityUtil() {
	}
	
	/**
	 * Unknown codes, null included, are reported on standard error and yield an empty string.
	 * Matching is case-sensitive, so "N" gives MANY and "n" gives an empty string.
	 */
	public static String convertDatadictionatyCardinality(final String ddCardinality) {
		String cardinality = null;
		if (DD_1.equals(ddCardinality)) {
			cardinality = ONE;
		} else if (DD_N.equals(ddCardinality)) {
			cardinality = MANY;
		} else {
			System.err.println(Messages.CardinalityUtil_0 + ddCardinality);
		}
		return cardinality == null ? "" : cardinality; //$NON-NLS-1$
	}
	
	public static boolean isOne(final String cardinality) {
		return ONE.equals(cardinality);
	}
	
	public static boolean isMany(final String cardinality) {
		return MANY.equals(cardinality);
	}

	public static String cardinalityToText(final String cardinality, final String notationType) {
		String text = null;
		// Any notation other than "MARTIN", including null, falls back to the Chen labels.
		if ("MARTIN".equals(notationType)) { //$NON-NLS-1$
			text = cardinalityToTextMartin(cardinality);
		} else {
			text = cardinalityToTextChen(cardinality);
		}
		return text == null ? "" : text; //$NON-NLS-1$
	}
	
	public static String textToCardinality(final String text, final String notationType) {
		String cardinality = null;
		if ("MARTIN".equals(notationType)) { //$NON-NLS-1$
			cardinality = textToCardinalityMartin(text);
		} else {
			cardinality = textToCardinalityChen(text);
		}
		return cardinality;
	}
	
	private static String cardinalityToTextMartin(final String cardinality) {
		String textMartin = null;
		if (isOne(cardinality)) {
			textMartin = MARTIN_1;
		} else if (isMany(cardinality)) {
			textMartin = MARTIN_N;
		}
		return textMartin == null ? "" : textMartin; //$NON-NLS-1$
	}
	
	private static String cardinalityToTextChen(final String cardinality) {
		String textChen = null;
		if (isOne(cardinality)) {
			textChen = CHEN_1;
		} else if (isMany(cardinality)) {
			textChen = CHEN_N;
		}
		return textChen == null ? "" : textChen; //$NON-NLS-1$
	}
	
	private static String textToCardinalityMartin(final String text) {
		String cardinalityMartin = null;
		if (MARTIN_1.equals(text)) {
			cardinalityMartin = ONE;
		} else if (MARTIN_N.equals(text)) {
			cardinalityMartin = MANY;
		}
		return cardinalityMartin == null ? "" : cardinalityMartin;		 //$NON-NLS-1$
	}
	
	private static String textToCardinalityChen(final String text) {
		String cardinalityChen = null;
		if (CHEN_1.equals(text)) {
			cardinalityChen = ONE;
		} else if (CHEN_N.equals(text)) {
			cardinalityChen = MANY;
		}
		return cardinalityChen == null ? "" : cardinalityChen; //$NON-NLS-1$
	}
	
	/**
	 * The type name gives source then target, so REFERENCE_1_N sets source ONE and target MANY. An
	 * unrecognized or null type leaves both cardinalities null, and those nulls are still written,
	 * replacing any earlier values. The same reference is returned so calls can be chained.
	 */
	public static EReference addEReferenceCardinality(final EReference eReference, final String type) {

		String sourceCardinality = null;
		String targetCardinality = null;

		if ("REFERENCE_1_1".equals(type)) { //$NON-NLS-1$
			sourceCardinality = ONE;
			targetCardinality = ONE;
		} else if ("REFERENCE_1_N".equals(type)) { //$NON-NLS-1$
			sourceCardinality = ONE;
			targetCardinality = MANY;
		} else if ("REFERENCE_M_1".equals(type)) { //$NON-NLS-1$
			sourceCardinality = MANY;
			targetCardinality = ONE;
		} else if ("REFERENCE_M_N".equals(type)) { //$NON-NLS-1$
			sourceCardinality = MANY;
			targetCardinality = MANY;
		}
		
		AnnotationUtil.setSourceCardinality(eReference, sourceCardinality);
		AnnotationUtil.setTargetCardinality(eReference, targetCardinality);

		return eReference;
	}

}

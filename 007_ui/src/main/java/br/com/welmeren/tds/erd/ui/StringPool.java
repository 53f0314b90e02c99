/*
 * Holds string constants whose values equal their own field names, in OTHER_ and REFERENCE_
 * groups. As compile-time constants they are inlined into callers, so changing a value requires
 * recompiling every user.
 */
package br.com.welmeren.tds.erd.ui;

public class StringPool {

	public static final String OTHER_TITLE = "OTHER_TITLE"; //$NON-NLS-1$

	public static final String OTHER_COMMENT = "OTHER_COMMENT"; //$NON-NLS-1$

	public static final String OTHER_BOX = "OTHER_BOX"; //$NON-NLS-1$

	public static final String REFERENCE_1_1 = "REFERENCE_1_1"; //$NON-NLS-1$

	public static final String REFERENCE_1_N = "REFERENCE_1_N"; //$NON-NLS-1$

	public static final String REFERENCE_M_1 = "REFERENCE_M_1"; //$NON-NLS-1$

	public static final String REFERENCE_M_N = "REFERENCE_M_N"; //$NON-NLS-1$

	/**
	 *
	 * Construtor.
	 *
	 */
	private StringPool() {
		super();
	}

}

/*
 * Holds the ERD diagram type id and file-extension constants.
 */
package br.com.welmeren.tds.erd.ui;

public class ErdDiagramType {

	public static final String TYPE_ID = "ERD"; //$NON-NLS-1$

	public static final String FILE_EXTENSION = ".erd"; //$NON-NLS-1$

}

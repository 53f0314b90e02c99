package br.com.welmeren.tds.sdk.advpl.ui;

public class Util {

	/**
	 * Returns false for a TLPP source (case ignored), true for any other extension or none.
	 */
	public static boolean isNotTLPP(String extension) {
		if ("tlpp".equalsIgnoreCase(extension)) {
			return false;
		}

		return true;
	}

}

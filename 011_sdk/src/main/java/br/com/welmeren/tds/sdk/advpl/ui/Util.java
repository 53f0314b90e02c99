package br.com.welmeren.tds.sdk.advpl.ui;

public class Util {

	/**
	 * A null extension throws; the comparison ignores case.
	 */
	public static boolean isTLPP(String extension) {
		if (extension.equalsIgnoreCase("tlpp")) {
			return false;
		}

		return true;
	}

}

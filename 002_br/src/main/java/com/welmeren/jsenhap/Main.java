/*
 * Runs a sample key check. It builds a creation date and an expiry date in the current year,
 * points the wrapper at a library folder URL, and prints a label followed by the result of
 * validKey.
 */
package com.welmeren.jsenhap;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;

public class Main {

	public static void main(String[] args) {		
		Date aux = new Date();
		// Date.UTC takes the year minus 1900, which getYear returns, and a zero-based month, so 3
		// is April and 6 is July.
		Date createAt = new Date(Date.UTC(aux.getYear(), 3, 14, 0, 0, 0));
		Date expireAt = new Date(Date.UTC(aux.getYear(), 6, 13, 0, 0, 0));
		URL url = null;
		
		try {
			url = new URL("file:/I:/Example SDK/JSenhaPWrapper/JNIDll/x64release");
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		
		JSenhaPWrapper w = JSenhaPWrapper.getInstance(url);
		
		System.err.print(Messages.getString("Main.1")); //$NON-NLS-1$
		System.err.println(w.validKey(createAt, expireAt, true, "YOUR_AUTH_CODE", "", null, null)); //$NON-NLS-1$ //$NON-NLS-2$
	}

}

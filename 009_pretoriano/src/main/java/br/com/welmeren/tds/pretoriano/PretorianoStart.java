/*
 * Records at workbench startup whether the application was launched with the -with-did argument,
 * exposing the result statically.
 */
package br.com.welmeren.tds.pretoriano;

import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.IStartup;

public class PretorianoStart implements IStartup {
	
	/**
	 * Stays false until earlyStartup has run, so callers of isWithDid before then see false.
	 */
	private static boolean withDid = false;
	
	@Override
	public void earlyStartup() {
		
        final String[] args = Platform.getApplicationArgs();
        for (final String arg : args) {
            if (arg.equals("-with-did")) {
                withDid = true;
                break;
            }
        }
	}
	
	public static boolean isWithDid() {
		return withDid;
	}
}

/*
 * CLI command holding the destination file for a patch history report, with psw and logToFile as
 * its optional keys.
 */
package br.com.welmeren.tds.core.cli;

import java.util.Arrays;

public class TDSCLIPatchHist extends TDSCLICommand {
	public String saveTo;

	public TDSCLIPatchHist() {
		setOptionalKeys(Arrays.<String> asList(new String[] { "psw", "logToFile" })); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Override
	protected boolean executeCommand() throws TDSCLIException {
		return false;
	}

}

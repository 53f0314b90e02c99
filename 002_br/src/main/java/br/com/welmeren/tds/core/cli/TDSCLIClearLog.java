/*
 * Command that clears RPO history, declaring logToFile as an optional key and handing the work to
 * TDSCLIClearLogWrapper.
 */
package br.com.welmeren.tds.core.cli;

import java.util.Arrays;

public class TDSCLIClearLog extends TDSCLICommand {

	@Override
	protected boolean executeCommand() throws TDSCLIException {
		return new TDSCLIClearLogWrapper(this).executeCommand();
	}

	public TDSCLIClearLog() {
		super();
		setOptionalKeys(Arrays.asList(new String[] { StringPool.PARAMETER_LOGTOFILE }));

	}
}

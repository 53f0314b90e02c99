/*
 * Defines the defragRPO command, which takes only psw and logToFile as optional parameters and
 * hands the work to TDSCLIDefragRPOWrapper.
 */
package br.com.welmeren.tds.core.cli;

import java.util.Arrays;

public class TDSCLIDefragRPO extends TDSCLICommand {

	public TDSCLIDefragRPO() {
		super();
		String[] params = { "psw", "logToFile" };
		setOptionalKeys(Arrays.asList(params));
	}

	protected boolean executeCommand() throws TDSCLIException {
		return (new TDSCLIDefragRPOWrapper(this)).executeCommand();
	}
}

/*
 * Defines the deleteProg command. The factory fills the public program field, which is required,
 * and authorization, which is optional along with psw and logToFile; TDSCLIDeleteProgWrapper then
 * does the work.
 */
package br.com.welmeren.tds.core.cli;

import java.util.Arrays;

public class TDSCLIDeleteProg extends TDSCLICommand {
	public String program = "";
	public String authorization = "";

	public TDSCLIDeleteProg() {
		super();
		String[] params = { "psw", "authorization", "logToFile" };
		setOptionalKeys(Arrays.asList(params));
	}
	
	protected boolean executeCommand() throws TDSCLIException {
		return (new TDSCLIDeleteProgWrapper(this)).executeCommand();
	}

	@Override
	protected String getAuthorization() {
		return authorization;
	}

	@Override
	protected void setAuthorization(String authorization) {
		this.authorization = authorization;
	}
}

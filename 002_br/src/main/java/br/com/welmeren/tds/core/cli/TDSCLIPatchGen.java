package br.com.welmeren.tds.core.cli;

import java.util.Arrays;

/**
 * Command for patchGen. Its fields are filled by name from the arguments.
 */
public class TDSCLIPatchGen extends TDSCLICommand {


	public TDSCLIPatchGen() {
		super();
		// fileResource and patchType are not listed here and must be supplied. The listed keys
		// become "" when absent.
		String[] optionalKeys = {"psw", "masterRpoPath", "saveRemote", "saveLocal", "logToFile", "authorization"};
		setOptionalKeys(Arrays.asList(optionalKeys));
	}

	public String masterRpoPath = "";
	public String fileResource = "";
	public String saveRemote = "";
	public String saveLocal = "";
	public String patchType = "";

	protected boolean executeCommand() throws TDSCLIException {
		return (new TDSCLIPatchGenWrapper(this)).executeCommand();
	}
}

/*
 * Defines the patchApply command. localPatch, patchFile and applyOldProgram are public fields the
 * factory requires, while only psw and logToFile are optional.
 */
package br.com.welmeren.tds.core.cli;

import java.util.Arrays;

public class TDSCLIPatchApply extends TDSCLICommand {

	public TDSCLIPatchApply() {
		super();
		String[] params = { "psw", "logToFile" };
		setOptionalKeys(Arrays.asList(params));
	}

	public String localPatch = "";
	public String patchFile = "";
	public String applyOldProgram = "";

	protected boolean executeCommand() throws TDSCLIException {
		return (new TDSCLIPatchApplyWrapper(this)).executeCommand();
	}
}

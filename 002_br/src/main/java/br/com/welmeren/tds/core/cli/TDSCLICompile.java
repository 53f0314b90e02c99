package br.com.welmeren.tds.core.cli;

import java.util.Arrays;

/**
 * Realiza a compilação dos fontes passados por parâmetro.
 * 
 */
public class TDSCLICompile extends TDSCLICommand {

	/** Parâmetro. */
	public String program = "";

	/** Parâmetro. */
	public String includes = "";

	/**
	 * Parâmetro. Arquivo com as chaves KEY, VALIDATION, GENERATION e
	 * PERMISSION
	 */
	public String authorization = "";

	/** Parâmetro. */
	public String programlist = "";

	/** Parâmetro. */
	public String recompile = "F";

	/**
	 * Construtor padrão.
	 */
	public TDSCLICompile() {

		// Parameters listed here may be omitted on the command line.
		final String[] keys = {
				"psw", "authorization", "logToFile", "program", "programlist", "recompile"};
		setOptionalKeys(Arrays.asList(keys));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * br.com.welmeren.tds.core.cli.TDSCLICommand#executeCommand()
	 */
	@Override
	protected boolean executeCommand() throws TDSCLIException {

		// Compilation is delegated to the wrapper, which receives this command and its parameters.
		TDSCLICompileWrapper tdscliCompileWrapper = new TDSCLICompileWrapper(this);

		return tdscliCompileWrapper.executeCommand();
	}

	/**
	 * Overridden so getBuildType reads this class's public authorization field, which hides the
	 * private field of the base class.
	 */
	@Override
	protected String getAuthorization() {
		return authorization;
	}

	@Override
	protected void setAuthorization(String authorization) {
		this.authorization = authorization;
	}
}

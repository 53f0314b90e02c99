/*
 * Exception the factory throws when a help parameter is present, asking for help on a command. It
 * carries the command class and an optional custom message, which is also its exception message.
 */
package br.com.welmeren.tds.core.cli;

public class TDSCLIHelp extends TDSCLIException {
	private static final long serialVersionUID = 1L;
	private Class<? extends TDSCLICommand> sourceClass; 
	private String customMessage = "";
	
	public TDSCLIHelp(Class<? extends TDSCLICommand> commandClass) {
		super("");
		this.sourceClass = commandClass;
	}

	public TDSCLIHelp(Class<? extends TDSCLICommand> commandClass, String customMessage) {
		super(customMessage);
		this.sourceClass = commandClass;
		this.customMessage = customMessage;
	}

	/**
	 * Leaves sourceClass null and customMessage empty.
	 */
	public TDSCLIHelp() {
		super("");
	}

	public Class<? extends TDSCLICommand> getSourceClass() {
		return sourceClass;
	}

	public String getCustomMessage() {
		return customMessage;
	}
}

package br.com.welmeren.tds.server.connector.events;

/**
 * The debugged program stopped on a line; the listener sets the action.
 */
public class DebugGetActionEvent extends AppServerEvent {

	private final String programFull;
	private final String programName;
	private final int sourceLine;
	private DebugActionsType debugAction;

	public DebugGetActionEvent(final String programFull, final String programName, final int sourceLine) {
		super(ApplicationServerEventType.DEBUGGETACTION);
		this.programFull = programFull;
		this.programName = programName;
		this.sourceLine = sourceLine;
	}

	public String getProgramFull() {
		return programFull;
	}

	public String getProgramName() {
		return programName;
	}

	public int getSourceLine() {
		return sourceLine;
	}

	/**
	 * @return the file name part of the full program path.
	 */
	public String getFileName() {
		return programFull == null ? null : programFull.substring(Math.max(programFull.lastIndexOf('/'),
				programFull.lastIndexOf('\\')) + 1);
	}

	public DebugActionsType getDebugAction() {
		return debugAction;
	}

	public void setDebugAction(final DebugActionsType debugAction) {
		this.debugAction = debugAction;
	}
}

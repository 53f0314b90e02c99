package br.com.welmeren.tds.server.connector.events;

/**
 * The debugged program waits; the listener sets the next action.
 */
public class DebugIdleEvent extends AppServerEvent {

	private DebugActionsType nextAction;

	public DebugIdleEvent() {
		super(ApplicationServerEventType.DEBUGIDLE);
	}

	public DebugActionsType getNextAction() {
		return nextAction;
	}

	public void setNextAction(final DebugActionsType nextAction) {
		this.nextAction = nextAction;
	}
}

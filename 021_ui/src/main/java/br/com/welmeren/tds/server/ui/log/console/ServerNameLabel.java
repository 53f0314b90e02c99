/*
 * Disabled action that shows a server name as its text, tooltip and description. ServerLogConsole
 * feeds it through the ServerNameInformer interface.
 */
package br.com.welmeren.tds.server.ui.log.console;

import org.eclipse.jface.action.Action;

/**
 * Informa o nome do servidor do log aberto.
 * 
 */
class ServerNameLabel extends Action implements ServerNameInformer {

	/**
	 * Empty until the first setText, so the label starts blank.
	 */
	private String name = "";

	@Override
	public void setText(final String text) {
		this.name = text;

		// The Action setters fire property changes, so widgets showing this action pick up the new
		// name.
		super.setText(text);
		super.setToolTipText(this.name);
		super.setDescription(this.name);
	}

	@Override
	public String getText() {
		return name;
	}

	@Override
	public String getToolTipText() {
		return name;
	}

	@Override
	public String getDescription() {
		return name;
	}
		
	@Override
	public int getStyle() {
		return super.getStyle();
	}
	
	@Override
	public boolean isEnabled() {
		// Always disabled, so it shows the name and can't be run.
		return false;
	}
}

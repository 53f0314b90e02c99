/*
 * Only flips the command's registered toggle state and does no other work here, so whatever reads
 * that state decides its effect.
 */
package br.com.welmeren.tds.debug.ui.handler;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Command handler for toggle commands from coverage
 *
 */
public class CoverageSyncWithEditorHandler extends AbstractHandler {

	public CoverageSyncWithEditorHandler() {
	}

	public Object execute(ExecutionEvent event) throws ExecutionException {
		HandlerUtil.toggleCommandState(event.getCommand());
		return null;
	}
}

/*
 * Fetches the environment's program map synchronously through the connector and shows it in the
 * RPO inspector dialog with text generation enabled.
 */
package br.com.welmeren.tds.server.ui.commands;

import br.com.welmeren.osgi.messageservice.entity.IRpoElement;
import br.com.welmeren.tds.server.ui.editor.pages.dialogs.RpoInspectorDialogHandle;

import java.util.ArrayList;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Lista os objetos do RPO do ambiente.
 */
public class RpoInspectorCommand extends RpoHandler {

	@Override
	public Object execute(final ExecutionEvent event) {
		try {
			final RpoInspectorDialogHandle handle = new RpoInspectorDialogHandle();
			handle.setEnableGenerateTextButton(true);
			// The map is copied into a new list before the dialog gets it. A connector or fetch
			// failure goes to createThrow and no dialog opens.
			handle.execute(HandlerUtil.getActiveShell(event),
					new ArrayList<IRpoElement>(getConnector().getProgramMap(getEnvironment())), getServer(),
					getEnvironment());
		} catch (final Exception e) {
			createThrow(e);
		}
		return null;
	}
}

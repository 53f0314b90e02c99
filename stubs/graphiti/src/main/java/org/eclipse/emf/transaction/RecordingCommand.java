/* Stand-in for EMF Transaction's org.eclipse.emf.transaction.RecordingCommand (not served by any registry):
   the changes of the body and of the domain's triggers are recorded, so the command can be undone and redone. */
package org.eclipse.emf.transaction;

import org.eclipse.emf.common.command.AbstractCommand;
import org.eclipse.emf.ecore.change.ChangeDescription;
import org.eclipse.emf.ecore.change.util.ChangeRecorder;

public abstract class RecordingCommand extends AbstractCommand {

	private final TransactionalEditingDomain domain;

	private ChangeDescription change;

	public RecordingCommand(TransactionalEditingDomain domain) {
		this.domain = domain;
	}

	protected abstract void doExecute();

	@Override
	protected boolean prepare() {
		return true;
	}

	@Override
	public void execute() {
		ChangeRecorder recorder = new ChangeRecorder(domain.getResourceSet());
		try {
			doExecute();
			domain.runTriggers();
		} finally {
			change = recorder.endRecording();
			recorder.dispose();
		}
	}

	@Override
	public void undo() {
		change.applyAndReverse();
	}

	@Override
	public void redo() {
		change.applyAndReverse();
	}
}

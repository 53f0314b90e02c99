/*
 * Run-to-line support for AdvPL. The action is offered only for a suspended target whose model
 * identifier is AdvPL.debugModel. Running builds a RunToLineHandler from the editor's file, the
 * selected line and the debug UI skip-breakpoints preference, then runs it.
 */
package br.com.welmeren.tds.debug.ui.breakpoints;

import br.com.welmeren.tds.debug.handler.RunToLineHandler;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.debug.core.model.IDebugElement;
import org.eclipse.debug.core.model.ISuspendResume;
import org.eclipse.debug.ui.DebugUITools;
import org.eclipse.debug.ui.actions.IRunToLineTarget;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.texteditor.ITextEditor;

public class AdvPLRunToLineAdapter implements IRunToLineTarget {

	public final boolean canRunToLine(final IWorkbenchPart part, final ISelection selection, final ISuspendResume target) {
		// isSuspended is checked first, and the instanceof test guards the cast before the model
		// identifier is compared.
		if (target.isSuspended() && target instanceof IDebugElement) {
			if (((IDebugElement) target).getModelIdentifier().equals("AdvPL.debugModel")) { //$NON-NLS-1$
				return true;
			}
		}

		return false;
	}

	public final void runToLine(final IWorkbenchPart part, final ISelection selection, final ISuspendResume target) throws CoreException {

		// Part and selection are cast without checks, so they must be a text editor and a text
		// selection.
		IEditorPart epart = (IEditorPart) part;
		ITextEditor textEditor = (ITextEditor) epart;
		ITextSelection textSelection = (ITextSelection) selection;

		int lineNumber = textSelection.getStartLine() + 1;
		if (lineNumber > 0) {
			IFile resource = (IFile) textEditor.getEditorInput().getAdapter(IResource.class);
			IPreferenceStore store = DebugUITools.getPreferenceStore();
			// Reads the debug UI preference for skipping breakpoints during run to line and passes
			// its value to the handler.
			boolean autoSkip = store.getBoolean("org.eclipse.debug.ui.skip_breakpoints_during_run_to_line"); //$NON-NLS-1$

			RunToLineHandler handler = new RunToLineHandler(target, resource, lineNumber, autoSkip);

			// The NullProgressMonitor means no progress is reported for the run.
			handler.run(new NullProgressMonitor());
		}

	}

}

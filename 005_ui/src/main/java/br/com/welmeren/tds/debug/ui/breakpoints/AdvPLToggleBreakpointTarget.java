/*
 * Toggles AdvPL line breakpoints and watchpoints from a text editor. A line toggle works out the
 * one-based line of the selection and the editor's resource. It then deletes the matching
 * breakpoint on that file and line if there is one, and otherwise creates and registers a new
 * AdvPLLineBreakpoint. The enablement check asks DocumentWrapper whether the line is steppable,
 * and as a side effect it deletes any breakpoint on a line that is not. Watchpoints are toggled
 * from a line of the form "var name" and are keyed by the variable name and the enclosing
 * label-based function name. Method breakpoints and the generic watchpoint check report false.
 */
package br.com.welmeren.tds.debug.ui.breakpoints;

import br.com.welmeren.tds.debug.model.AdvPLLineBreakpoint;
import br.com.welmeren.tds.debug.model.AdvPLLineWatchpoint;
import br.com.welmeren.tds.sdk.ui.DocumentWrapper;
import br.com.welmeren.tds.startup.log.TdsLogging;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.model.IBreakpoint;
import org.eclipse.debug.core.model.ILineBreakpoint;
import org.eclipse.debug.ui.actions.IToggleBreakpointsTargetExtension;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.ui.texteditor.IDocumentProvider;
import org.eclipse.ui.texteditor.ITextEditor;

public class AdvPLToggleBreakpointTarget implements IToggleBreakpointsTargetExtension {

	/**
	 * The generic toggle and its check both go down the line-breakpoint path.
	 */
	@Override
	public final boolean canToggleBreakpoints(final IWorkbenchPart part, final ISelection selection) {
		return canToggleLineBreakpoints(part, selection);
	}

	@Override
	public final void toggleBreakpoints(final IWorkbenchPart part, final ISelection selection) throws CoreException {
		toggleLineBreakpoints(part, selection);
	}

	/**
	 * Besides answering the question, this removes any breakpoint sitting on a line that is not
	 * steppable, so such a breakpoint disappears whenever enablement is queried.
	 */
	@Override
	public final boolean canToggleLineBreakpoints(final IWorkbenchPart part, final ISelection selection) {
		boolean isDebuggableLine = false;

		ITextEditor textEditor = getEditor(part);
		if (textEditor != null) {
			ITextSelection textSelection = (ITextSelection) selection;
			// This line number is zero-based. The delete call adds 1 to match the one-based line
			// numbers stored in breakpoints.
			int selectedLineNumber = textSelection.getStartLine();

			IDocument document = getDocument(textEditor);
			if (document != null) {
				try {
					DocumentWrapper documentWrapper = new DocumentWrapper(document);
					isDebuggableLine = documentWrapper.isSteppableLine(selectedLineNumber);

					if (!isDebuggableLine) {
						verifyAndDeleteBreakpoint(textEditor, selectedLineNumber + 1);
					}
				} catch (CoreException e) {
					TdsLogging.getDefault().logError(e);
					e.printStackTrace();
				} catch (Exception e) {
					TdsLogging.getDefault().logError(e);
					e.printStackTrace();
				}
			}
		}

		return isDebuggableLine;
	}

	@Override
	public final boolean canToggleMethodBreakpoints(final IWorkbenchPart part, final ISelection selection) {
		return false;
	}

	@Override
	public final boolean canToggleWatchpoints(final IWorkbenchPart part, final ISelection selection) {
		return false;
	}

	@Override
	public final void toggleLineBreakpoints(final IWorkbenchPart part, final ISelection selection) throws CoreException {
		ITextEditor textEditor = getEditor(part);
		if (textEditor != null) {
			// One-based, or -1 if the selection offset could not be mapped to a line.
			int lineNumber = getLineOfSelection(textEditor, selection);
			IResource resource = getResource(textEditor);

			// Delete and create are exclusive. A breakpoint already at this file and line is
			// removed, and otherwise a new one is added, so repeated calls alternate between the
			// two.
			boolean breakPointDeleted = verifyAndDeleteBreakpoint(resource, lineNumber);
			if (!breakPointDeleted) {
				AdvPLLineBreakpoint breakpoint = new AdvPLLineBreakpoint(resource, lineNumber);
				breakpoint.addToBreakpointManager();
			}
		}
	}

	private int getLineOfSelection(final ITextEditor textEditor, final ISelection selection) {
		IDocument document = getDocument(textEditor);

		int lineOfOffset = -1;
		if (document == null) {
			lineOfOffset = getLineNumberFromSelection(selection);
		} else {
			int selectionOffset = getSelectedOffset(selection);
			try {
				lineOfOffset = document.getLineOfOffset(selectionOffset) + 1;
			} catch (BadLocationException e) {
				e.printStackTrace();
				TdsLogging.getDefault().logError(e);
			}
		}

		return lineOfOffset;
	}

	private int getLineNumberFromSelection(final ISelection selection) {
		ITextSelection textSelection = (ITextSelection) selection;
		int lineNumber = textSelection.getStartLine() + 1;

		return lineNumber;
	}

	private int getSelectedOffset(final ISelection selection) {
		ITextSelection textSelection = (ITextSelection) selection;

		return textSelection.getOffset();
	}

	/**
	 * Deletes at most one breakpoint: the first line breakpoint on this resource whose line and
	 * source name match, and then it returns true. It returns false when nothing matches or when
	 * no breakpoint array could be built for the resource.
	 */
	private boolean verifyAndDeleteBreakpoint(final IResource resource, final int lineNumber) throws CoreException {
		boolean isEqualLineAndSource;
		boolean isEqualBreakpoint;

		IBreakpoint[] breakpoints = getResourceBreakpoints(resource);
		if (breakpoints != null) {
			for (int i = 0; i < breakpoints.length; i++) {
				IBreakpoint breakpoint = breakpoints[i];

				isEqualBreakpoint = compareBreakpoint(breakpoint, resource);
				if (isEqualBreakpoint) {
					isEqualLineAndSource = compareBreakpointLineAndSource(breakpoint, lineNumber, resource);
					if (isEqualLineAndSource) {
						breakpoint.delete();
						return true;
					}
				}
			}
		} else {
			return false;
		}

		return false;
	}

	/**
	 * Only file-backed editor inputs are handled. With any other input, breakpoints are left
	 * untouched.
	 */
	private void verifyAndDeleteBreakpoint(final ITextEditor textEditor, final int lineNumber) throws CoreException {

		IEditorInput input = textEditor.getEditorInput();

		if (input instanceof FileEditorInput) {
			FileEditorInput fileEditorInput = (FileEditorInput) input;
			IFile file = fileEditorInput.getFile();

			verifyAndDeleteBreakpoint(file, lineNumber);
		}
	}

	/**
	 * The line numbers must be equal, and the source name is compared with the resource name
	 * ignoring case. The cast requires an AdvPLLineBreakpoint; any other type throws
	 * ClassCastException.
	 */
	private boolean compareBreakpointLineAndSource(final IBreakpoint breakpoint, final int lineNumber,
			final IResource resource) throws CoreException {
		AdvPLLineBreakpoint tdsLineBreakpoint = (AdvPLLineBreakpoint) breakpoint;

		int breakpointLineNumber = tdsLineBreakpoint.getLineNumber();
		String breakpointSourceName = tdsLineBreakpoint.getSourceName();

		if ((breakpointLineNumber == lineNumber) && breakpointSourceName.equalsIgnoreCase(resource.getName())) {
			return true;
		}

		return false;
	}

	/**
	 * True for line breakpoints whose marker lies on the given resource.
	 */
	private boolean compareBreakpoint(final IBreakpoint breakpoint, final IResource resource) {
		if (breakpoint instanceof ILineBreakpoint) {
			if (resource.equals(breakpoint.getMarker().getResource())) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Returns null for a null or non-file resource, or when the marker search fails, and callers
	 * treat that as nothing to delete. The search covers only markers directly on the file
	 * (DEPTH_ZERO) but includes subtypes of the marker type.
	 */
	private IBreakpoint[] getResourceBreakpoints(final IResource resource) {
		IBreakpoint[] breakpoints = null;

		if ((resource == null) || !(resource instanceof IFile)) {
			return null;
		}

		IFile file = (IFile) resource;

		IMarker[] findMarkers = null;
		try {
			findMarkers = file.findMarkers("AdvPL.lineBreakpointMarker", true, IResource.DEPTH_ZERO); //$NON-NLS-1$

			List<IBreakpoint> breakpointList = new ArrayList<IBreakpoint>();
			for (IMarker iMarker : findMarkers) {
				// Each marker is mapped back to its breakpoint through the workspace breakpoint
				// manager.
				IBreakpoint breakpoint = DebugPlugin.getDefault().getBreakpointManager().getBreakpoint(iMarker);
				breakpointList.add(breakpoint);
			}

			breakpoints = breakpointList.toArray(new IBreakpoint[breakpointList.size()]);
		} catch (CoreException e) {
			e.printStackTrace();
			return null;
		}

		return breakpoints;
	}

	/**
	 * Returns every breakpoint of the AdvPL debug model across all resources. Watchpoint toggling
	 * filters these by type and resource.
	 */
	private IBreakpoint[] getTDSBreakpoints() {
		IBreakpoint[] breakpoints = null;

		breakpoints = DebugPlugin.getDefault().getBreakpointManager()
				.getBreakpoints("AdvPL.debugModel"); //$NON-NLS-1$

		return breakpoints;
	}

	@Override
	public void toggleMethodBreakpoints(final IWorkbenchPart part, final ISelection selection) throws CoreException {
	}

	@Override
	public final void toggleWatchpoints(final IWorkbenchPart part, final ISelection selection) throws CoreException {
		String[] variableAndFunctionName = getVariableAndFunctionName(part, selection);

		// Returns early unless the line holds a "var" declaration and the part and selection are a
		// text editor and a text selection.
		if (variableAndFunctionName == null || !(part instanceof ITextEditor) || !(selection instanceof ITextSelection)) {
			return;
		}

		ITextEditor textEditor = (ITextEditor) part;
		IResource resource = (IResource) textEditor.getEditorInput().getAdapter(IResource.class);

		String var = variableAndFunctionName[0];
		String fcn = variableAndFunctionName[1];

		IBreakpoint[] breakpoints = getTDSBreakpoints();

		// An existing watchpoint on the same resource with the same variable and function name is
		// deleted instead of a new one being created, and the first match ends the toggle.
		for (int i = 0; i < breakpoints.length; i++) {
			IBreakpoint breakpoint = breakpoints[i];

			boolean isWatchPoint = verifyWatchPoint(breakpoint, resource);
			if (isWatchPoint) {
				AdvPLLineWatchpoint watchpoint = (AdvPLLineWatchpoint) breakpoint;
				String otherVar = watchpoint.getVariableName();
				String otherFcn = watchpoint.getFunctionName();

				if (otherVar.equals(var) && otherFcn.equals(fcn)) {
					breakpoint.delete();
					return;
				}
			}
		}

		// The new watchpoint is placed at the selection's one-based line and is registered
		// directly with the breakpoint manager.
		int lineNumber = getLineOfSelection(textEditor, selection);
		AdvPLLineWatchpoint watchpoint = new AdvPLLineWatchpoint(resource, lineNumber, fcn, var, true, true);

		DebugPlugin.getDefault().getBreakpointManager().addBreakpoint(watchpoint);
	}

	private boolean verifyWatchPoint(final IBreakpoint breakpoint, final IResource resource) {
		if (breakpoint instanceof AdvPLLineWatchpoint) {
			if (resource.equals(breakpoint.getMarker().getResource())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Parses the selected line. After trimming it must start with "var ", and the rest, trimmed
	 * again, is the variable name; for example, "  var total " gives "total". The function name
	 * comes from getFunctionName using the zero-based line of the offset. The document provider is
	 * connected for the read and disconnected in finally, and any error gives null.
	 */
	private String[] getVariableAndFunctionName(final IWorkbenchPart part, final ISelection selection) {
		ITextEditor editor = getEditor(part);

		if (editor == null || !(selection instanceof ITextSelection)) {
			return null;
		}

		ITextSelection textSelection = (ITextSelection) selection;
		IDocumentProvider documentProvider = editor.getDocumentProvider();

		try {
			documentProvider.connect(this);

			IDocument document = documentProvider.getDocument(editor.getEditorInput());
			IRegion region = document.getLineInformationOfOffset(textSelection.getOffset());
			String string = document.get(region.getOffset(), region.getLength()).trim();

			if (!string.startsWith("var ")) { //$NON-NLS-1$
				return null;
			}

			String varName = string.substring(4).trim();
			String fcnName = getFunctionName(document, varName, document.getLineOfOffset(textSelection.getOffset()));

			return new String[] { varName, fcnName };
		} catch (CoreException e) {
			// consume error
			return null;
		} catch (BadLocationException e) {
			// consume error
			return null;
		} finally {
			documentProvider.disconnect(this);
		}
	}

	/**
	 * Walks upward from the line above the given one, looking for a line that starts with ":". The
	 * text after the colon is a label, and it is returned only if "call <label>" appears anywhere
	 * in the whole source. For example, ":calc" with "call calc" elsewhere gives "calc". Labels
	 * that are never called are skipped, and with no match the result is "_main_".
	 */
	private String getFunctionName(final IDocument document, final String varName, final int line) {
		String source = document.get();

		int i = line - 1;
		while (i >= 0) {
			try {
				IRegion information = document.getLineInformation(i);
				String lineText = document.get(information.getOffset(), information.getLength());
				if (lineText.startsWith(":")) { //$NON-NLS-1$
					String label = lineText.substring(1);
					if (source.indexOf("call " + label) >= 0) { //$NON-NLS-1$
						return label;
					}
				}
				--i;
			} catch (BadLocationException e) {
				// ignore
			}
		}

		return "_main_"; //$NON-NLS-1$
	}

	/**
	 * A text editor is used directly. Any other part is asked for an ITextEditor adapter, and the
	 * result may be null.
	 */
	private ITextEditor getEditor(final IWorkbenchPart part) {
		ITextEditor editorPart = null;

		if (part instanceof ITextEditor) {
			editorPart = (ITextEditor) part;
		} else {
			Object adapterObject = part.getAdapter(ITextEditor.class);
			editorPart = (ITextEditor) adapterObject;
		}

		return editorPart;
	}

	/**
	 * Null when the editor has no document provider.
	 */
	private IDocument getDocument(final ITextEditor textEditor) {
		IDocumentProvider documentProvider = textEditor.getDocumentProvider();
		IDocument document = null;

		if (documentProvider != null) {
			document = documentProvider.getDocument(textEditor.getEditorInput());
		}

		return document;
	}

	/**
	 * Null when the editor input does not adapt to a resource.
	 */
	private IResource getResource(final ITextEditor editor) {
		Object adapterObject = editor.getEditorInput().getAdapter(IResource.class);
		return (IResource) adapterObject;
	}

}

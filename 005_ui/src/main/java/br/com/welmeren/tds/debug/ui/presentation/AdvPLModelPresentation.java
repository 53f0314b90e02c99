/*
 * Gives the debug views the detail text of values, and the editor input and editor id for source
 * elements. A workspace file opens in its default editor, and a WelmerenEmptyFile opens in the
 * not-found editor. The text hover also calls generateDetailString for arrays, objects and
 * records.
 */
package br.com.welmeren.tds.debug.ui.presentation;

import br.com.welmeren.tds.debug.model.AdvPLValue;
import br.com.welmeren.tds.debug.sourcelookup.WelmerenEmptyFile;
import br.com.welmeren.tds.startup.log.TdsLogging;

import org.eclipse.core.resources.IFile;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.model.IValue;
import org.eclipse.debug.core.model.IVariable;
import org.eclipse.debug.ui.IDebugModelPresentation;
import org.eclipse.debug.ui.IValueDetailListener;
import org.eclipse.debug.ui.sourcelookup.CommonSourceNotFoundEditorInput;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.ui.ide.IDE;

/**
 * Presentation of the AdvPL debug model: details of values and the editors of source elements (a
 * missing source opens the "source not found" editor).
 */
public class AdvPLModelPresentation extends LabelProvider implements IDebugModelPresentation {

	/** Id of WelmerenNotFoundEditor in plugin.xml. */
	public static final String NOT_FOUND_EDITOR_ID = "br.com.welmeren.tds.debug.ui.editor.notFound"; //$NON-NLS-1$

	/**
	 * @return the value text, then one line "name = value" for each child loaded.
	 */
	public static String generateDetailString(final AdvPLValue value) {
		StringBuilder detail = new StringBuilder();
		try {
			// If any read throws, the error is logged and the text built so far is returned. For
			// value text v with one child n whose value text is 1, the result is v, a newline,
			// then n = 1.
			detail.append(value.getValueString());
			for (IVariable child : value.getVariables()) {
				detail.append('\n').append(child.getName()).append(" = ").append(child.getValue().getValueString()); //$NON-NLS-1$
			}
		} catch (DebugException e) {
			TdsLogging.getDefault().logError(e);
		}
		return detail.toString();
	}

	@Override
	public void setAttribute(final String attribute, final Object value) {
	}

	@Override
	public String getText(final Object element) {
		// Null tells the debug framework to use its default label.
		return null;
	}

	@Override
	public void computeDetail(final IValue value, final IValueDetailListener listener) {
		String detail = null;
		try {
			// Values of other models get only their value text.
			detail = value instanceof AdvPLValue ? generateDetailString((AdvPLValue) value) : value.getValueString();
		} catch (DebugException e) {
			TdsLogging.getDefault().logError(e);
		}
		// Called even when reading failed, with a null detail, so the listener always gets an
		// answer.
		listener.detailComputed(value, detail);
	}

	@Override
	public IEditorInput getEditorInput(final Object element) {
		if (element instanceof IFile) {
			return new FileEditorInput((IFile) element);
		}
		if (element instanceof WelmerenEmptyFile) {
			return new CommonSourceNotFoundEditorInput(element);
		}
		return null;
	}

	@Override
	public String getEditorId(final IEditorInput input, final Object element) {
		if (element instanceof IFile) {
			try {
				// Chooses the editor by content type; on failure the error is logged and the
				// method falls through to return null.
				return IDE.getEditorDescriptor((IFile) element, true, true).getId();
			} catch (PartInitException e) {
				TdsLogging.getDefault().logError(e);
			}
		}
		return element instanceof WelmerenEmptyFile ? NOT_FOUND_EDITOR_ID : null;
	}
}

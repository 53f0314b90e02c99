// Stand-in for DLTK: org.eclipse.dltk.ui.infoviews.AbstractDocumentationView, a view showing the documentation of
// the element at the caret of the active script editor, from the documentation providers contributed
// (org.eclipse.dltk.ui.scriptDocumentationProviders) for its language.
package org.eclipse.dltk.ui.infoviews;

import java.io.IOException;
import java.io.Reader;

import org.apache.commons.lang3.StringEscapeUtils;
import org.eclipse.dltk.core.DLTKCore;
import org.eclipse.dltk.core.IMember;
import org.eclipse.dltk.core.IModelElement;
import org.eclipse.dltk.core.ISourceModule;
import org.eclipse.dltk.core.ModelException;
import org.eclipse.dltk.internal.ui.editor.ScriptEditor;
import org.eclipse.dltk.ui.DLTKUILanguageManager;
import org.eclipse.dltk.ui.documentation.IScriptDocumentationProvider;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTError;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.editors.text.EditorsUI;
import org.eclipse.ui.part.ViewPart;

public abstract class AbstractDocumentationView extends ViewPart {
	private Control control;
	private final ISelectionListener listener = this::selectionChanged;

	@Override
	public void createPartControl(Composite parent) {
		try {
			control = new Browser(parent, SWT.NONE);
		} catch (SWTError e) {
			control = new Text(parent, SWT.READ_ONLY | SWT.MULTI | SWT.WRAP | SWT.V_SCROLL);
		}
		getSite().getPage().addPostSelectionListener(listener);
	}

	protected Control getControl() {
		return control;
	}

	/** The nature whose documentation providers are asked (all when null). */
	protected String getNature() {
		return null;
	}

	protected IPreferenceStore getPreferenceStore() {
		return EditorsUI.getPreferenceStore();
	}

	private void selectionChanged(IWorkbenchPart part, ISelection selection) {
		if (!(part instanceof ScriptEditor) || !(selection instanceof ITextSelection)) {
			return;
		}
		ScriptEditor editor = (ScriptEditor) part;
		Object input = null;
		ISourceModule module = editor.getInputModelElement();
		if (module != null) {
			ITextSelection text = (ITextSelection) selection;
			try {
				IModelElement[] elements = module.codeSelect(text.getOffset(), Math.max(1, text.getLength()));
				input = elements.length > 0 ? elements[0] : module;
			} catch (ModelException e) {
				input = module;
			}
		}
		setInput(computeInput(input));
		setTitleToolTip(input instanceof IModelElement ? ((IModelElement) input).getElementName() : null);
	}

	/** The documentation (HTML) of the element, from the documentation providers, or null. */
	protected Object computeInput(Object input) {
		if (!(input instanceof IMember)) {
			return null;
		}
		StringBuilder html = new StringBuilder();
		for (IScriptDocumentationProvider provider : DLTKUILanguageManager.getDocumentationProviders(getNature())) {
			try (Reader reader = provider.getInfo((IMember) input, true, true)) {
				if (reader != null) {
					char[] buffer = new char[4096];
					int read;
					while ((read = reader.read(buffer)) > 0) {
						html.append(buffer, 0, read);
					}
				}
			} catch (IOException | RuntimeException e) {
				DLTKCore.error("Documentation of " + ((IMember) input).getElementName(), e); //$NON-NLS-1$
			}
		}
		return html.length() == 0 ? null : html.toString();
	}

	private void setInput(Object input) {
		String html = input == null ? "" : input.toString(); //$NON-NLS-1$
		if (control instanceof Browser && !control.isDisposed()) {
			((Browser) control).setText(html);
		} else if (control instanceof Text && !control.isDisposed()) {
			((Text) control).setText(StringEscapeUtils.unescapeHtml4(html.replaceAll("<[^>]*>", ""))); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	@Override
	protected void setTitleToolTip(String toolTip) {
		super.setTitleToolTip(toolTip);
	}

	@Override
	public void setFocus() {
		if (control != null && !control.isDisposed()) {
			control.setFocus();
		}
	}

	@Override
	public void dispose() {
		getSite().getPage().removePostSelectionListener(listener);
		super.dispose();
	}
}

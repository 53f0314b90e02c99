// Stand-in for DLTK: org.eclipse.dltk.ui.search.ScriptSearchPage, the search dialog page of a language: finds the
// declarations (types, methods or fields) of a name in the workspace projects of the language and shows them in
// the Search view.
package org.eclipse.dltk.ui.search;

import org.eclipse.dltk.core.IDLTKLanguageToolkit;
import org.eclipse.dltk.core.search.IDLTKSearchConstants;
import org.eclipse.dltk.core.search.SearchPattern;
import org.eclipse.dltk.internal.ui.search.ScriptSearchQuery;
import org.eclipse.jface.dialogs.DialogPage;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.search.ui.ISearchPage;
import org.eclipse.search.ui.ISearchPageContainer;
import org.eclipse.search.ui.NewSearchUI;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public abstract class ScriptSearchPage extends DialogPage implements ISearchPage {
	private static final String[] KINDS = { "&Type", "&Method", "&Field" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	private ISearchPageContainer container;
	private Text pattern;
	private Button caseSensitive;
	private final Button[] kinds = new Button[KINDS.length];

	protected abstract IDLTKLanguageToolkit getLanguageToolkit();

	@Override
	public void setContainer(ISearchPageContainer container) {
		this.container = container;
	}

	@Override
	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(2, false));
		Label label = new Label(composite, SWT.NONE);
		label.setText("Search string (* = any string, ? = any character):"); //$NON-NLS-1$
		label.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		pattern = new Text(composite, SWT.BORDER);
		pattern.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		caseSensitive = new Button(composite, SWT.CHECK);
		caseSensitive.setText("Case sensiti&ve"); //$NON-NLS-1$
		Group group = new Group(composite, SWT.NONE);
		group.setText("Search for"); //$NON-NLS-1$
		group.setLayout(new GridLayout(KINDS.length, false));
		group.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		for (int i = 0; i < KINDS.length; i++) {
			kinds[i] = new Button(group, SWT.RADIO);
			kinds[i].setText(KINDS[i]);
		}
		kinds[IDLTKSearchConstants.METHOD].setSelection(true);
		ISelection selection = container == null ? null : container.getSelection();
		if (selection instanceof ITextSelection && ((ITextSelection) selection).getText() != null) {
			pattern.setText(((ITextSelection) selection).getText().trim());
		}
		setControl(composite);
	}

	@Override
	public boolean performAction() {
		int searchFor = IDLTKSearchConstants.METHOD;
		for (int i = 0; i < kinds.length; i++) {
			if (kinds[i].getSelection()) {
				searchFor = i;
			}
		}
		String text = pattern.getText().trim();
		if (text.isEmpty()) {
			return false;
		}
		// Only declarations are searched in this stub, with no choice of scope; the DLTK page also
		// lets the user limit the search to references or all occurrences and pick the scope.
		int rule = SearchPattern.R_FULL_MATCH | (caseSensitive.getSelection() ? SearchPattern.R_CASE_SENSITIVE : 0);
		SearchPattern searchPattern = SearchPattern.createPattern(text, searchFor, IDLTKSearchConstants.DECLARATIONS,
				rule, getLanguageToolkit());
		NewSearchUI.runQueryInBackground(new ScriptSearchQuery(searchPattern, getLanguageToolkit()));
		return true;
	}

	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		if (visible && pattern != null) {
			pattern.setFocus();
		}
	}
}

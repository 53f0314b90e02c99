// Stand-in for DLTK: org.eclipse.dltk.ui.text.SingleTokenScriptScanner, colors a whole partition with one token.
package org.eclipse.dltk.ui.text;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.text.rules.IRule;

public class SingleTokenScriptScanner extends AbstractScriptScanner {
	private final String property;

	public SingleTokenScriptScanner(IColorManager manager, IPreferenceStore store, String property) {
		super(manager, store);
		this.property = property;
		initialize();
	}

	@Override
	protected String[] getTokenProperties() {
		return new String[] { property };
	}

	@Override
	protected List<IRule> createRules() {
		setDefaultReturnToken(getToken(property));
		return new ArrayList<IRule>();
	}
}

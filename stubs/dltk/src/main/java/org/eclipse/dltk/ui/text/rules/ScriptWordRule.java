// Stand-in for DLTK: org.eclipse.dltk.ui.text.rules.ScriptWordRule.
package org.eclipse.dltk.ui.text.rules;

import org.eclipse.jface.text.rules.IToken;
import org.eclipse.jface.text.rules.IWordDetector;
import org.eclipse.jface.text.rules.WordRule;

public class ScriptWordRule extends WordRule {

	public ScriptWordRule(IWordDetector detector, IToken defaultToken, boolean ignoreCase) {
		super(detector, defaultToken, ignoreCase);
	}
}

/*
 * CompositeChange subclass giving TDS composite changes a common type; both constructors pass name
 * and children to the base.
 */
package br.com.welmeren.tds.sdk.ui.refactor;

import org.eclipse.ltk.core.refactoring.Change;
import org.eclipse.ltk.core.refactoring.CompositeChange;

public class AbstractTDSCompositeChange extends CompositeChange {

	public AbstractTDSCompositeChange(final String name) {
		super(name);
	}

	public AbstractTDSCompositeChange(final String name, final Change[] children) {
		super(name, children);
	}

}

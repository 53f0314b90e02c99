// Stand-in for DLTK: org.eclipse.dltk.ui.formatter.FormatterIndentationGroup, the "Indentation" options (tab policy,
// indentation size, tab size) of a formatter tab.
package org.eclipse.dltk.ui.formatter;

import org.eclipse.dltk.formatter.AbstractScriptFormatter;
import org.eclipse.dltk.formatter.FormatterIndentGenerator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

public class FormatterIndentationGroup {

	public FormatterIndentationGroup(IFormatterControlManager manager, Composite parent) {
		Group group = new Group(parent, SWT.NONE);
		group.setText("Indentation"); //$NON-NLS-1$
		group.setLayout(new GridLayout(2, false));
		group.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false, 2, 1));
		manager.createCombo(group, AbstractScriptFormatter.TAB_CHAR, "Tab policy:", //$NON-NLS-1$
				new String[] { FormatterIndentGenerator.TAB, FormatterIndentGenerator.SPACE,
						FormatterIndentGenerator.MIXED },
				new String[] { "Tabs only", "Spaces only", "Mixed" }); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		manager.createNumber(group, AbstractScriptFormatter.INDENTATION_SIZE, "Indentation size:"); //$NON-NLS-1$
		manager.createNumber(group, AbstractScriptFormatter.TAB_SIZE, "Tab size:"); //$NON-NLS-1$
	}
}

/*
 * A modal SWT dialog where the user types or pastes include folders as one semicolon-separated
 * string. open builds the shell, centers it on the first monitor and runs its own event loop until
 * the shell is disposed. It then splits whatever OK stored in retIncludes. Cancel clears that
 * field first, so canceling gives the same result as confirming an empty box.
 */
package br.com.welmeren.tds.sdk.ui.wizard;

import br.com.welmeren.tds.sdk.ui.Messages;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class DialogClipBoardInclude extends Dialog {
	/**
	 * The field starts empty, so a shell closed without OK returns the same as Cancel.
	 */
	private String retIncludes = "";
	private Text txtIncludes;

	public DialogClipBoardInclude(final Shell parent) {
		this(parent, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
	}

	public DialogClipBoardInclude(final Shell parent, final int style) {
		super(parent, style);
		setText(Messages.DialogClipBoardInclude_1);
	}

	public String[] open() {
		final Shell shell = new Shell(getParent(), SWT.APPLICATION_MODAL | SWT.BORDER | SWT.TITLE);
		shell.setText(getText());
		createContents(shell);

		// The size is fixed at 320 by 180. On a 1920 by 1080 monitor the shell lands at x 800, y
		// 450.
		final Rectangle bounds = getParent().getDisplay().getMonitors()[0].getBounds();

		final int x = (bounds.width - 320) / 2;
		final int y = (bounds.height - 180) / 2;

		shell.setBounds(x, y, 320, 180);
		shell.open();

		final Display display = getParent().getDisplay();

		// Blocks the caller until OK or Cancel closes the shell, dispatching UI events meanwhile.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}

		// String.split drops trailing empty strings, so "a;b;;" gives ["a", "b"], while an empty
		// field gives a one-element array holding "".
		return retIncludes.split(";");
	}

	private void createContents(final Shell shell) {
		shell.setLayout(new FillLayout());

		Label labelDummy = null;
		GridData data = null;

		final Composite compBase = new Composite(shell, SWT.NONE);
		// The grid has six columns. The label and text span five each, and the four empty labels
		// fill cells ahead of the two buttons.
		compBase.setLayout(new GridLayout(6, false));
		compBase.setData(new GridData(GridData.FILL_BOTH));

		labelDummy = new Label(compBase, SWT.NONE);
		labelDummy.setText(Messages.DialogClipBoardInclude_3);
		data = new GridData();
		data.horizontalSpan = 5;
		labelDummy.setLayoutData(data);

		txtIncludes = new Text(compBase, SWT.BORDER | SWT.MULTI);
		data = new GridData(GridData.FILL_BOTH);
		data.horizontalSpan = 5;
		txtIncludes.setLayoutData(data);

		labelDummy = new Label(compBase, SWT.NONE);
		labelDummy = new Label(compBase, SWT.NONE);
		labelDummy = new Label(compBase, SWT.NONE);
		labelDummy = new Label(compBase, SWT.NONE);

		final Button ok = new Button(compBase, SWT.PUSH);
		ok.setText(Messages.DialogClipBoardInclude_4);
		data = new GridData(GridData.FILL_HORIZONTAL);
		ok.setLayoutData(data);
		ok.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				// The text is read before close, because closing disposes the widget.
				retIncludes = txtIncludes.getText();
				shell.close();
			}
		});

		final Button cancel = new Button(compBase, SWT.PUSH);
		cancel.setText(Messages.DialogClipBoardInclude_5);
		data = new GridData(GridData.FILL_HORIZONTAL);
		cancel.setLayoutData(data);
		cancel.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				retIncludes = "";
				shell.close();
			}
		});

		shell.setDefaultButton(ok);
	}
}

/*
 * Resizable dialog that shows the RPO elements of one server and environment, filtered as the user
 * types. Callers set the elements, object type, title, message and copy-button flag before open,
 * because configureShell and createDialogArea read those fields once. An element is kept when its
 * type equals the chosen type, or the chosen type is OBJECT, and its whole name matches the typed
 * pattern case-insensitively. In the pattern, ? stands for exactly one character and * for any run
 * of characters. The copy button puts the rows currently shown on the clipboard, one per line.
 */
package br.com.welmeren.tds.server.ui.editor.pages.dialogs;

import br.com.welmeren.osgi.messageservice.entity.IRpoElement;
import br.com.welmeren.osgi.messageservice.entity.IRpoElement.RpoObjectType;
import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.ui.Messages;
import br.com.welmeren.tds.server.ui.internal.provider.RpoObjectDetailsLabelProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * Lista os objetos do RPO de um ambiente, filtrados pelo tipo e por um padrão com ? e *.
 */
public class RpoInspectorDialog extends Dialog {

	private final IAppServerInfo server;
	private final String environment;
	/**
	 * Defaults to an empty list, so the table is empty if setElements is never called.
	 */
	private List<IRpoElement> elements = new ArrayList<IRpoElement>();
	/**
	 * OBJECT disables type filtering, so every element passes the type test.
	 */
	private RpoObjectType objectType = RpoObjectType.OBJECT;
	private String message;
	private String title;
	private boolean enableGenerateTextButton;

	public RpoInspectorDialog(final Shell parentShell, final IAppServerInfo server, final String environment) {
		super(parentShell);
		this.server = server;
		this.environment = environment;
		// Adds resizing to the default dialog shell style.
		setShellStyle(getShellStyle() | SWT.RESIZE);
	}

	public void setElements(final List<IRpoElement> elements) {
		this.elements = elements;
	}

	public void setObjectType(final RpoObjectType objectType) {
		this.objectType = objectType;
	}

	public void setMessage(final String message) {
		this.message = message;
	}

	public void setTitle(final String title) {
		this.title = title;
	}

	public void setEnableGenerateTextButton(final boolean enableGenerateTextButton) {
		this.enableGenerateTextButton = enableGenerateTextButton;
	}

	@Override
	protected void configureShell(final Shell newShell) {
		super.configureShell(newShell);
		// The shell title reads, for example, "Fontes - srv1 [P12]", built from the title, the
		// server name and the environment.
		newShell.setText(String.format("%s - %s [%s]", title, server.getName(), environment)); //$NON-NLS-1$
	}

	@Override
	protected Control createDialogArea(final Composite parent) {
		final Composite area = (Composite) super.createDialogArea(parent);
		// setMessage must be called before open, because SWT rejects a null label text.
		new Label(area, SWT.WRAP).setText(message);
		final Text txtPattern = new Text(area, SWT.BORDER | SWT.SEARCH);
		txtPattern.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		final TableViewer viewer = new TableViewer(area, SWT.BORDER | SWT.V_SCROLL | SWT.MULTI);
		final GridData data = new GridData(SWT.FILL, SWT.FILL, true, true);
		// The size hints give the table a starting area of about 500 by 300 pixels before the user
		// resizes it.
		data.heightHint = 300;
		data.widthHint = 500;
		viewer.getTable().setLayoutData(data);
		viewer.setContentProvider(ArrayContentProvider.getInstance());
		viewer.setLabelProvider(new RpoObjectDetailsLabelProvider());
		viewer.addFilter(new ViewerFilter() {
			@Override
			public boolean select(final Viewer v, final Object parentElement, final Object element) {
				final IRpoElement rpo = (IRpoElement) element;
				// The typed text is quoted, and each ? or * closes the quote, inserts . or .*, and
				// reopens it. For example, "A?C*" becomes \QA\E.\QC\E.*\Q\E, which matches ABC1
				// and abcxyz but not AC. An empty field becomes .* and admits every name.
				final String regex = txtPattern.getText().isEmpty() ? ".*" //$NON-NLS-1$
						: Pattern.quote(txtPattern.getText()).replace("?", "\\E.\\Q").replace("*", "\\E.*\\Q"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				// matches() needs the whole name to fit the pattern, so "MAT" alone does not match
				// MATA010, while "MAT*" does.
				return (objectType == RpoObjectType.OBJECT || rpo.getType() == objectType)
						&& Pattern.compile(regex, Pattern.CASE_INSENSITIVE).matcher(rpo.getName()).matches();
			}
		});
		viewer.setInput(elements);
		// Each edit of the pattern refreshes the viewer, which runs the filter again over all
		// elements and compiles the regex again for each one.
		txtPattern.addModifyListener(e -> viewer.refresh());
		if (enableGenerateTextButton) {
			final Button btnText = new Button(area, SWT.PUSH);
			btnText.setText(Messages.InspectorFilteredDialog_0);
			// The button exists only when setEnableGenerateTextButton(true) was called before
			// open.
			btnText.addListener(SWT.Selection, e -> copy(viewer.getTable()));
		}
		return area;
	}

	/**
	 * Copia o texto das linhas visíveis para a área de transferência.
	 */
	private void copy(final Table table) {
		final StringBuilder text = new StringBuilder();
		// getItems holds only the rows that passed the filter, in display order. item.getText()
		// gives the first column's text.
		for (final TableItem item : table.getItems()) {
			text.append(item.getText()).append(System.lineSeparator());
		}
		final Clipboard clipboard = new Clipboard(table.getDisplay());
		clipboard.setContents(new Object[] { text.toString() }, new Transfer[] { TextTransfer.getInstance() });
		// The Clipboard holds a native resource, so it is disposed right after the contents are
		// set.
		clipboard.dispose();
	}
}

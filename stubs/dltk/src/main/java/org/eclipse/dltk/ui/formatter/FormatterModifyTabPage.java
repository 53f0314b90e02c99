// Stand-in for DLTK: org.eclipse.dltk.ui.formatter.FormatterModifyTabPage, a tab with options on the left and the
// preview content, formatted with the dialog's settings, on the right.
package org.eclipse.dltk.ui.formatter;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.eclipse.jface.text.Document;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.eclipse.text.edits.TextEdit;

public abstract class FormatterModifyTabPage implements IFormatterModifiyTabPage {
	private final IFormatterModifyDialog dialog;
	private Text preview;

	public FormatterModifyTabPage(IFormatterModifyDialog dialog) {
		this.dialog = dialog;
	}

	protected abstract void createOptions(IFormatterControlManager manager, Composite parent);

	/** The sample source shown formatted in the preview, or null. */
	protected abstract URL getPreviewContent();

	@Override
	public Control createContents(IFormatterControlManager manager, Composite parent) {
		Composite page = new Composite(parent, SWT.NONE);
		page.setLayout(new GridLayout(2, false));
		Composite options = new Composite(page, SWT.NONE);
		options.setLayout(new GridLayout(2, false));
		options.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, true));
		createOptions(manager, options);
		preview = new Text(page, SWT.BORDER | SWT.MULTI | SWT.READ_ONLY | SWT.V_SCROLL | SWT.H_SCROLL);
		GridData data = new GridData(SWT.FILL, SWT.FILL, true, true);
		data.widthHint = 400;
		data.heightHint = 300;
		preview.setLayoutData(data);
		updatePreview();
		return page;
	}

	@Override
	public void updatePreview() {
		if (preview == null || preview.isDisposed()) {
			return;
		}
		String source = readPreview();
		try {
			IScriptFormatter formatter = dialog.getFormatterFactory().createFormatter("\n", dialog.getPreferences()); //$NON-NLS-1$
			TextEdit edit = formatter == null ? null : formatter.format(source, 0, source.length(), 0);
			if (edit != null) {
				Document document = new Document(source);
				edit.apply(document);
				source = document.get();
			}
		} catch (Exception e) {
			// the unformatted sample is shown
		}
		preview.setText(source);
	}

	private String readPreview() {
		URL url = getPreviewContent();
		if (url == null) {
			return ""; //$NON-NLS-1$
		}
		try (InputStream stream = url.openStream()) {
			return new String(stream.readAllBytes(), StandardCharsets.ISO_8859_1);
		} catch (IOException e) {
			return ""; //$NON-NLS-1$
		}
	}
}

/*
 * Supplies the DLTK language toolkit for this language; it reports the language name and project
 * nature id, and returns no content type.
 */
package br.com.welmeren.tds.sdk.ui;

import org.eclipse.dltk.core.AbstractLanguageToolkit;
import org.eclipse.dltk.core.IDLTKLanguageToolkit;

public class WelmerenLanguageToolkit extends AbstractLanguageToolkit implements IDLTKLanguageToolkit {

	@Override
	public String getLanguageContentType() {
		return null;
	}

	@Override
	public String getNatureId() {
		return "br.com.welmeren.tds.WelmerenNature";
	}

	@Override
	public String getLanguageName() {
		return "WELMEREN";
	}

}

package br.com.welmeren.tds.sdk.fourgl;

import br.com.welmeren.tds.sdk.fourgl.nature.FourglNature;

import org.eclipse.dltk.core.AbstractLanguageToolkit;
import org.eclipse.dltk.core.IDLTKLanguageToolkit;

/**
 * 4GL Language Toolkit.
 */
public final class FourglLanguageToolkit extends AbstractLanguageToolkit implements IDLTKLanguageToolkit {

	private static FourglLanguageToolkit defaultInstance;

	/**
	 * @return FourglLanguageToolkit, one instance shared by every caller
	 */
	public static IDLTKLanguageToolkit getDefault() {
		if (defaultInstance == null) {
			defaultInstance = new FourglLanguageToolkit();
		}

		return defaultInstance;
	}

	/**
	 * The content type of 4GL sources and forms (.4gl and .per), so that both become source modules.
	 */
	@Override
	public String getLanguageContentType() {
		return "br.com.welmeren.tds.server.fourglextended.contenttype"; //$NON-NLS-1$
	}

	@Override
	public String getLanguageName() {
		return "4GL"; //$NON-NLS-1$
	}

	@Override
	public String getNatureId() {
		return FourglNature.NATURE_ID;
	}

	@Override
	public String getPreferenceQualifier() {
		return "br.com.welmeren.tds.sdk.fourgl"; //$NON-NLS-1$
	}

}

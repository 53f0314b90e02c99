/*
 * Describes AdvPL to the DLTK framework by returning its display name and the identifiers for its
 * content type, project nature and preference node, and hands out one shared instance that is
 * created when first requested.
 */
package br.com.welmeren.tds.sdk.advpl;

import org.eclipse.dltk.core.AbstractLanguageToolkit;
import org.eclipse.dltk.core.IDLTKLanguageToolkit;

/**
 * AdvPL Language Toolkit.
 *
 */
@SuppressWarnings("restriction")
public final class AdvplLanguageToolkit extends AbstractLanguageToolkit implements IDLTKLanguageToolkit {
	/**
	 * Shared instance, null until getDefault first runs and then kept for the life of the class.
	 */
	private static AdvplLanguageToolkit defaultInstance;

	/**
	 * @return AdvplLanguageToolkit
	 */
	public static IDLTKLanguageToolkit getDefault() {
		// The instance is built only on the first call; each later call skips this branch and
		// returns that same object.
		if (defaultInstance == null) {
			defaultInstance = new AdvplLanguageToolkit();
		}

		return defaultInstance;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see org.eclipse.dltk.core.AbstractLanguageToolkit#getLanguageContentType()
	 */
	@Override
	public String getLanguageContentType() {
		return "br.com.welmeren.tds.server.advpl.contenttype"; //$NON-NLS-1$
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see org.eclipse.dltk.core.AbstractLanguageToolkit#getLanguageName()
	 */
	@Override
	public String getLanguageName() {
		return "AdvPL";
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see org.eclipse.dltk.core.AbstractLanguageToolkit#getNatureId()
	 */
	@Override
	public String getNatureId() {
		return "br.com.welmeren.tds.sdk.nature.AdvplNature"; //$NON-NLS-1$
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see org.eclipse.dltk.core.AbstractLanguageToolkit#getPreferenceQualifier()
	 */
	@Override
	public String getPreferenceQualifier() {
		// Preferences for the language are read and stored under this qualifier, which is also the
		// package name.
		return "br.com.welmeren.tds.sdk.advpl"; //$NON-NLS-1$
	}

}

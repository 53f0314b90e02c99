package br.com.welmeren.tds.sdk.ui.completion;

import br.com.welmeren.tds.sdk.ui.SdkUIActivator;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.jface.preference.IPreferenceStore;

/**
 *
 * Classe responsavel por inicializar as preferencias de autocompletar
 *
 */
public class CodeCompletionInitializer extends AbstractPreferenceInitializer {

	/**
	 * Construtor padrão
	 */
	public CodeCompletionInitializer() {

	}

	/**
	 * Define os valores iniciais, prevendo as preferências da página
	 */
	public void initializeDefaultPreferences() {

		final IPreferenceStore store = SdkUIActivator.getDefault().getPreferenceStore();

		store.setDefault(CodeCompletionConstants.COMPLETION_RPO_SEARCH_OPTIONS, CodeCompletionConstants.COMPLETION_RPO_OPTION_3);
		// Option 3 as the default leaves the size field enabled, and 3 passes the page's check
		// that the size be above zero.
		store.setDefault(CodeCompletionConstants.COMPLETION_RPO_PREFIX_MIN_SIZE, 3);

	}

}

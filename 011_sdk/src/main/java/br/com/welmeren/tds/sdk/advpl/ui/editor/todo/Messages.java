/*
 * Loads localized strings for the to-do preference page. The static block binds each public static
 * String field to the key of the same name in the BUNDLE_NAME properties bundle.
 */
package br.com.welmeren.tds.sdk.advpl.ui.editor.todo;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
    private static final String BUNDLE_NAME = "br.com.welmeren.tds.sdk.advpl.ui.editor.todo.messages"; //$NON-NLS-1$
    public static String AdvplTodoTaskPreferencePage_0;
    static {
	// initialize resource bundle
	NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    private Messages() {
    }
}

/*
 * Double-click word selection for the language, passing '.' and ',' to the shared strategy as its
 * break characters.
 */
package br.com.welmeren.tds.sdk.fourgl.ui.editor.action;

import br.com.welmeren.tds.sdk.ui.editor.click.SdkTextDoubleClickStrategy;

public class FourglTextDoubleClickStrategy extends SdkTextDoubleClickStrategy {

	public static final char[] BREAK_CHARACTERS = { '.', ',' };

	public FourglTextDoubleClickStrategy() {
        super(BREAK_CHARACTERS);
    }

}

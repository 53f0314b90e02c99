package br.com.welmeren.tds.sdk.advpl.ui.editor.action;

import br.com.welmeren.tds.sdk.ui.editor.click.SdkTextDoubleClickStrategy;

/**
 * Define a estratégia de "reconhecer / expandir" as seções de um palavra para
 * seleção de seções. Essa definição é importante para que a realce de palavra
 * "matche" os limites da palavra que está sendo realçada.
 */
public class AdvplTextDoubleClickStrategy extends
		SdkTextDoubleClickStrategy {
	/**
	 * Period, colon and comma end a word on double-click, so selection stops at them.
	 */
	public static final char[] BREAK_CHARACTERS = {'.', ':', ','};

	public AdvplTextDoubleClickStrategy() {
		super(BREAK_CHARACTERS);
	}
}

/*
 * Selection engine for 4GL that adds nothing to the inherited behaviour.
 */
package br.com.welmeren.tds.sdk.fourgl.ui.internal.textHover;

import br.com.welmeren.tds.sdk.ui.selection.SelectionEngine;

public class FourglSelectionEngine extends SelectionEngine {

	public FourglSelectionEngine() {
		super();
	}
}

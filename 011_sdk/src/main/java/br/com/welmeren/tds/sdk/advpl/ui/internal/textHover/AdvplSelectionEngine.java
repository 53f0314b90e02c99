/*
 * An ADVPL selection engine with no behavior beyond its base class.
 */
package br.com.welmeren.tds.sdk.advpl.ui.internal.textHover;

import br.com.welmeren.tds.sdk.ui.selection.SelectionEngine;

public class AdvplSelectionEngine extends SelectionEngine {
}

/*
 * Debug text hover for 4GL code: doGetExpression passes the hovered word to the workbench's 4GL
 * record helper and returns that result as the expression.
 */
package br.com.welmeren.tds.sdk.fourgl.ui.internal.textHover;

import br.com.welmeren.tds.debug.ui.texthover.AbstractDebugTextHover;
import br.com.welmeren.tds.workbench.TdsUtils;

public class FourglDebugTextHover extends AbstractDebugTextHover {

	public FourglDebugTextHover() {
		super();
	}

	@Override
	protected String doGetExpression(String wordToEvaluate) {
		return TdsUtils.getFourGLRecordExpression(wordToEvaluate);
	}
}

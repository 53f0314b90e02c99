package br.com.welmeren.tds.sdk.advpl.parser.structure;

/**
 * Declaração de IfDefined para o AdvPL.
 *
 */
public class IfDefined extends HeaderDecision {

	private ElseDefined elseDefine;
	private final String condition;

	/**
	 * <p/>
	 * O IfDefined deve ser preenchido com a condição, inicio correto e fim do statement, usar o {@link #setElseDefine} caso exista um {@link ElseDefined}
	 *
	 * @param conditionParam
	 * @param IfDefineStartIndex
	 * @param IfDefineEndIndex
	 *            int
	 */
	public IfDefined(final String conditionParam, final int IfDefineStartIndex, final int IfDefineEndIndex) {
		super(IfDefineStartIndex, IfDefineEndIndex);
		this.condition = conditionParam;
	}

	/**
	 * @param elseDefine
	 */
	public final void setElseDefine(final ElseDefined elseDefine) {
		// Requires setBlock to have been called first. The block is made to run from this
		// directive's end to the else start. For example, an end of 40 and an else at 90 give a
		// block of 40 to 90.
		this.addStatement(elseDefine);
		super.getBlock().setStart(end());
		super.getBlock().setEnd(elseDefine.sourceStart());
		this.elseDefine = elseDefine;
	}

	public final ElseDefined getElseDefine() {
		return this.elseDefine;
	}

	public final String getCondition() {
		return this.condition;
	}

}

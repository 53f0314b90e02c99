package br.com.welmeren.tds.sdk.advpl.parser.structure;

public class IfNotDefined extends HeaderDecision {

	private ElseDefined elseDefine;
	private final String condition;

	/**
	 * <p/>
	 * O IfNotDefined deve ser preenchido com a condição, inicio correto e fim do statement, usar o {@link #setElseDefine} caso exista um {@link ElseDefined}
	 *
	 * @param conditionParam
	 * @param IfNotDefineStartIndex
	 * @param IfNotDefineEndIndex
	 *            int
	 */
	public IfNotDefined(final String conditionParam, final int IfNotDefineStartIndex, final int IfNotDefineEndIndex) {
		super(IfNotDefineStartIndex, IfNotDefineEndIndex);
		this.condition = conditionParam;
	}

	/**
	 * @param elseDefine
	 */
	public final void setElseDefine(final ElseDefined elseDefine) {
		// Only stores the branch. Unlike IfDefined, it neither adds the branch as a statement nor
		// adjusts the block.
		this.elseDefine = elseDefine;
	}

	public final ElseDefined getElseDefine() {
		return this.elseDefine;
	}

	public final String getCondition() {
		return this.condition;
	}
}

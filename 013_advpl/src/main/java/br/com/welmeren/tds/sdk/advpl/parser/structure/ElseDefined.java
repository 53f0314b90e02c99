package br.com.welmeren.tds.sdk.advpl.parser.structure;

/**
 * Else branch of an IfDefined or IfNotDefined. It holds only start and end offsets and no
 * condition.
 */
public class ElseDefined extends HeaderDecision {

	/**
	 * ElseDefined.
	 *
	 * @param ElseDefineStartIndex
	 *            int
	 * @param ElseDefineEndIndex
	 *            int
	 */
	public ElseDefined(final int ElseDefineStartIndex, final int ElseDefineEndIndex) {
		super(ElseDefineStartIndex, ElseDefineEndIndex);
	}
}

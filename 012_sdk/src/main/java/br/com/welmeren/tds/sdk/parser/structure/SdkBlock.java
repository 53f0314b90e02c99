package br.com.welmeren.tds.sdk.parser.structure;

import org.eclipse.dltk.ast.ASTNode;
import org.eclipse.dltk.ast.statements.Block;

/**
 * Block that host the execution block. This is a specialized implementation of DLTK class with additional controls to
 * store the SOURCE code offset and length (for shis startBegin/stopBegin and startEnd/stopEnd are required the +1 due
 * +1 in the SOURCE code interpreter from Java / ANTLR)
 */
public class SdkBlock extends Block {
	private int beginLenght;

	private int endLenght;

	/**
	 * @return the beginLenght
	 */
	public final int getBeginLenght() {
		return beginLenght;
	}

	/**
	 * @param beginLenght
	 *            the beginLenght to set
	 */
	public final void setBeginLenght(final int beginLenght) {
		this.beginLenght = beginLenght;
	}

	/**
	 * @return the endLenght
	 */
	public final int getEndLenght() {
		return endLenght;
	}

	/**
	 * @param endLenght
	 *            the endLenght to set
	 */
	public final void setEndLenght(final int endLenght) {
		this.endLenght = endLenght;
	}

	/**
	 * Skips a node already present (compared with equals), since the closing logic may attach the
	 * same block again; each call scans the whole statement list.
	 */
	@Override
	public void addStatement(final ASTNode nodeToAdd) {
		if (!getStatements().contains(nodeToAdd)) {
			super.addStatement(nodeToAdd);
		}

	}

}

package br.com.welmeren.tds.sdk.parser.structure;

import org.eclipse.dltk.ast.ASTNode;
import org.eclipse.dltk.ast.statements.Block;

/**
 * Block that host the execution block. This is a specialized implementation of DLTK class with additional controls to
 * store the SOURCE code offset and length (for shis startBegin/stopBegin and startEnd/stopEnd are required the +1 due
 * +1 in the SOURCE code interpreter from Java / ANTLR)
 */
public class SdkBlock extends Block {
	private int beginLength;

	private int endLength;

	/**
	 * @return the beginLength
	 */
	public final int getBeginLength() {
		return beginLength;
	}

	/**
	 * @param beginLength
	 *            the beginLength to set
	 */
	public final void setBeginLength(final int beginLength) {
		this.beginLength = beginLength;
	}

	/**
	 * @return the endLength
	 */
	public final int getEndLength() {
		return endLength;
	}

	/**
	 * @param endLength
	 *            the endLength to set
	 */
	public final void setEndLength(final int endLength) {
		this.endLength = endLength;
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

package br.com.welmeren.tds.sdk.parser.structure;

import br.com.welmeren.tds.sdk.parser.structure.documentation.IDocumentable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.dltk.ast.declarations.FieldDeclaration;
import org.eclipse.dltk.ast.declarations.MethodDeclaration;
import org.eclipse.dltk.ast.statements.Block;

/**
 * Implementation of base class to ADVPL function's declaration
 */
public class SdkMethodDeclaration extends MethodDeclaration implements IDocumentable {
	/**
	 * Holds only the variables; addVariable also puts each one among the statements, so both lists
	 * grow together.
	 */
	private final List<FieldDeclaration> variables = new ArrayList<FieldDeclaration>();
	private int returnStatementBegin;
	private int returnStatementLength;

	/**
	 * Constructor
	 * 
	 * @param name
	 *            Function name
	 * @param nameStart
	 *            Offset of name begin in the source code
	 * @param nameEnd
	 *            Offset of name end in the source code
	 * @param declStart
	 *            Offset of name declaration begin in the source code
	 * @param declEnd
	 *            Offset of name declaration end in the source code
	 */
	public SdkMethodDeclaration(final String name, final int nameStart, final int nameEnd, final int declStart,
			final int declEnd) {
		super(name, nameStart, nameEnd, declStart, declEnd);

	}

	/**
	 * @return the returnStatementBegin
	 */
	public final int getReturnStatementBegin() {
		return returnStatementBegin;
	}

	/**
	 * @param returnStatementBegin
	 *            the returnStatementBegin to set
	 */
	public final void setReturnStatementBegin(final int returnStatementBegin) {
		this.returnStatementBegin = returnStatementBegin;
	}

	/**
	 * @return the returnStatementLength
	 */
	public final int getReturnStatementLength() {
		return returnStatementLength;
	}

	/**
	 * @param returnStatementLength
	 *            the returnStatementLength to set
	 */
	public final void setReturnStatementLength(final int returnStatementLength) {
		this.returnStatementLength = returnStatementLength;
	}

	/**
	 * Method that add the a variable in the function and append in the body to evaluate the scope of the variables
	 * 
	 * @param variable
	 *            Variable to add
	 */
	@SuppressWarnings("unchecked")
	public final void addVariable(final FieldDeclaration variable) {
		// Added to the real statement list, not to the copy getStatements returns; placing it
		// among the statements lets scope be judged by position in the body.
		super.getStatements().add(variable);
		this.variables.add(variable);
	}

	/**
	 * Method that add all variables in the function
	 * 
	 * @param variablesList
	 *            Variables to add
	 */
	public final void addAllVariables(final List variablesList) {
		// Raw list: an element that is not a FieldDeclaration throws ClassCastException, after the
		// earlier elements were already added.
		for (Object var : variablesList) {
			addVariable((FieldDeclaration) var);
		}
	}

	/**
	 * Method that return all function's blocks
	 * 
	 * @return Function's blocks
	 */
	public final List<Block> getStatementsBlocks() {
		List<Block> blocksList = new ArrayList<Block>();
		for (Object objectStatement : getStatements()) {
			if (objectStatement instanceof Block) {
				blocksList.add((Block) objectStatement);
			}
		}

		return blocksList;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public List getStatements() {
		// Returns a new list on each call, so changes to the result leave this declaration
		// unchanged; code here that must modify statements uses super.getStatements().
		List sourceList = new ArrayList(super.getStatements());
		Collections.copy(sourceList, super.getStatements());
		return sourceList;
	}

	/**
	 * Method that returns all variables of this function
	 * 
	 * @return Fields
	 */
	public final List<FieldDeclaration> getVariables() {
		return variables;
	}

	/**
	 * @param block
	 */
	@SuppressWarnings("unchecked")
	public void addStatement(final Block block) {
		// Skips a block already listed and the function body itself, which the closing code in the
		// module passes here when no inner block is open.
		if (!super.getStatements().contains(block) && this.getBody() != block) {
			super.getStatements().add(block);
		}
	}

	@Override
	public String getDocumentationType() {
		return DocumentationTypes.METHOD.getName();
	}

}

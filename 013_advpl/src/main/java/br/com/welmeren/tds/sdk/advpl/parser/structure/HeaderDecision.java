/*
 * Represents a conditional header section as a DLTK Block that groups the constants, commands,
 * includes and nested decisions found inside it. Each add method records the element twice: in the
 * Block's generic statement list and in its own typed list. The traverse override reads only the
 * typed lists, so a visitor sees elements grouped by kind rather than in source order. IfDefined
 * and ElseDefined extend it.
 */
package br.com.welmeren.tds.sdk.advpl.parser.structure;

import br.com.welmeren.tds.sdk.parser.structure.SdkInclude;
import br.com.welmeren.tds.sdk.parser.structure.declaration.SdkCommand;
import br.com.welmeren.tds.sdk.parser.structure.declaration.SdkConstant;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.dltk.ast.ASTVisitor;
import org.eclipse.dltk.ast.statements.Block;

/**
 * Declaração de decisão de cabeçalho.
 *
 */
public class HeaderDecision extends Block {

	private final List<SdkConstant> constants;
	private final List<SdkCommand> commands;
	private final List<SdkInclude> includes;
	private final List<HeaderDecision> headerBlocks;
	/**
	 * A separate inner block that traverse never visits.
	 */
	private Block block;

	/**
	 * Construtor (default)
	 *
	 * @param declStart
	 * @param declEnd
	 */
	public HeaderDecision(final int declStart, final int declEnd) {
		super(declStart, declEnd);

		this.constants = new ArrayList<>();
		this.commands = new ArrayList<>();
		this.includes = new ArrayList<>();
		this.headerBlocks = new ArrayList<>();
	}

	/**
	 * @param constant
	 */
	public final void addConstant(final SdkConstant constant) {
		this.addStatement(constant);
		constants.add(constant);
	}

	/**
	 *
	 * @return
	 */
	public final List<SdkConstant> getConstants() {
		return constants;
	}

	/**
	 * @param command
	 */
	public final void addCommand(final SdkCommand command) {
		this.addStatement(command);
		commands.add(command);
	}

	/**
	 *
	 * @return
	 */
	public final List<SdkCommand> getCommands() {
		return commands;
	}

	/**
	 * @param include
	 */
	public final void addInclude(final SdkInclude include) {
		this.addStatement(include);
		includes.add(include);
	}

	/**
	 *
	 * @return
	 */
	public final List<SdkInclude> getIncludes() {
		return includes;
	}

	/**
	 * @param headerDecisionStatement
	 */
	public final void addHeaderDecision(final HeaderDecision headerDecisionStatement) {
		// Nested decisions can hold their own constants and further decisions, so traverse
		// recurses through this list.
		this.addStatement(headerDecisionStatement);
		headerBlocks.add(headerDecisionStatement);
	}

	/**
	 *
	 * @return
	 */
	public final List<HeaderDecision> getStructures() {
		return headerBlocks;
	}

	public final Block getBlock() {
		return block;
	}

	/**
	 * IfDefined.setElseDefine resizes this block, so it must be set before an else branch is
	 * attached.
	 */
	public final void setBlock(final Block block) {
		this.block = block;
	}

	@Override
	public void traverse(final ASTVisitor visitor) throws Exception {
		// If visit returns false, all children and the endvisit call are skipped.
		if (visitor.visit(this)) {
			// Visits every constant first, then commands, includes and nested decisions, whatever
			// order they were added in.
			for (final SdkConstant constant : this.constants) {
				constant.traverse(visitor);
			}

			for (final SdkCommand command : this.commands) {
				command.traverse(visitor);
			}

			for (final SdkInclude include : this.includes) {
				include.traverse(visitor);
			}

			for (final HeaderDecision headerBlock : this.headerBlocks) {
				headerBlock.traverse(visitor);
			}

			visitor.endvisit(this);
		}
	}
}

/*
 * Builds a form's AST while the ANTLR walk leaves each rule. A DATABASE name becomes a
 * FourglDatabase statement. Each section becomes a PerBlock, added to the module in the order the
 * walk leaves the sections, and holds one entry per table, attribute or named instruction. Every
 * node is placed by token character indexes. All state lives in the module passed in, so one
 * listener fills one module.
 */
package br.com.welmeren.tds.sdk.fourgl.per.parser.impl;

import br.com.welmeren.tds.sdk.fourgl.parser.structure.FourglDatabase;
import br.com.welmeren.tds.sdk.fourgl.per.parser.PerGrammar.*;
import br.com.welmeren.tds.sdk.fourgl.per.parser.PerGrammarBaseListener;
import br.com.welmeren.tds.sdk.fourgl.per.parser.structure.PerAttribute;
import br.com.welmeren.tds.sdk.fourgl.per.parser.structure.PerBlock;
import br.com.welmeren.tds.sdk.fourgl.per.parser.structure.PerInstruction;
import br.com.welmeren.tds.sdk.fourgl.per.parser.structure.PerModuleDeclaration;
import br.com.welmeren.tds.sdk.fourgl.per.parser.structure.PerTable;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.Token;

/**
 * Fills the form module while the parse runs: its database and one block per section, holding the
 * section's tables, attributes or instructions.
 */
public final class PerListener extends PerGrammarBaseListener {

	private final PerModuleDeclaration declaration;

	public PerListener(final PerModuleDeclaration declaration) {
		this.declaration = declaration;
	}

	@Override
	public void exitDatabase(final DatabaseContext ctx) {
		// A DATABASE rule parsed without a name token adds no statement at all.
		if (ctx.ID(0) != null) {
			declaration.addStatement(new FourglDatabase(ctx.ID(0).getText(), ctx.getStart().getStartIndex(),
					ctx.getStop().getStopIndex()));
		}
	}

	@Override
	public void exitScreen(final ScreenContext ctx) {
		// setScreen ignores every block after the first, so a second SCREEN is added as a block
		// but never becomes the screen.
		declaration.setScreen(addBlock(ctx, ctx.end));
	}

	@Override
	public void exitTables(final TablesContext ctx) {
		final PerBlock block = addBlock(ctx, ctx.end);
		for (TableContext table : ctx.table()) {
			block.addStatement(new PerTable(table.getStart().getText(), table.getStart().getStartIndex(),
					table.getStop().getStopIndex()));
		}
	}

	@Override
	public void exitAttributes(final AttributesContext ctx) {
		final PerBlock block = addBlock(ctx, ctx.end);
		for (AttributeContext attribute : ctx.attribute()) {
			block.addStatement(new PerAttribute(attribute.getStart().getText(), attribute.getStart().getStartIndex(),
					attribute.getStop().getStopIndex()));
		}
	}

	@Override
	public void exitInstructions(final InstructionsContext ctx) {
		final PerBlock block = addBlock(ctx, ctx.end);
		for (InstructionContext instruction : ctx.instruction()) {
			// An instruction whose name token was not matched is left out of the block.
			if (instruction.name != null) {
				block.addStatement(new PerInstruction(instruction.name.getText(),
						instruction.getStart().getStartIndex(), instruction.getStop().getStopIndex()));
			}
		}
	}

	/**
	 * A block from the section keyword to its END, or to just past the section's last character
	 * when END is missing.
	 */
	private PerBlock addBlock(final ParserRuleContext ctx, final Token end) {
		final Token keyword = ctx.getStart();
		// ANTLR's error recovery can supply a missing END as a token with start index -1, so both
		// null and a negative index count as no END.
		final boolean hasEnd = end != null && end.getStartIndex() >= 0;
		// With END at 80 the block ends at 80; without it, a section whose last character is at 60
		// ends at 61.
		final PerBlock block = new PerBlock(keyword.getText(), keyword.getStartIndex(),
				hasEnd ? end.getStartIndex() : ctx.getStop().getStopIndex() + 1);
		// Stop minus start is one less than the keyword's length: SCREEN at 15..20 gives 5.
		block.setBeginLength(keyword.getStopIndex() - keyword.getStartIndex());
		if (hasEnd) {
			block.setEndLength(end.getStopIndex() - end.getStartIndex());
		}
		declaration.addStatement(block);
		return block;
	}
}

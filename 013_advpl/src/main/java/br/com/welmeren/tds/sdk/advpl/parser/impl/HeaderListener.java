/*
 * Builds the file's preprocessor model as an ANTLR walk leaves each #define, #undef, #include,
 * #command and conditional rule. Constants and includes go to the module declaration when no
 * conditional is open. Otherwise they go to the innermost open #ifdef, #ifndef or #else block,
 * which sits on top of a stack that every callback shares. Opening directives create a decision,
 * attach it to its parent and push it, and #endif pops it and stamps the block end, so callbacks
 * must arrive in source order. Commands always go straight to the module declaration.
 */
package br.com.welmeren.tds.sdk.advpl.parser.impl;

import br.com.welmeren.tds.sdk.advpl.parser.AdvplGrammar;
import br.com.welmeren.tds.sdk.advpl.parser.AdvplGrammarBaseListener;
import br.com.welmeren.tds.sdk.advpl.parser.structure.AdvplModuleDeclaration;
import br.com.welmeren.tds.sdk.advpl.parser.structure.ElseDefined;
import br.com.welmeren.tds.sdk.advpl.parser.structure.HeaderDecision;
import br.com.welmeren.tds.sdk.advpl.parser.structure.IfDefined;
import br.com.welmeren.tds.sdk.advpl.parser.structure.IfNotDefined;
import br.com.welmeren.tds.sdk.parser.structure.SdkInclude;
import br.com.welmeren.tds.sdk.parser.structure.declaration.SdkConstant;
import br.com.welmeren.tds.sdk.parser.structure.declaration.SdkDeclarationStatement;

import java.util.Stack;

import org.eclipse.dltk.ast.statements.Block;

/**
 * Listener utilizado para montagem dos elementos de #INCLUDE, #DEFINE e
 * #COMMAND expostos no cabeçalho do arquivo
 */
public final class HeaderListener extends AdvplGrammarBaseListener {

	/**
	 * Module model that receives top-level constants and includes, every command, and the
	 * outermost conditional blocks.
	 */
	private final AdvplModuleDeclaration declaration;
	/**
	 * Open conditional blocks, with the innermost on top. An else is pushed above its own if, so a
	 * single #endif may close two entries.
	 */
	private final Stack<HeaderDecision> ifDefinedBlocks;

	/**
	 * @param declaration Declaração do arquivo a ser montada pelo Listener
	 */
	public HeaderListener(AdvplModuleDeclaration declaration) {
		super();
		this.declaration = declaration;
		ifDefinedBlocks = new Stack<HeaderDecision>();
	}

	@Override
	public void exitDefineConstant(AdvplGrammar.DefineConstantContext ctx) {
		// Missing or blank identifiers are skipped, so no nameless constant is recorded.
		if ((ctx.ID() != null) && (!ctx.ID().getText().trim().isEmpty())) {
			// The name range ends at the identifier's inclusive stop index, while the statement
			// range ends one past the last token. For '#define A 1' at offset 0, the name spans
			// 8..8 and the statement spans 0..11.
			SdkConstant constant = new SdkConstant(ctx.ID().getText().trim(),
					ctx.ID().getSymbol().getStartIndex(), ctx.ID().getSymbol().getStopIndex(),
					ctx.getStart().getStartIndex(), ctx.getStop().getStopIndex() + 1);

			if (ctx.assignementValue() != null) {
				// The value is the raw assignment text, trimmed, not an evaluated result.
				constant.setValue(ctx.assignementValue().getText().trim());
			}
			constant.setModifier(2);

			// Inside a conditional only the innermost open block gets the constant, not the
			// enclosing blocks or the module.
			if (ifDefinedBlocks.size() == 0) {
				declaration.addConstant(constant);
			} else {
				final HeaderDecision decisionStructure = ifDefinedBlocks.peek();
				decisionStructure.addConstant(constant);
			}
		}
	}

	@Override
	public void exitUndefineConstant(AdvplGrammar.UndefineConstantContext ctx) {
		if (ctx.ID() != null) {
			// Inside a conditional, #undef searches only the innermost block's constants, so a
			// top-level #define of the same name stays in place.
			if (ifDefinedBlocks.size() != 0) {
				final HeaderDecision decisionStructure = ifDefinedBlocks.peek();

				SdkConstant defineFound = null;

				// The loop keeps the last case-insensitive match, so if a block defines X twice,
				// only the later one is removed.
				for (SdkConstant define : decisionStructure.getConstants()) {
					if (define.getName().equalsIgnoreCase(ctx.ID().getText())) {
						defineFound = define;
					}
				}
				if (defineFound != null) {
					decisionStructure.getConstants().remove(defineFound);
				}
			} else {
				// At top level, every constant whose name matches, ignoring case, is removed.
				declaration.getConstants().removeIf(define -> define.getName().equalsIgnoreCase(ctx.ID().getText()));
			}
		}
	}

	@Override
	public void exitDefineInclude(AdvplGrammar.DefineIncludeContext ctx) {
		int nameStart = 0;
		int nameEnd = 0;
		String includeName = "";

		final String text = ctx.getText();
		if (text != null) {
			// Unlike constants, both the name range and the statement range span the whole
			// directive and end at the inclusive stop index of its last token.
			nameStart = ctx.getStart().getStartIndex();
			nameEnd = ctx.getStop().getStopIndex();
			includeName = extractIncludeName(text);
			// The name is always the literal "include", and the file reference is kept as the
			// value.
			SdkInclude include = new SdkInclude("include", nameStart, nameEnd, ctx.getStart().getStartIndex(),
					ctx.getStop().getStopIndex());
			include.setValue(includeName);

			// Same routing as constants: an open conditional takes the include instead of the
			// module.
			if (ifDefinedBlocks.size() == 0) {
				this.declaration.addInclude(include);
			} else {
				final HeaderDecision decisionStructure = ifDefinedBlocks.peek();
				decisionStructure.getIncludes().add(include);
			}
		}
	}

	/**
	 * Returns the text from the first quote onward, quotes included: #include"a.ch" gives "a.ch".
	 * A single quote anywhere in the text makes it the delimiter; with no quote, "<" is.
	 */
	private String extractIncludeName(String text) {
		String token = "\"";
		if (text.contains("'")) {
			token = "'";
		} else if (!text.contains(token)) {
			token = "<";
		}

		// Math.max turns a missing delimiter's -1 into 0, so the whole text is returned. For
		// example, '#include<a.ch>' gives '<a.ch>'.
		return text.substring(Math.max(text.indexOf(token), 0));
	}

	@Override
	public void exitIfDefineStatement(AdvplGrammar.IfDefineStatementContext ctx) {
		// A nested #ifdef is attached to the enclosing decision on top of the stack, and an
		// outermost one goes to the module.
		if (ifDefinedBlocks.size() > 0) {
			final HeaderDecision structure = ifDefinedBlocks.peek();
			final IfDefined newIfDefined = new IfDefined(ctx.expValue().getText(),
					ctx.getStart().getStartIndex(), ctx.getStop().getStopIndex());
			
			structure.addHeaderDecision(newIfDefined);
			
			// Only the start is known here. The block end is filled in when the matching #endif
			// pops this entry.
			final Block block = new Block();
			block.setStart(ctx.getStart().getStartIndex());
			newIfDefined.setBlock(block);
			ifDefinedBlocks.add(newIfDefined);

		} else {
			final IfDefined newIfDefined = new IfDefined(ctx.expValue().getText(),
					ctx.getStart().getStartIndex(),ctx.getStop().getStopIndex());
			this.declaration.addHeaderDecisionStatement(newIfDefined);

			final Block block = new Block();
			block.setStart(ctx.getStart().getStartIndex());
			newIfDefined.setBlock(block);
			ifDefinedBlocks.add(newIfDefined);

		}
	}

	@Override
	public void exitIfNotDefineStatement(AdvplGrammar.IfNotDefineStatementContext ctx) {
		// Mirrors the #ifdef handling: the IfNotDefined is attached to its parent or to the
		// module, then pushed.
		if (ifDefinedBlocks.size() > 0) {
			final HeaderDecision structure = ifDefinedBlocks.peek();
			final IfNotDefined newIfNotDefined = new IfNotDefined(ctx.expValue().getText(),
					ctx.getStart().getStartIndex(),ctx.getStop().getStopIndex());
			structure.addHeaderDecision(newIfNotDefined);

			final Block block = new Block();
			block.setStart(ctx.getStart().getStartIndex());
			newIfNotDefined.setBlock(block);

			ifDefinedBlocks.add(newIfNotDefined);
		} else {
			final IfNotDefined newIfNotDefined = new IfNotDefined(ctx.expValue().getText(),
					ctx.getStart().getStartIndex(),ctx.getStop().getStopIndex());
			final Block block = new Block();
			block.setStart(ctx.getStart().getStartIndex());
			newIfNotDefined.setBlock(block);

			this.declaration.addHeaderDecisionStatement(newIfNotDefined);
			ifDefinedBlocks.add(newIfNotDefined);
		}
	}

	@Override
	public void exitElseDefineStatement(AdvplGrammar.ElseDefineStatementContext ctx) {
		// An #else with no open conditional is ignored. Otherwise it is attached to the if on top
		// and pushed above it, so the constants and includes that follow go to the else branch.
		if (ifDefinedBlocks.size() > 0) {
			final HeaderDecision structure = ifDefinedBlocks.peek();
			final ElseDefined elseDefined = new ElseDefined(ctx.getStart().getStartIndex(),ctx.getStop().getStopIndex());
			if (structure instanceof IfDefined) {
				((IfDefined) structure).setElseDefine(elseDefined);
			} else if (structure instanceof IfNotDefined) {
				((IfNotDefined) structure).setElseDefine(elseDefined);
			}

			final Block block = new Block();
			block.setStart(ctx.getStart().getStartIndex());
			elseDefined.setBlock(block);

			ifDefinedBlocks.add(elseDefined);
		}
	}

	@Override
	public void exitEndDefineIfStatement(AdvplGrammar.EndDefineIfStatementContext ctx) {
		// Popping an else also pops the if beneath it, so both blocks get the same end. For
		// '#ifdef A / #else / #endif' the stack holds [if, else] and ends empty. An #endif on an
		// empty stack changes nothing.
		if (ifDefinedBlocks.size() > 1) {
			final HeaderDecision structure = ifDefinedBlocks.pop();
			structure.getBlock().setEnd(ctx.getStop().getStopIndex());
			if (structure instanceof ElseDefined) {
				final HeaderDecision decisionStructure = ifDefinedBlocks.pop();
				decisionStructure.getBlock().setEnd(ctx.getStop().getStopIndex());
			}
		} else if (ifDefinedBlocks.size() == 1) {
			final HeaderDecision structure = ifDefinedBlocks.pop();
			structure.getBlock().setEnd(ctx.getStop().getStopIndex());
		}
	}

	@Override
	public void exitDefineCommand(AdvplGrammar.DefineCommandContext ctx) {
		// The name range covers only the first token of the command declaration, while the
		// statement range covers the whole rule.
		SdkDeclarationStatement declarationStatement = new SdkDeclarationStatement(ctx.commandDeclaration().getText(),
				ctx.commandDeclaration().getStart().getStartIndex(),
				ctx.commandDeclaration().getStart().getStopIndex(),
				ctx.getStart().getStartIndex(), ctx.getStop().getStopIndex());
		// Commands ignore open conditionals and are always added to the module.
		declaration.addCommand(declarationStatement);

	}

}

/*
 * Receives ANTLR parse callbacks for ProtheusDoc comment blocks and builds the documentation model
 * of a module from them. The enter handlers call generateProtheusDoc on the module. Each tag
 * handler then wraps its rule in an SdkDeclarationStatement that holds a label, the character
 * offsets of the rule's first and last tokens and, for most tags, the tag's source text, and
 * stores it on whatever getCurrentDocumentation returns at that moment. The block exit handlers
 * set the name and span and hand the object to addProtheusDoc. The only state is the module
 * declaration given to the constructor, so this adaptee relies on the module for which block is
 * current.
 */
package br.com.welmeren.tds.sdk.pdoc;

import br.com.welmeren.tds.sdk.parser.structure.SdkModuleDeclaration;
import br.com.welmeren.tds.sdk.parser.structure.declaration.SdkDeclarationStatement;
import br.com.welmeren.tds.sdk.parser.structure.documentation.SdkDocDeclaration;
import br.com.welmeren.tds.sdk.parser.structure.documentation.SdkDocParameter;

import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.misc.Interval;
import org.antlr.v4.runtime.tree.ParseTree;
import org.antlr.v4.runtime.tree.TerminalNode;

public class PdocListenerAdaptee {

	/**
	 * Module declaration that every handler reads the current documentation from and writes into.
	 */
	private final SdkModuleDeclaration file;

	public PdocListenerAdaptee(SdkModuleDeclaration file) {
		this.file = file;
	}

	/*
	 * Visitor for protheusDocAdvpl
	 */
	public void enterProtheusDocAdvpl() {
		// Does the same thing as enterProtheusDoc4GL; only the grammar rule that triggers it
		// differs.
		file.generateProtheusDoc();
	}

	/*
	 * End Of protheusDocAdvpl visitor
	 */

	/*
	 * Visitor for protheusDoc4GL
	 */
	public void enterProtheusDoc4GL() {
		file.generateProtheusDoc();
	}
	/*
	 * End Of protheusDoc4GL visitor
	 */

	/*
	 * Visitor for protheusDocAdvpl & protheusDoc4GL
	 */
	private void exitProtheusDoc(ParserRuleContext ctx, TerminalNode pdocId) {
		// Takes the object the tag handlers filled while the block was parsed, then stamps its
		// span and name before registering it.
		SdkDocDeclaration currentPDoc = this.file.getCurrentDocumentation();
		currentPDoc.setStart(ctx.getStart().getStartIndex());
		SdkDeclarationStatement statement = null;
		// The name statement covers the whole block, from the first token's start to the last
		// token's stop, not just the identifier token.
		statement = new SdkDeclarationStatement("name", ctx.getStart().getStartIndex(),
				ctx.getStop().getStopIndex());
		if (pdocId != null) {
			statement.setValue(pdocId.getText());
		} else {
			// A block with no identifier still gets a name statement, with a null value, so
			// consumers of the name must handle null.
			statement.setValue(null);
		}
		currentPDoc.setName(statement);
		currentPDoc.setEnd(ctx.getStop().getStopIndex());
		// Registration comes last, so the object is added only after its start, name and end are
		// set.
		this.file.addProtheusDoc(currentPDoc);
	}

	public void exitProtheusDocAdvpl(ParserRuleContext ctx, TerminalNode pdocId) {
		exitProtheusDoc(ctx, pdocId);
	}

	public void exitProtheusDoc4GL(ParserRuleContext ctx, TerminalNode pdocId) {
		exitProtheusDoc(ctx, pdocId);
	}

	/*
	 * End Of protheusDocAdvpl & protheusDoc4GL visitor
	 */

	/*
	 * Visitor for proDocBaseDescription
	 */
	public void exitProDocBaseDescription(ParserRuleContext ctx) {
		// The base description is stored through addSummary under the label "description", while
		// exitProDocDescription uses the same label with addDescription; the two differ only in
		// where the statement goes.
		SdkDeclarationStatement statement = new SdkDeclarationStatement("description", ctx.getStart().getStartIndex(),
				ctx.getStop().getStopIndex());
		statement.setValue(getOriginalText(ctx));
		SdkDocDeclaration currentPDoc = this.file.getCurrentDocumentation();
		currentPDoc.addSummary(statement);
	}

	public void exitUnexpectedStatement(ParserRuleContext ctx) {
		// A statement the grammar could not match is kept as "invalidStatement" with its raw text
		// rather than dropped.
		SdkDeclarationStatement statement = new SdkDeclarationStatement("invalidStatement", ctx.getStart().getStartIndex(),
				ctx.getStop().getStopIndex());
		statement.setValue(getOriginalText(ctx));
		SdkDocDeclaration currentPDoc = this.file.getCurrentDocumentation();
		currentPDoc.addInvalidStatement(statement);
	}
	/*
	 * End Of proDocBaseDescription visitor
	 */

	/*
	 * Visitor for proDocAuthor
	 */
	public void exitProDocAuthor(ParserRuleContext ctx) {
		SdkDeclarationStatement statement = new SdkDeclarationStatement("author", ctx.getStart().getStartIndex(),
				ctx.getStop().getStopIndex());
		statement.setValue(getOriginalText(ctx));
		SdkDocDeclaration currentPDoc = this.file.getCurrentDocumentation();
		currentPDoc.setAuthor(statement);
	}
	/*
	 * End Of proDocAuthor visitor
	 */

	/*
	 * Visitor for proDocAccessLevel
	 */
	public void exitProDocAccessLevel(ParserRuleContext ctx) {
		SdkDeclarationStatement statement = new SdkDeclarationStatement("accessLevel", ctx.getStart().getStartIndex(),
				ctx.getStop().getStopIndex());
		statement.setValue(getOriginalText(ctx));
		SdkDocDeclaration currentPDoc = this.file.getCurrentDocumentation();
		currentPDoc.setAccessLevel(statement);
	}

	/*
	 * End Of proDocAccessLevel visitor
	 */

	/*
	 * Visitor for proDocBuild
	 */
	public void exitProDocBuild(ParserRuleContext ctx) {
		SdkDeclarationStatement statement = new SdkDeclarationStatement("build", ctx.getStart().getStartIndex(),
				ctx.getStop().getStopIndex());
		statement.setValue(getOriginalText(ctx));
		SdkDocDeclaration currentPDoc = this.file.getCurrentDocumentation();
		currentPDoc.setBuild(statement);
	}
	/*
	 * End Of proDocBuild visitor
	 */

	/*
	 * Visitor for proDocChildren
	 */
	public void exitProDocChildren(ParserRuleContext ctx) {
		SdkDeclarationStatement statement = new SdkDeclarationStatement("children", ctx.getStart().getStartIndex(),
				ctx.getStop().getStopIndex());
		statement.setValue(getOriginalText(ctx));
		SdkDocDeclaration currentPDoc = this.file.getCurrentDocumentation();
		currentPDoc.setChildren(statement);
	}

	/*
	 * End Of proDocChildren visitor
	 */

	/*
	 * Visitor for proDocCountry
	 */
	public void exitProDocCountry(ParserRuleContext ctx) {
		SdkDeclarationStatement statement = new SdkDeclarationStatement("country", ctx.getStart().getStartIndex(),
				ctx.getStop().getStopIndex());
		statement.setValue(getOriginalText(ctx));
		SdkDocDeclaration currentPDoc = this.file.getCurrentDocumentation();
		// Splits the tag text on commas and adds one statement per part, each with the whole
		// rule's span. The parts are not trimmed, so "BRA, ARG" gives "BRA" and " ARG".
		String[] countries = getOriginalText(ctx).split(",");
		for (String country : countries) {
			statement = new SdkDeclarationStatement("country", ctx.getStart().getStartIndex(),
					ctx.getStop().getStopIndex());
			statement.setValue(country);
			currentPDoc.addCountry(statement);
		}

	}
	/*
	 * End Of proDocCountry visitor
	 */

	/*
	 * Visitor for proDocDatabase
	 */
	public void exitProDocDatabase(ParserRuleContext ctx) {
		SdkDeclarationStatement statement = new SdkDeclarationStatement("database", ctx.getStart().getStartIndex(),
				ctx.getStop().getStopIndex());
		statement.setValue(getOriginalText(ctx));
		SdkDocDeclaration currentPDoc = this.file.getCurrentDocumentation();
		currentPDoc.setDatabase(statement);
	}
	/*
	 * End Of proDocDatabase visitor
	 */

	/*
	 * Visitor for proParam
	 */
	public void exitProDocParam(ParserRuleContext ctx) {
		// The parameter receives the raw tag text in its constructor; any splitting into name,
		// type or description happens inside SdkDocParameter.
		SdkDocParameter statement = new SdkDocParameter(getOriginalText(ctx), ctx.getStart().getStartIndex(),
				ctx.getStop().getStopIndex());
		SdkDocDeclaration currentPDoc = this.file.getCurrentDocumentation();
		currentPDoc.addParameter(statement);
	}

	/*
	 * End Of proParam visitor
	 */

	/*
	 * Visitor for proDocDescription
	 */
	public void exitProDocDescription(ParserRuleContext ctx) {
		SdkDeclarationStatement statement = new SdkDeclarationStatement("description", ctx.getStart().getStartIndex(),
				ctx.getStop().getStopIndex());
		statement.setValue(getOriginalText(ctx));
		SdkDocDeclaration currentPDoc = this.file.getCurrentDocumentation();
		currentPDoc.addDescription(statement);

	}

	/*
	 * End Of proDocDescription visitor
	 */

	/*
	 * Visitor for proDocDeprecated
	 */
	public void exitProDocDeprecated(ParserRuleContext ctx) {
		SdkDeclarationStatement statement = new SdkDeclarationStatement("deprecated", ctx.getStart().getStartIndex(),
				ctx.getStop().getStopIndex());
		String text = getOriginalText(ctx);
		// A bare deprecated tag has empty text, so a single space is stored instead. That keeps a
		// non-empty value that marks the element as deprecated.
		statement.setValue(text.isEmpty() ? " " : text);
		SdkDocDeclaration currentPDoc = this.file.getCurrentDocumentation();
		currentPDoc.setDeprecated(statement);

	}

	/*
	 * End Of proDocDeprecated visitor
	 */

	/*
	 * Visitor for proDocExample
	 */
	public void exitProDocExample(ParserRuleContext ctx) {
		SdkDeclarationStatement statement = new SdkDeclarationStatement("example", ctx.getStart().getStartIndex(),
				ctx.getStop().getStopIndex());
		statement.setValue(getOriginalText(ctx));
		SdkDocDeclaration currentPDoc = this.file.getCurrentDocumentation();
		currentPDoc.setExample(statement);
	}

	/*
	 * End Of proDocExample visitor
	 */

	/*
	 * Visitor for proDocLanguage
	 */
	public void exitProDocLanguage(ParserRuleContext ctx) {
		SdkDeclarationStatement statement = new SdkDeclarationStatement("language", ctx.getStart().getStartIndex(),
				ctx.getStop().getStopIndex());
		SdkDocDeclaration currentPDoc = this.file.getCurrentDocumentation();
		// Same comma split as countries: "en,pt" adds two language statements, "en" and "pt", both
		// with the rule's full span.
		String[] languages = getOriginalText(ctx).split(",");
		for (String language : languages) {
			statement = new SdkDeclarationStatement("language", ctx.getStart().getStartIndex(),
					ctx.getStop().getStopIndex());
			statement.setValue(language);
			currentPDoc.addLanguage(statement);
		}
	}

	/*
	 * End Of proDocLanguage visitor
	 */

	/*
	 * Visitor for proDocLink
	 */
	public void exitProDocLink(ParserRuleContext ctx) {
		SdkDeclarationStatement statement = new SdkDeclarationStatement("link", ctx.getStart().getStartIndex(),
				ctx.getStop().getStopIndex());
		statement.setValue(getOriginalText(ctx));
		SdkDocDeclaration currentPDoc = this.file.getCurrentDocumentation();
		currentPDoc.addLink(statement);
	}

	/*
	 * End Of proDocLink visitor
	 */

	/*
	 * Visitor for proDocObs
	 */
	public void exitProDocObs(ParserRuleContext ctx) {
		SdkDeclarationStatement statement = new SdkDeclarationStatement("obs", ctx.getStart().getStartIndex(),
				ctx.getStop().getStopIndex());
		statement.setValue(getOriginalText(ctx));
		SdkDocDeclaration currentPDoc = this.file.getCurrentDocumentation();
		currentPDoc.addObs(statement);
	}

	/*
	 * End Of proDocObs visitor
	 */

	/*
	 * Visitor for proDocParents
	 */
	public void exitProDocParents(ParserRuleContext ctx) {
		SdkDeclarationStatement statement = new SdkDeclarationStatement("parents", ctx.getStart().getStartIndex(),
				ctx.getStop().getStopIndex());
		statement.setValue(getOriginalText(ctx));
		SdkDocDeclaration currentPDoc = this.file.getCurrentDocumentation();
		// The whole parents text goes into one statement; unlike countries and languages, it is
		// not split on commas.
		currentPDoc.setParentClass(statement);
	}

	/*
	 * End Of proDocParents visitor
	 */

	/*
	 * Visitor for proDocProtected
	 */
	public void exitProDocProtected(ParserRuleContext ctx) {
		SdkDeclarationStatement statement = new SdkDeclarationStatement("protected", ctx.getStart().getStartIndex(),
				ctx.getStop().getStopIndex());
		String text = getOriginalText(ctx);
		// A bare protected tag counts as a flag: empty or null text stores the string "true", and
		// any text after the tag is stored as it is.
		if (text != null && text.isEmpty() == false) {
			statement.setValue(text);
		} else {
			statement.setValue(Boolean.TRUE.toString());
		}
		SdkDocDeclaration currentPDoc = this.file.getCurrentDocumentation();
		currentPDoc.setProtected(statement);
	}

	/*
	 * End Of proDocProtected visitor
	 */

	/*
	 * Visitor for proDocReturn
	 */
	public void exitProDocReturn(ParserRuleContext ctx, TerminalNode pdocId) {
		SdkDeclarationStatement statement = new SdkDeclarationStatement("return", ctx.getStart().getStartIndex(),
				ctx.getStop().getStopIndex());
		// The full tag text is used only when the identifier token exists and is non-empty;
		// otherwise the value is "". So a return tag with no identifier adds a return statement
		// whose value is empty.
		if (pdocId != null && pdocId.getText().isEmpty() == false) {
			statement.setValue(getOriginalText(ctx));
		} else {
			statement.setValue("");
		}
		SdkDocDeclaration currentPDoc = this.file.getCurrentDocumentation();
		currentPDoc.addReturnParameter(statement);
	}

	/*
	 * End Of proDocReturn visitor
	 */

	/*
	 * Visitor for proDocSystemOper
	 */
	public void exitProDocSystemOper(ParserRuleContext ctx) {
		SdkDeclarationStatement statement = new SdkDeclarationStatement("systemOper", ctx.getStart().getStartIndex(),
				ctx.getStop().getStopIndex());
		statement.setValue(getOriginalText(ctx));
		SdkDocDeclaration currentPDoc = this.file.getCurrentDocumentation();
		currentPDoc.setSystemOper(statement);
	}

	/*
	 * End Of proDocSystemOper visitor
	 */

	/*
	 * Visitor for proDocSee
	 */
	public void exitProDocSee(ParserRuleContext ctx) {
		SdkDeclarationStatement statement = new SdkDeclarationStatement("docSee", ctx.getStart().getStartIndex(),
				ctx.getStop().getStopIndex());
		statement.setValue(getOriginalText(ctx));
		SdkDocDeclaration currentPDoc = this.file.getCurrentDocumentation();
		currentPDoc.addSee(statement);
	}

	/*
	 * End Of proDocSee visitor
	 */

	/*
	 * Visitor for proDocSince
	 */
	public void exitProDocSince(ParserRuleContext ctx) {
		SdkDeclarationStatement statement = new SdkDeclarationStatement("since", ctx.getStart().getStartIndex(),
				ctx.getStop().getStopIndex());
		statement.setValue(getOriginalText(ctx));
		SdkDocDeclaration currentPDoc = this.file.getCurrentDocumentation();
		currentPDoc.setSince(statement);
	}

	/*
	 * End Of proDocSince visitor
	 */

	/*
	 * Visitor for proDocTable
	 */
	public void exitProDocTable(ParserRuleContext ctx, List<TerminalNode> pdocIds,
			ParserRuleContext unexpectedToken) {
		SdkDeclarationStatement statement = new SdkDeclarationStatement("table", ctx.getStart().getStartIndex(),
				ctx.getStop().getStopIndex());
		SdkDocDeclaration currentPDoc = this.file.getCurrentDocumentation();

		// Checked in order. Each identifier token adds its own "table" statement with that token's
		// text. With no tokens, the text of the unexpected-token rule is used. With neither, a
		// statement with no value set is added.
		if (pdocIds != null && pdocIds.size() > 0) {
			for (TerminalNode idNodes : pdocIds) {
				statement = new SdkDeclarationStatement("table", ctx.getStart().getStartIndex(),
						ctx.getStop().getStopIndex());
				statement.setValue(idNodes.getText());
				currentPDoc.addTable(statement);
			}
		} else {
			if (unexpectedToken != null && !unexpectedToken.getText().isEmpty()) {
				String tableName = unexpectedToken.getText();
				statement.setValue(tableName);
				currentPDoc.addTable(statement);
			} else {
				// Here setValue is never called, so the statement keeps whatever value
				// SdkDeclarationStatement's constructor gives it, yet the table entry is still
				// recorded.
				currentPDoc.addTable(statement);
			}
		}
	}

	/*
	 * End Of proDocTable visitor
	 */

	/*
	 * Visitor for proDocTodo
	 */
	public void exitProDocTodo(ParserRuleContext ctx) {
		SdkDeclarationStatement statement = new SdkDeclarationStatement("todo", ctx.getStart().getStartIndex(),
				ctx.getStop().getStopIndex());
		statement.setValue(getOriginalText(ctx));
		SdkDocDeclaration currentPDoc = this.file.getCurrentDocumentation();
		currentPDoc.addTodo(statement);
	}

	/*
	 * End Of proDocTodo visitor
	 */

	/*
	 * Visitor for proDocVersion
	 */
	public void exitProDocVersion(ParserRuleContext ctx) {
		SdkDeclarationStatement statement = new SdkDeclarationStatement("version", ctx.getStart().getStartIndex(),
				ctx.getStop().getStopIndex());
		statement.setValue(getOriginalText(ctx));
		SdkDocDeclaration currentPDoc = this.file.getCurrentDocumentation();
		currentPDoc.setVersion(statement);
	}

	/*
	 * End Of proDocVersion visitor
	 */

	/*
	 * Visitor for proDocType
	 */
	public void exitProDocType(ParserRuleContext ctx) {
		SdkDeclarationStatement statement = new SdkDeclarationStatement("type", ctx.getStart().getStartIndex(),
				ctx.getStop().getStopIndex());
		statement.setValue(getOriginalText(ctx));
		SdkDocDeclaration currentPDoc = this.file.getCurrentDocumentation();
		currentPDoc.setType(statement);
	}

	/*
	 * End Of proDocType visitor
	 */

	/*
	 * Visitor for proDocPropType
	 */
	public void exitProDocPropType(ParserRuleContext ctx) {
		SdkDeclarationStatement statement = new SdkDeclarationStatement("propType", ctx.getStart().getStartIndex(),
				ctx.getStop().getStopIndex());
		statement.setValue(getOriginalText(ctx));
		SdkDocDeclaration currentPDoc = this.file.getCurrentDocumentation();
		currentPDoc.setPropertyType(statement);
	}

	/*
	 * End Of proDocPropType visitor
	 */

	/*
	 * Visitor for proDocDefValue
	 */
	public void exitProDocDefValue(ParserRuleContext ctx) {
		SdkDeclarationStatement statement = new SdkDeclarationStatement("defValue", ctx.getStart().getStartIndex(),
				ctx.getStop().getStopIndex());
		statement.setValue(getOriginalText(ctx));
		SdkDocDeclaration currentPDoc = this.file.getCurrentDocumentation();
		currentPDoc.setDefaultValue(statement);
	}

	/*
	 * End Of proDocDefValue visitor
	 */

	/*
	 * Visitor for proDocReadOnly
	 */
	public void exitProDocReadOnly(ParserRuleContext ctx) {
		SdkDeclarationStatement statement = new SdkDeclarationStatement("readOnly", ctx.getStart().getStartIndex(),
				ctx.getStop().getStopIndex());
		String text = getOriginalText(ctx);
		// Same rule as protected: a bare read-only tag stores "true", and any text is kept as
		// written.
		if (text != null && text.isEmpty() == false) {
			statement.setValue(text);
		} else {
			statement.setValue(Boolean.TRUE.toString());
		}
		SdkDocDeclaration currentPDoc = this.file.getCurrentDocumentation();
		currentPDoc.setReadOnly(statement);
	}

	/*
	 * End Of proDocReadOnly visitor
	 */

	/*
	 * Visitor for proDocSource
	 */
	public void exitProDocSource(ParserRuleContext ctx) {
		SdkDeclarationStatement statement = new SdkDeclarationStatement("source", ctx.getStart().getStartIndex(),
				ctx.getStop().getStopIndex());
		statement.setValue(getOriginalText(ctx));
		SdkDocDeclaration currentPDoc = this.file.getCurrentDocumentation();
		currentPDoc.setSource(statement);
	}

	/*
	 * End Of proDocSource visitor
	 */

	/*
	 * Visitor for proDocHistory
	 */
	public void exitProDocHistory(ParserRuleContext ctx) {
		SdkDeclarationStatement statement = new SdkDeclarationStatement("history", ctx.getStart().getStartIndex(),
				ctx.getStop().getStopIndex());
		statement.setValue(getOriginalText(ctx));
		SdkDocDeclaration currentPDoc = this.file.getCurrentDocumentation();
		currentPDoc.addHistory(statement);
	}

	/*
	 * End Of proDocHistory visitor
	 */

	/*
	 * Visitor for PDocUnknownTag
	 */
	public void exitProDocUnknown(ParserRuleContext ctx) {
		// Unknown tags are recorded by label and span only; setValue is never called, so their
		// text is not kept.
		SdkDeclarationStatement statement = new SdkDeclarationStatement("unknown", ctx.getStart().getStartIndex(),
				ctx.getStop().getStopIndex());
		SdkDocDeclaration currentPDoc = this.file.getCurrentDocumentation();
		currentPDoc.addUnknownTag(statement);
	}

	/*
	 * End Of PDocUnknownTag visitor
	 */

	/**
	 * Facilitador para obter texto do parser.
	 */
	private String getOriginalText(ParserRuleContext ctx) {
		// Returns null when the first token starts after the last token's stop index. For
		// example, a single one-character token with start 10 and stop 10 gives 0, so the text is
		// read. Start 10 and stop 16 gives -6, so the text is read.
		if (ctx.start.getStartIndex() - ctx.stop.getStopIndex() > 0) {
			return null;
		}
		// Reads the raw characters between the two offsets from the input stream rather than
		// calling ctx.getText. This keeps the spaces and hidden-channel text that ANTLR's getText
		// leaves out when it joins child tokens.
		String text = ctx.start.getInputStream().getText(new Interval(ctx.start.getStartIndex(), ctx.stop.getStopIndex()));
		// Removes the leading tag token. If the first child is the terminal "@type" and the text
		// is "@type Function", the substring after its five characters is " Function", which trim
		// turns into "Function".
		if (text != null && text.startsWith("@")) {
			List<ParseTree> children = ctx.children;
			// The tag is stripped only when the first child is a terminal; if the rule starts with
			// a sub-rule, the text is returned with its leading "@" part still there.
			if (children.size() > 0 && children.get(0) instanceof TerminalNode) {
				TerminalNode node = (TerminalNode) children.get(0);
				String nodeText = node.getText();
				// Cutting by the token's length works because the text begins at ctx.start, which
				// is the first child's token, so the tag is always at the front of the text.
				text = text.substring(nodeText.length()).trim();
			}
		}
		return text;
	}

	/**
	 * Project, owner, menu and issue all use the same pattern: the tag text without its leading
	 * token, under a fixed label, added to a list on the current documentation.
	 */
	public void exitProDocProject(ParserRuleContext ctx) {
		SdkDeclarationStatement statement = new SdkDeclarationStatement("project", ctx.getStart().getStartIndex(),
				ctx.getStop().getStopIndex());
		statement.setValue(getOriginalText(ctx));
		SdkDocDeclaration currentPDoc = this.file.getCurrentDocumentation();
		currentPDoc.addProject(statement);
	}

	public void exitProDocOwner(ParserRuleContext ctx) {
		SdkDeclarationStatement statement = new SdkDeclarationStatement("owner", ctx.getStart().getStartIndex(),
				ctx.getStop().getStopIndex());
		statement.setValue(getOriginalText(ctx));
		SdkDocDeclaration currentPDoc = this.file.getCurrentDocumentation();
		currentPDoc.addOwner(statement);
	}

	public void exitProDocMenu(ParserRuleContext ctx) {
		SdkDeclarationStatement statement = new SdkDeclarationStatement("menu", ctx.getStart().getStartIndex(),
				ctx.getStop().getStopIndex());
		statement.setValue(getOriginalText(ctx));
		SdkDocDeclaration currentPDoc = this.file.getCurrentDocumentation();
		currentPDoc.addMenu(statement);
	}

	public void exitProDocIssue(ParserRuleContext ctx) {
		SdkDeclarationStatement statement = new SdkDeclarationStatement("issue", ctx.getStart().getStartIndex(),
				ctx.getStop().getStopIndex());
		statement.setValue(getOriginalText(ctx));
		SdkDocDeclaration currentPDoc = this.file.getCurrentDocumentation();
		currentPDoc.addIssue(statement);
	}

}

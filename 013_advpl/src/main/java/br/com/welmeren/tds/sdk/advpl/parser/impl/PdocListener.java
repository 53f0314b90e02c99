/*
 * Feeds ProtheusDoc comment parsing into the module model by forwarding ANTLR walker callbacks to
 * a PdocListenerAdaptee built over the module declaration. The listener keeps no state of its own.
 * Entering a doc block and leaving each tag rule are passed on in walk order, and a few rules also
 * hand over their identifier or value child nodes.
 */
package br.com.welmeren.tds.sdk.advpl.parser.impl;

import br.com.welmeren.tds.sdk.advpl.parser.AdvplGrammar;
import br.com.welmeren.tds.sdk.advpl.parser.AdvplGrammarBaseListener;
import br.com.welmeren.tds.sdk.parser.structure.SdkModuleDeclaration;
import br.com.welmeren.tds.sdk.pdoc.PdocListenerAdaptee;

/**
 * Each override maps one grammar rule to the adaptee method of the matching name. Rules without an
 * override fall back to the base listener's empty methods.
 */
public class PdocListener extends AdvplGrammarBaseListener {
	/**
	 * Created once per listener, so each listener instance serves only the declaration given to
	 * its constructor.
	 */
	private final PdocListenerAdaptee adaptee;

	public PdocListener(SdkModuleDeclaration file) {
		super();
		// The adaptee gets the declaration at construction, and this listener never touches the
		// declaration directly.
		adaptee = new PdocListenerAdaptee(file);
	}

	@Override
	public void enterProtheusDoc(AdvplGrammar.ProtheusDocContext ctx) {
		adaptee.enterProtheusDocAdvpl();
	}

	@Override
	public void exitProtheusDoc(AdvplGrammar.ProtheusDocContext ctx) {
		// Called after all tag rules of the block have been walked. The block's PDOC_ID token is
		// passed separately and is null if the rule matched without it.
		adaptee.exitProtheusDocAdvpl(ctx, ctx.PDOC_ID());
	}

	@Override
	public void exitProDocBaseDescription(AdvplGrammar.ProDocBaseDescriptionContext ctx) {
		adaptee.exitProDocBaseDescription(ctx);
	}

	@Override
	public void exitUnexpectedStatement(AdvplGrammar.UnexpectedStatementContext ctx) {
		// Unexpected statements inside a doc block are forwarded to the adaptee like tags rather
		// than dropped here.
		adaptee.exitUnexpectedStatement(ctx);
	}

	@Override
	public void exitProDocAuthor(AdvplGrammar.ProDocAuthorContext ctx) {
		adaptee.exitProDocAuthor(ctx);
	}

	@Override
	public void exitProDocAccessLevel(AdvplGrammar.ProDocAccessLevelContext ctx) {
		adaptee.exitProDocAccessLevel(ctx);
	}

	@Override
	public void exitProDocBuild(AdvplGrammar.ProDocBuildContext ctx) {
		adaptee.exitProDocBuild(ctx);
	}

	@Override
	public void exitProDocChildren(AdvplGrammar.ProDocChildrenContext ctx) {
		adaptee.exitProDocChildren(ctx);
	}

	@Override
	public void exitProDocCountry(AdvplGrammar.ProDocCountryContext ctx) {
		adaptee.exitProDocCountry(ctx);
	}

	@Override
	public void exitProDocDatabase(AdvplGrammar.ProDocDatabaseContext ctx) {
		adaptee.exitProDocDatabase(ctx);
	}

	@Override
	public void exitProDocParam(AdvplGrammar.ProDocParamContext ctx) {
		adaptee.exitProDocParam(ctx);
	}

	@Override
	public void exitProDocDescription(AdvplGrammar.ProDocDescriptionContext ctx) {
		adaptee.exitProDocDescription(ctx);
	}

	@Override
	public void exitProDocDeprecated(AdvplGrammar.ProDocDeprecatedContext ctx) {
		adaptee.exitProDocDeprecated(ctx);
	}

	@Override
	public void exitProDocExample(AdvplGrammar.ProDocExampleContext ctx) {
		adaptee.exitProDocExample(ctx);
	}

	@Override
	public void exitProDocLanguage(AdvplGrammar.ProDocLanguageContext ctx) {
		adaptee.exitProDocLanguage(ctx);
	}

	@Override
	public void exitProDocLink(AdvplGrammar.ProDocLinkContext ctx) {
		adaptee.exitProDocLink(ctx);
	}

	@Override
	public void exitProDocObs(AdvplGrammar.ProDocObsContext ctx) {
		adaptee.exitProDocObs(ctx);
	}

	@Override
	public void exitProDocParents(AdvplGrammar.ProDocParentsContext ctx) {
		adaptee.exitProDocParents(ctx);
	}

	@Override
	public void exitProDocProtected(AdvplGrammar.ProDocProtectedContext ctx) {
		adaptee.exitProDocProtected(ctx);
	}

	@Override
	public void exitProDocReturn(AdvplGrammar.ProDocReturnContext ctx) {
		// Unlike most tags, the return tag also forwards its PDOC_ID token.
		adaptee.exitProDocReturn(ctx, ctx.PDOC_ID());
	}

	@Override
	public void exitProDocSystemOper(AdvplGrammar.ProDocSystemOperContext ctx) {
		adaptee.exitProDocSystemOper(ctx);
	}

	@Override
	public void exitProDocSee(AdvplGrammar.ProDocSeeContext ctx) {
		adaptee.exitProDocSee(ctx);
	}

	@Override
	public void exitProDocSince(AdvplGrammar.ProDocSinceContext ctx) {
		adaptee.exitProDocSince(ctx);
	}

	@Override
	public void exitProDocTable(AdvplGrammar.ProDocTableContext ctx) {
		// The table tag is the only one that forwards two child nodes: its PDOC_ID token and its
		// expPdocValue context.
		adaptee.exitProDocTable(ctx, ctx.PDOC_ID(), ctx.expPdocValue());
	}

	@Override
	public void exitProDocTodo(AdvplGrammar.ProDocTodoContext ctx) {
		adaptee.exitProDocTodo(ctx);
	}

	@Override
	public void exitProDocVersion(AdvplGrammar.ProDocVersionContext ctx) {
		adaptee.exitProDocVersion(ctx);
	}

	@Override
	public void exitProDocType(AdvplGrammar.ProDocTypeContext ctx) {
		adaptee.exitProDocType(ctx);
	}

	@Override
	public void exitProDocPropType(AdvplGrammar.ProDocPropTypeContext ctx) {
		adaptee.exitProDocPropType(ctx);
	}

	@Override
	public void exitProDocDefValue(AdvplGrammar.ProDocDefValueContext ctx) {
		adaptee.exitProDocDefValue(ctx);
	}

	@Override
	public void exitProDocReadOnly(AdvplGrammar.ProDocReadOnlyContext ctx) {
		adaptee.exitProDocReadOnly(ctx);
	}

	@Override
	public void exitProDocSource(AdvplGrammar.ProDocSourceContext ctx) {
		adaptee.exitProDocSource(ctx);
	}

	@Override
	public void exitProDocHistory(AdvplGrammar.ProDocHistoryContext ctx) {
		adaptee.exitProDocHistory(ctx);
	}

	@Override
	public void exitProDocUnknown(AdvplGrammar.ProDocUnknownContext ctx) {
		// Tags that the grammar does not recognise by name still reach the adaptee through this
		// rule.
		adaptee.exitProDocUnknown(ctx);
	}

	@Override
	public void exitProDocProject(AdvplGrammar.ProDocProjectContext ctx) {
		adaptee.exitProDocProject(ctx);
	}

	@Override
	public void exitProDocOwner(AdvplGrammar.ProDocOwnerContext ctx) {
		adaptee.exitProDocOwner(ctx);
	}

	@Override
	public void exitProDocMenu(AdvplGrammar.ProDocMenuContext ctx) {
		adaptee.exitProDocMenu(ctx);
	}

	@Override
	public void exitProDocIssue(AdvplGrammar.ProDocIssueContext ctx) {
		// Issue is the last tag rule forwarded here. Any further ProtheusDoc rule needs its own
		// override in this class to reach the adaptee.
		adaptee.exitProDocIssue(ctx);
	}

}

package br.com.welmeren.tds.sdk.parser.structure;

import br.com.welmeren.tds.sdk.parser.ParserAlertMessages;
import br.com.welmeren.tds.sdk.parser.structure.declaration.SdkConstant;
import br.com.welmeren.tds.sdk.parser.structure.documentation.IDocumentable;
import br.com.welmeren.tds.sdk.parser.structure.documentation.SdkDocDeclaration;
import br.com.welmeren.tds.sdk.parser.structure.statement.SdkDecisionStatement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.eclipse.dltk.ast.declarations.FieldDeclaration;
import org.eclipse.dltk.ast.declarations.ModuleDeclaration;
import org.eclipse.dltk.ast.statements.Block;
import org.eclipse.dltk.compiler.problem.DefaultProblem;
import org.eclipse.dltk.compiler.problem.IProblemIdentifier;
import org.eclipse.dltk.compiler.problem.IProblemReporter;
import org.eclipse.dltk.compiler.problem.ProblemSeverity;

/**
 * AST Module implementation to support ProtheusDoc information.
 */
public class SdkModuleDeclaration extends ModuleDeclaration {

	private String name;

	private final List<SdkDocDeclaration> protheusDocs = new ArrayList<SdkDocDeclaration>();

	private final List<SdkInclude> includes = new ArrayList<SdkInclude>();

	private final List<SdkConstant> constants = new ArrayList<SdkConstant>();

	/**
	 * Module Variables
	 */
	protected final List<FieldDeclaration> moduleVariables = new ArrayList<FieldDeclaration>();

	/**
	 * Adds the conditional statements awaiting closing
	 */
	protected final Stack<Block> statementsBlocks = new Stack<Block>();

	/**
	 * Current ADVPL/TL function evaluated
	 */
	protected SdkMethodDeclaration currentFunction;

	/**
	 * ProtheusDoc available information
	 */
	protected SdkDocDeclaration currentDocumentation;

	/**
	 * Parser problems SEVERITY
	 */
	protected final Map<String, ProblemSeverity> parserProblemsPreferences;

	/**
	 * Problem reporter
	 */
	protected IProblemReporter problemReporter;

	/**
	 * Constructor
	 * 
	 * @param sourceLength
	 *            Source code length
	 */
	public SdkModuleDeclaration(final int sourceLength) {
		// An empty preference map has no severity for any key, so report emits nothing for modules
		// built this way.
		this(sourceLength, new HashMap<String, ProblemSeverity>(), true);
	}

	/**
	 * Constructor
	 * 
	 * @param sourceLength
	 *            Source code length
	 * @param problemsPreferences
	 *            Problems preferences
	 */
	public SdkModuleDeclaration(final int sourceLength, final Map<String, ProblemSeverity> problemsPreferences) {
		this(sourceLength, problemsPreferences, true);
	}

	/**
	 * Constructor
	 *
	 * @param sourceLength
	 * @param problemsPreferences
	 * @param rebuild
	 */
	public SdkModuleDeclaration(final int sourceLength, final Map<String, ProblemSeverity> problemsPreferences,
			final boolean rebuild) {
		super(sourceLength, rebuild);

		this.parserProblemsPreferences = problemsPreferences;
	}

	/**
	 * Method that set the Module name
	 *
	 * @param name
	 */
	public void setName(final String name) {
		this.name = name;
	}

	/**
	 * Method that get the Module name
	 * 
	 * @return Module name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Method that add the modular variable
	 * 
	 * @param variable
	 *            Variable
	 */
	public final void addModularVariable(final FieldDeclaration variable) {
		// Each module variable lands in three lists: the statements, moduleVariables and the DLTK
		// variables list.
		addStatement(variable);
		this.getModuleVariables().add(variable);

		getVariablesList().add(variable);
	}

	/**
	 * Method that create the context of ProtheusDoc information
	 */
	public void generateProtheusDoc() {
		// Replaces any pending documentation not yet linked; it takes the reporter set at this
		// moment, so setProblemReporter must come first to reach it.
		SdkDocDeclaration sdkDocDeclaration = new SdkDocDeclaration(0, 0);
		sdkDocDeclaration.setProblemReporter(problemReporter);

		currentDocumentation = sdkDocDeclaration;

	}

	/**
	 * Method that add the new ProtheusDoc information on the module
	 *
	 * @param protheusDoc
	 *            ProtheusDoc information recognized
	 */
	public final void addProtheusDoc(final SdkDocDeclaration protheusDoc) {
		addStatement(protheusDoc);
		this.protheusDocs.add(protheusDoc);
	}

	/**
	 * Method that add the list of the new ProtheusDoc information on the module
	 *
	 * @param protheusDocs
	 *            List of the ProtheusDoc information recognized
	 */
	public final void addProtheusDocs(final List<SdkDocDeclaration> protheusDocs) {
		for (SdkDocDeclaration protheusDoc : protheusDocs) {
			addStatement(protheusDoc);
			this.protheusDocs.add(protheusDoc);
		}
	}

	/**
	 * Method that returns all ProtheusDoc information stored
	 * 
	 * @return ProtheusDoc information
	 */
	public List<SdkDocDeclaration> getProtheusDocs() {
		return protheusDocs;
	}

	/**
	 * Method that add the new function in the module
	 *
	 * @param function
	 *            Function
	 */
	public final void addFunction(final SdkMethodDeclaration function) {
		// currentFunction is set here and cleared by exitFunction; linkDocumentation hands the
		// pending ProtheusDoc to this function and consumes it.
		addStatement(function);
		this.currentFunction = function;
		this.getFunctionList().add(function);

		this.linkDocumentation(function);
	}

	/**
	 * Method that search the function in the module by name
	 * 
	 * @param name
	 *            Name function
	 * @return Function if found, otherwise return NULL
	 */
	public final SdkMethodDeclaration getFunction(final String name) {
		// Casts every entry, so the function list must hold only SdkMethodDeclaration. Matching
		// ignores case and returns the first hit.
		Iterator<?> iterator = this.getFunctionList().iterator();
		while (iterator.hasNext()) {
			Object object = iterator.next();
			SdkMethodDeclaration functionType = (SdkMethodDeclaration) object;
			if (functionType.getName().equalsIgnoreCase(name)) {
				return functionType;
			}
		}
		return null;
	}

	/**
	 * Method that include the module in include list
	 * 
	 * @param include
	 *            Module
	 */
	public void addInclude(final SdkInclude include) {
		addStatement(include);
		includes.add(include);
	}

	/**
	 * Method that get includes list
	 * 
	 * @return List of the includes
	 */
	public List<SdkInclude> getIncludes() {
		return includes;
	}

	/**
	 * Method that add a constant in the constants list
	 * 
	 * @param item
	 *            Constant
	 */
	public void addConstant(final SdkConstant item) {
		addStatement(item);
		constants.add(item);

		this.linkDocumentation(item);
	}

	/**
	 * Method that get the constants list
	 * 
	 * @return List of the members
	 */
	public List<SdkConstant> getConstants() {
		return constants;
	}

	/**
	 * Method that add the founded block
	 * 
	 * @param block
	 *            Block evaluated
	 */
	public void addStatementBlock(final SdkDecisionStatement block) {
		// Stack.add pushes, so the new block becomes the innermost open block.
		this.statementsBlocks.add(block);
	}

	/**
	 * @return the moduleVariables
	 */
	public List<FieldDeclaration> getModuleVariables() {
		return moduleVariables;
	}

	/**
	 * Method called by else node, that terminated a previous block and create a block contextattached the current parser
	 * understand is an else context
	 * 
	 * @param startOffset
	 *            Offset of else start in the source code
	 * @param stopOffset
	 *            Offset of else stop in the source code
	 */
	public void switchConditionalContext(final int startOffset, final int stopOffset) {
		Block previousBlock = null;

		// With no open block, the block being left is the function body;
		// SdkMethodDeclaration.addStatement ignores the body, so it is not added to itself.
		if (this.statementsBlocks.size() == 0) {
			if (this.currentFunction != null) {
				previousBlock = this.currentFunction.getBody();
			}
		} else {
			// Pop before attaching: the parent of the popped block is the new top of the stack.
			previousBlock = this.statementsBlocks.pop();
		}

		if (previousBlock instanceof SdkDecisionStatement) {
			SdkDecisionStatement decisionStatement = (SdkDecisionStatement) previousBlock;
			// The finished branch ends where the else keyword starts.
			decisionStatement.setEnd(startOffset);

		}

		// Add as child/son of parent action (function/block)
		if (this.statementsBlocks.size() == 0) {
			if (this.currentFunction != null) {
				this.currentFunction.addStatement(previousBlock);
			} else if (previousBlock != null) {
				addStatement(previousBlock);
			}
		} else {
			this.statementsBlocks.peek().addStatement(previousBlock);
		}

		// Push new block
		SdkDecisionStatement innerBlock = new SdkDecisionStatement();
		innerBlock.setStart(startOffset);
		// Length of the else token, e.g. start 120 and stop 124 give 4.
		innerBlock.setBeginLength(stopOffset - startOffset);

		this.statementsBlocks.push(innerBlock);
	}

	/**
	 * Method that recognizes the closing of the current block
	 * 
	 * @param startOffset
	 *            Offset of start enclosing in the source code
	 * @param stopOffset
	 *            Offset of stop enclosing in the source code
	 */
	public void closeStatement(final int startOffset, final int stopOffset) {
		if (this.statementsBlocks.size() > 0) {
			// The closed block ends at the start of the closing token and is attached to the
			// enclosing block, else the current function, else the module.
			Block node = this.statementsBlocks.pop();
			node.setEnd(startOffset);
			if (node instanceof SdkDecisionStatement) {
				SdkDecisionStatement decisionStatement = (SdkDecisionStatement) node;
				decisionStatement.setEndLength(stopOffset - startOffset);
			}

			if (this.statementsBlocks.size() == 0) {
				if (this.currentFunction != null) {
					this.currentFunction.addStatement(node);
				} else {
					addStatement(node);
				}
			} else {
				this.statementsBlocks.peek().addStatement(node);
			}

		} else {
			// A closing without an open block
			ParserAlertMessages alert = ParserAlertMessages.ENCLOSING_DECLARATION_EXCEEDED;
			// The reported range starts at the closing token; report adds one more to the end it
			// receives.
			this.report(this.parserProblemsPreferences.get(alert.getKeyCode()), alert.getTitle(), alert.getMessage(),
					startOffset, stopOffset + 1);
		}
	}

	/**
	 * Method called when the end of function
	 */
	public void exitFunction() {
		if (this.currentFunction != null) {
			if (this.statementsBlocks.size() > 0) {
				// Only the innermost unclosed block is reported, from its start to the function
				// end.
				Block node = this.statementsBlocks.pop();

				int functionEnd = this.currentFunction.sourceEnd();

				ParserAlertMessages alert = ParserAlertMessages.ENCLOSING_DECLARATION_MISSING;
				this.report(this.parserProblemsPreferences.get(alert.getKeyCode()), alert.getTitle(), alert.getMessage(),
						node.sourceStart(), functionEnd);

			}
		}

		// Every open block is dropped here without being attached to the function, so the next
		// function starts with an empty stack.
		this.statementsBlocks.clear();
		this.currentFunction = null;
	}

	/**
	 * Method that retire the current ProtheusDoc declaration of the stack
	 */
	public void exitDocumentation() {
		this.currentDocumentation = null;
	}

	/**
	 * Method that try to attach the current documentation block in a requested element
	 * 
	 * @param element
	 *            Element/member
	 */
	protected void linkDocumentation(final IDocumentable element) {
		if (this.currentDocumentation != null) {
			// Each ProtheusDoc is linked to at most one element, since it is cleared once
			// attached.
			this.currentDocumentation.setElement(element);
			this.currentDocumentation = null;
		}
	}

	/**
	 * @return the currentDocumentation
	 */
	public SdkDocDeclaration getCurrentDocumentation() {
		return currentDocumentation;
	}

	/**
	 * @param problemReporter
	 *            the problemReporter to set
	 */
	public void setProblemReporter(final IProblemReporter problemReporter) {
		this.problemReporter = problemReporter;
	}

	/**
	 * Method that correct the closing parenthesis and return of function, since different Return generate different
	 * context sizes.
	 * 
	 * @param returnBegin
	 *            Return start offset
	 * @param returnEnd
	 *            Return end offset
	 */
	public void fixFunctionBodyEnd(final Integer returnBegin, final Integer returnEnd) {
		// Calls after exitFunction do nothing, since currentFunction is then null.
		if (this.currentFunction == null) {
			return;
		}

		Block body = this.currentFunction.getBody();

		if (returnBegin != null) {
			// The body ends at returnEnd, and the return length is end minus begin, e.g.
			// 210 - 200 = 10. A null returnEnd fails on unboxing.
			body.setEnd(returnEnd);

			this.currentFunction.setReturnStatementBegin(returnBegin);
			this.currentFunction.setReturnStatementLength(returnEnd - returnBegin);
		} else {
			body.setEnd(returnEnd);
		}
		this.currentFunction.acceptBody(body);
	}

	/**
	 * Method that returns the ProtheusDoc declaration block by name
	 *
	 * @param name
	 *            Name to seek
	 * @return ProtheusDoc Declaration block founded or NULL
	 */
	public SdkDocDeclaration getDocumentation(final String name) {
		SdkDocDeclaration docDeclaration = null;

		// The loop does not stop at a match, so with duplicate names (ignoring case) the last one
		// wins.
		for (SdkDocDeclaration tempDeclaration : this.getProtheusDocs()) {
			if (tempDeclaration.getName().getValue().equalsIgnoreCase(name)) {
				docDeclaration = tempDeclaration;
			}
		}
		return docDeclaration;
	}

	/**
	 * Method that report a advise message about parsing of program
	 * 
	 * @param severity
	 *            Message Severity
	 * @param title
	 *            Message Title
	 * @param message
	 *            Message text
	 * @param sourceStart
	 *            Message Start
	 * @param sourceEnd
	 *            Message End
	 */
	protected void report(final ProblemSeverity severity, final String title, final String message,
			final int sourceStart, final int sourceEnd) {
		// Silent without a reporter or when the key has no severity. The problem end is sourceEnd
		// + 1, and line and column are left as 0.
		if (this.problemReporter != null && severity != null) {
			DefaultProblem parserProblem = new DefaultProblem(title, message, IProblemIdentifier.NULL, new String[0],
					severity, sourceStart, sourceEnd + 1, 0, 0);
			this.problemReporter.reportProblem(parserProblem);
		}
	}
}

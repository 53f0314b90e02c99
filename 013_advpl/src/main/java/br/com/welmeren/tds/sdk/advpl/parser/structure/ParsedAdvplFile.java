/*
 * Builds a read-only snapshot of one parsed AdvPL module from an AdvplModuleDeclaration, given the
 * module and its source IFile. The constructor resolves a source-file wrapper, creates empty
 * collections and then fills them in one pass. That pass sorts classes, functions, methods and
 * IfDefined/IfNotDefined header decisions by runtime type, copies docs, constants and includes,
 * and maps each function to its variables and top-level loop statements. Every getter returns a
 * new shallow ArrayList or HashMap, so callers can change the returned collection without touching
 * this object, while the element objects stay shared.
 */
package br.com.welmeren.tds.sdk.advpl.parser.structure;

import br.com.welmeren.tds.sdk.parser.IParsedSourceFile;
import br.com.welmeren.tds.sdk.parser.structure.SdkElseStatement;
import br.com.welmeren.tds.sdk.parser.structure.SdkInclude;
import br.com.welmeren.tds.sdk.parser.structure.SdkLoopStatement;
import br.com.welmeren.tds.sdk.parser.structure.SdkMethodDeclaration;
import br.com.welmeren.tds.sdk.parser.structure.SdkModifiers;
import br.com.welmeren.tds.sdk.parser.structure.declaration.SdkCommand;
import br.com.welmeren.tds.sdk.parser.structure.declaration.SdkConstant;
import br.com.welmeren.tds.sdk.parser.structure.documentation.SdkDocDeclaration;
import br.com.welmeren.tds.sdk.parser.structure.statement.SdkConditionalStatement;
import br.com.welmeren.tds.sdk.parser.structure.statement.SdkDecisionStatement;
import br.com.welmeren.tds.workbench.wrapper.ISourceFileWrapper;
import br.com.welmeren.tds.workbench.wrapper.WrapperManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.dltk.ast.declarations.FieldDeclaration;
import org.eclipse.dltk.ast.declarations.MethodDeclaration;

public class ParsedAdvplFile implements IParsedAdvplFile, IParsedSourceFile {

	private AdvplModuleDeclaration moduleDeclaration;

	/**
	 * Keyed by the function that owns the loops; values keep the order of that function's
	 * statement list, and functions without a loop get no entry.
	 */
	private Map<SdkMethodDeclaration, List<SdkLoopStatement>> loopStatementsMap;

	private List<ClassDeclaration> classesList;

	private List<SdkConstant> constantsList;

	private List<FunctionDeclaration> functionsList;

	private List<IfDefined> ifDefStatementsList;

	private List<IfNotDefined> ifNotDefStatementsList;

	private List<SdkInclude> includesList;

	private List<SdkMethodDeclaration> methodsList;

	private List<SdkDocDeclaration> protheusDocsList;

	private Map<SdkMethodDeclaration, SdkConditionalStatement> ifStatementsMap;

	private Map<SdkMethodDeclaration, SdkElseStatement> elseStatementsMap;

	/**
	 * Holds an entry only for functions that declare at least one variable, since entries are
	 * created on the first variable added.
	 */
	private Map<SdkMethodDeclaration, List<FieldDeclaration>> variablesMap;

	private List<SdkCommand> commandsList;

	private List<SdkModifiers> modifiersList;

	private ISourceFileWrapper wrapper;

	public ParsedAdvplFile(AdvplModuleDeclaration moduleDeclaration, IFile advplSourceFile) {
		this.moduleDeclaration = moduleDeclaration;

		// If getWrapper throws CoreException, the trace is printed, wrapper stays null and
		// construction still completes.
		try {
			this.wrapper = (ISourceFileWrapper) WrapperManager.getInstance().getWrapper(advplSourceFile);
		} catch (CoreException e) {
			e.printStackTrace();
		}

		// Collections must exist before loading, because every load method adds into them rather
		// than assigning them.
		initializeAllParameters();

		loadAllInformations();
	}

	/**
	 * The copy is shallow: the List values are the same objects held here, so changing one of
	 * those lists changes this file's data.
	 */
	public final Map<SdkMethodDeclaration, List<SdkLoopStatement>> getLoopStatementsMap() {
		return copyMap(this.loopStatementsMap);
	}

	@Override
	public final List<ClassDeclaration> getClassList() {
		return this.copyList(classesList);
	}

	public final List<SdkConstant> getConstantsList() {
		return this.copyList(constantsList);
	}

	@Override
	public final List<FunctionDeclaration> getFunctionList() {
		return this.copyList(functionsList);
	}

	@Override
	public final List<IfDefined> getIfDefStatementsList() {
		return this.copyList(ifDefStatementsList);
	}

	public final List<SdkInclude> getIncludesList() {
		return this.copyList(includesList);
	}

	public final List<SdkMethodDeclaration> getMethodsList() {
		return this.copyList(this.methodsList);
	}

	public final List<SdkDocDeclaration> getProtheusDocsList() {
		return this.copyList(this.protheusDocsList);
	}

	public final Map<SdkMethodDeclaration, SdkConditionalStatement> getIfStatementsMap() {
		return copyMap(this.ifStatementsMap);
	}

	public final Map<SdkMethodDeclaration, SdkElseStatement> getElseStatementsMap() {
		return copyMap(this.elseStatementsMap);
	}

	public final List<SdkCommand> getCommandsList() {
		return this.copyList(this.commandsList);
	}

	public final List<SdkModifiers> getModifiersList() {
		return this.copyList(this.modifiersList);
	}

	@Override
	public final List<IfNotDefined> getIfNotDefStatementsList() {
		return this.copyList(this.ifNotDefStatementsList);
	}

	public final Map<SdkMethodDeclaration, List<FieldDeclaration>> getVariablesMap() {
		return copyMap(this.variablesMap);
	}
	
	private void initializeAllParameters() {
		this.includesList = getNewListInstance();
		this.constantsList = getNewListInstance();
		this.protheusDocsList = getNewListInstance();
		this.ifDefStatementsList = getNewListInstance();
		this.ifNotDefStatementsList = getNewListInstance();
		this.methodsList = getNewListInstance();
		this.functionsList = getNewListInstance();
		this.classesList = getNewListInstance();
		this.commandsList = getNewListInstance();
		this.modifiersList = getNewListInstance();
		this.variablesMap = getNewMapInstance();
		this.loopStatementsMap = getNewMapInstance();
		this.ifStatementsMap = getNewMapInstance();
		this.elseStatementsMap = getNewMapInstance();
	}
	
	private <T> List<T> getNewListInstance() {
		return new ArrayList<T>();
	}
	
	private <K, V> Map<K, V> getNewMapInstance() {
		return new HashMap<K, V>();
	}
	
	/**
	 * Builds a new ArrayList from the given one, so adding to or removing from the result leaves
	 * the field intact.
	 */
	private <T> List<T> copyList(List<T> list) {
		List<T> copyList = getNewListInstance();
		copyList.addAll(list);
		return copyList;
	}
	
	private <K, V> Map<K, V> copyMap(Map<K, V> map) {
		Map<K, V> mapCopy = getNewMapInstance();
		mapCopy.putAll(map);
		return mapCopy;
	}
	
	/**
	 * loadFunctionsList must run before loadStatementsMap, which walks functionsList; with the
	 * order swapped, no variables or loops would be mapped.
	 */
	private void loadAllInformations() {
		this.loadClassesList();
		this.loadFunctionsList();
		this.loadMethodsList();
		this.loadHeaderDecisions();
		this.loadPDocsList();
		this.loadConstantsList();
		this.loadIncludesList();
		this.loadStatementsMap();
	}
	
	private void loadIncludesList() {
		this.includesList.addAll(this.moduleDeclaration.getIncludes());
	}

	private void loadConstantsList() {
		this.constantsList.addAll(this.moduleDeclaration.getConstants());
	}

	private void loadPDocsList() {
		this.protheusDocsList.addAll(this.moduleDeclaration.getProtheusDocs());
	}

	private void loadHeaderDecisions() {
		List<HeaderDecision> headerDecisionStatements = this.moduleDeclaration.getHeaderDecisionStatements();

		// Header decisions that are neither IfDefined nor IfNotDefined are dropped.
		for (HeaderDecision headerDecision : headerDecisionStatements) {
			if (headerDecision instanceof IfDefined) {
				this.ifDefStatementsList.add((IfDefined) headerDecision);
			} else if (headerDecision instanceof IfNotDefined) {
				this.ifNotDefStatementsList.add((IfNotDefined) headerDecision);
			}
		}
	}

	private void loadMethodsList() {
		// getFunctions() returns both functions and class methods; keep only the methods
		for (MethodDeclaration method: this.moduleDeclaration.getFunctions()) {
			if (!(method instanceof FunctionDeclaration)) {
				// Every entry that is not a FunctionDeclaration is assumed to be an
				// AdvplMethodDeclaration; any other type makes this cast throw ClassCastException
				// and aborts construction.
				this.methodsList.add((AdvplMethodDeclaration) method);
			}
		}
	}

	private void loadFunctionsList() {
		this.functionsList.addAll(this.moduleDeclaration.getFunctionList());
	}

	private void loadClassesList() {
		// The type list is untyped, so only ClassDeclaration entries are kept and any other
		// element is skipped.
		List<?> typeList = this.moduleDeclaration.getTypeList();

		for (Object object : typeList) {
			if (object instanceof ClassDeclaration) {
				this.classesList.add((ClassDeclaration) object);
			}
		}
	}

	private void loadStatementsFromAllFunctions() {
		// For each function, loops are mapped before the conditional pass, because that pass reads
		// the loop map to filter statements.
		for (FunctionDeclaration function : this.functionsList) {
			mapAllVariables(function);
			mapAllLoopStatements(function);
			mapAllConditionalStatements(function);
		}
	}

	private void loadStatementsMap() {
		loadStatementsFromAllFunctions();
		loadStatementsFromAllMethods();
	}

	private void loadStatementsFromAllMethods() {
		for (SdkMethodDeclaration method : this.methodsList) {
		}
	}

	private void mapAllVariables(FunctionDeclaration function) {
		List<FieldDeclaration> variables = function.getVariables();

		for (FieldDeclaration fieldDeclaration : variables) {
			// computeIfAbsent creates the list on the first variable and reuses it after, so a
			// function with variables a and b ends with [a, b].
			this.variablesMap.computeIfAbsent(function, key -> getNewListInstance()).add(fieldDeclaration);
		}
	}

	private void mapAllLoopStatements(FunctionDeclaration function) {
		// Iterates over a copy of the statement list, so the function's own list is only read.
		List<Object> statements = new ArrayList<Object>(function.getStatements());

		for (Object object : statements) {
			if (object instanceof SdkLoopStatement) {
				// Only top-level statements are checked; a loop nested inside another statement is
				// not added.
				this.loopStatementsMap.computeIfAbsent(function, key -> getNewListInstance()).add((SdkLoopStatement) object);
			}
		}
	}

	private void mapAllConditionalStatements(FunctionDeclaration function) {
		// Works on the function's statements with already mapped loops removed; for statements
		// [loopA, if1] and a map holding [loopA], only [if1] is scanned.
		List<Object> statements = tryToCleanLoopStatements(function);

		for (Object object : statements) {
			if (object instanceof SdkConditionalStatement) {
				SdkConditionalStatement conditional = (SdkConditionalStatement) object;
				
				List<SdkElseStatement> elseIfStatements = conditional.getElseIfStatements();
						
				for (SdkElseStatement statement : elseIfStatements) {
					
				}
			} else if (object instanceof SdkDecisionStatement) {
				SdkDecisionStatement statement = (SdkDecisionStatement) object;
			}
		}
	}

	// Returns the function's statements without the loop statements mapped so far
	private List<Object> tryToCleanLoopStatements(FunctionDeclaration function) {
		// Reading through the getter gives a copy of the map, but removeAll below changes only
		// statementsList, so the map's lists are left alone.
		Map<SdkMethodDeclaration, List<SdkLoopStatement>> loopStatementsMap = this.getLoopStatementsMap();
		
		// A fresh list is needed because removeAll changes the list it is called on, and the
		// function's own statement list must stay whole.
		List<Object> statementsList = new ArrayList<Object>(function.getStatements());

		if (!loopStatementsMap.isEmpty()) {
			for (List<SdkLoopStatement> loopStatements : loopStatementsMap.values()) {
				// removeAll(Collection) matches by equals; loops not in this function's list leave
				// it unchanged.
				statementsList.removeAll(loopStatements);
			}
			// When the map is empty, the other branch returns the unchanged copy; both paths give
			// a list the caller may change.
			return statementsList;
		} else {
			return statementsList;
		}
	}
}

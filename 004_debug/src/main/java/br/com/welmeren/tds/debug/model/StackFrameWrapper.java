/*
 * Copies a stack frame's variables, register groups, name, line and character range when
 * constructed, so later reads return that snapshot without asking the frame again. When the frame
 * is an AdvPLStackFrame, it also keeps the frame itself along with its function name, source name,
 * stack level and table variables. syncVariables and syncTables refresh from that kept frame on
 * request and set the matching synced flag.
 */
package br.com.welmeren.tds.debug.model;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.model.IRegisterGroup;
import org.eclipse.debug.core.model.IStackFrame;
import org.eclipse.debug.core.model.IVariable;

public class StackFrameWrapper {

	private IVariable[] variables;
	private boolean hasVariables;
	private int lineNumber;
	private int charStart;
	private int charEnd;
	private String stackName;
	private IRegisterGroup[] registeredGroups;
	private boolean hasRegisteredGroups;
	private String functionName;
	private String sourceName;
	private int stackLevel;
	private ArrayList<AdvPLVariableTable> tableVariableList = new ArrayList<>();
	private AdvPLStackFrame advplStackFrame;
	private boolean isVariablesSynced = false;
	private boolean isTablesSynced = false;
	private List<String> tableFilterList = new ArrayList<>();

	/**
	 * A DebugException from any query is printed and stops the copying. Fields not yet reached
	 * keep their defaults of null, false or zero.
	 */
	public StackFrameWrapper(final IStackFrame stackFrame) {
		try {
			this.hasRegisteredGroups = stackFrame.hasRegisterGroups();
			this.registeredGroups = stackFrame.getRegisterGroups();
			this.stackName = stackFrame.getName();
			this.lineNumber = stackFrame.getLineNumber();
			this.hasVariables = stackFrame.hasVariables();
			this.variables = stackFrame.getVariables();
			this.charStart = stackFrame.getCharStart();
			this.charEnd = stackFrame.getCharEnd();
			initializeTStackFrameProperties(stackFrame);
		} catch (DebugException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A frame of any other type leaves advplStackFrame, functionName and sourceName null,
	 * stackLevel zero and the table list empty.
	 */
	private void initializeTStackFrameProperties(final IStackFrame stackFrame) {
		if (stackFrame instanceof AdvPLStackFrame) {
			this.advplStackFrame = (AdvPLStackFrame) stackFrame;
			this.functionName = this.advplStackFrame.getFunctionObjectName();
			this.sourceName = this.advplStackFrame.getSourceName();
			this.stackLevel = this.advplStackFrame.getStackLevel();
			this.tableVariableList.clear();
			this.tableVariableList.addAll(this.advplStackFrame.getTableVariableList());
		}
	}

	public IVariable[] getVariables() throws DebugException {
		return this.variables;
	}

	public boolean hasVariables() throws DebugException {
		return this.hasVariables;
	}

	public int getLineNumber() throws DebugException {
		return this.lineNumber;
	}

	public int getCharStart() throws DebugException {
		return this.charStart;
	}

	public int getCharEnd() throws DebugException {
		return this.charEnd;
	}

	public String getName() throws DebugException {
		return this.stackName;
	}

	public IRegisterGroup[] getRegisterGroups() throws DebugException {
		return this.registeredGroups;
	}

	public boolean hasRegisterGroups() throws DebugException {
		return this.hasRegisteredGroups;
	}

	public String getFunctionName() {
		return functionName;
	}

	public String getSourceName() {
		return sourceName;
	}

	public int getStackLevel() {
		return stackLevel;
	}

	/**
	 * Returns a copy, so callers can change the list without altering the wrapper's own list.
	 */
	public ArrayList<AdvPLVariableTable> getTableVariableList() {
		return new ArrayList<AdvPLVariableTable>(this.tableVariableList);
	}

	/**
	 * Sets the frame's force-sync and skip-evaluation flags before reading, then replaces the
	 * stored variables and hasVariables. It works on the AdvPLStackFrame kept at construction.
	 */
	public void syncVariables() throws DebugException {
		this.advplStackFrame.setForceVariablesSync(true);
		this.advplStackFrame.setSkipVariableEvaluation(true);
		this.variables = this.advplStackFrame.getVariables();
		this.hasVariables = this.advplStackFrame.hasVariables();
		this.isVariablesSynced = true;
	}

	public boolean isVariablesSynced() {
		return this.isVariablesSynced;
	}

	public void syncTables(final ArrayList<String> tableFilterList) {
		this.advplStackFrame.setForceTablesSync(true);
		this.advplStackFrame.syncTableVariables(tableFilterList);
		// Keeps the list object the frame returns instead of copying it. Callers are still
		// protected because getTableVariableList hands out a copy.
		this.tableVariableList = this.advplStackFrame.getTableVariableList();
		this.isTablesSynced = true;
	}

	public boolean isTablesSynced() {
		return this.isTablesSynced;
	}

}

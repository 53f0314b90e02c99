/*
 * Models one level of an AdvPL call stack and loads its contents from the AdvPLDebugTarget on
 * demand. getVariables runs syncStackVariables, which reads each scope the user does not hide,
 * caches the result and clears forceVariablesSync. The server is asked again only after
 * setLineNumber or setForceVariablesSync sets that flag again. syncTableVariables reads open
 * tables and their fields, guarded by flags on the target so it does not overlap a data dictionary
 * sync. Run control is passed to the owning thread, and equality uses that thread plus level,
 * source and function.
 */
package br.com.welmeren.tds.debug.model;

import br.com.welmeren.tds.debug.DebugActivator;
import br.com.welmeren.tds.debug.DebugConstants;
import br.com.welmeren.tds.server.ServerUtil;
import br.com.welmeren.tds.server.VariableModifier;
import br.com.welmeren.tds.startup.log.TdsLogging;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.model.IRegisterGroup;
import org.eclipse.debug.core.model.IStackFrame;
import org.eclipse.debug.core.model.IThread;
import org.eclipse.debug.core.model.IVariable;
import org.eclipse.osgi.util.NLS;

/**
 * One level of the AdvPL call stack, as the server lists it: [line, function, source, parameters].
 */
public class AdvPLStackFrame extends AdvPLDebugElement implements IStackFrame {

	/**
	 * Owning thread: receives every run-control call and is compared by identity in equals.
	 */
	private final AdvPLThread fThread;
	private int stackLevel;
	private String sourceName;
	private String functionObjectName;
	private int lineNumber;
	private String parameters;
	/**
	 * Cache returned by getVariables; each sync replaces it whole rather than appending to it.
	 */
	private IVariable[] variables = new IVariable[0];
	/**
	 * Replaced only after a table read completes, so a failed read leaves the previous tables in
	 * place.
	 */
	private ArrayList<AdvPLVariableTable> tableVariableList = new ArrayList<>();
	/**
	 * Starts true so the first getVariables reads from the server.
	 */
	private boolean forceVariablesSync = true;
	/**
	 * Starts false, so tables are read only while the table sync preference is on, unless a caller
	 * forces a read.
	 */
	private boolean forceTablesSync = false;
	private boolean skipValueEvaluation = false;

	public AdvPLStackFrame(final AdvPLThread thread, final int level, final String source, final String function,
			final int line, final String params) {
		super(thread.getDebugTarget());
		this.fThread = thread;
		this.stackLevel = level;
		this.sourceName = source;
		this.functionObjectName = function;
		this.lineNumber = line;
		this.parameters = params;
	}

	/**
	 * Same source and function (ignoring case) at the same stack level.
	 */
	public static boolean compareStackFrame(final String refSource, final String source, final String refFunc,
			final String func, final int refLevel, final int level) {
		// String.valueOf turns null into "null", so null names compare without an exception. For
		// example, ("A.PRW", "a.prw", "U_X", "u_x", 2, 2) gives true, but levels 2 and 3 give
		// false.
		return refLevel == level && String.valueOf(refSource).equalsIgnoreCase(String.valueOf(source))
				&& String.valueOf(refFunc).equalsIgnoreCase(String.valueOf(func));
	}

	private AdvPLDebugTarget getAdvPLDebugTarget() {
		return (AdvPLDebugTarget) getDebugTarget();
	}

	/**
	 * Reads the variables of this level from the server when a sync was asked for, leaving out the
	 * scopes the user hides.
	 */
	public void syncStackVariables() {
		if (!forceVariablesSync) {
			return;
		}
		// Cleared before reading, so a failing server is not queried again on every getVariables
		// call.
		forceVariablesSync = false;
		final DebugActivator activator = DebugActivator.getDefault();
		final List<AdvPLVariable> list = new ArrayList<>();
		// One try covers all four scopes: if one throws, the later scopes are skipped and the
		// variables already gathered are still cached below.
		try {
			addVariables(list, VariableModifier.LOCAL, activator.isHideLocalVariables());
			addVariables(list, VariableModifier.PRIVATE, activator.isHidePrivateVariables());
			addVariables(list, VariableModifier.PUBLIC, activator.isHidePublicVariables());
			addVariables(list, VariableModifier.STATIC, activator.isHideStaticVariables());
		} catch (final Exception e) {
			ServerUtil.logDebugInfo(br.com.welmeren.tds.debug.Messages.AdvPLStackFrame_11 + e.getMessage());
			TdsLogging.getDefault().logError(e);
		}
		// Read from the UI plug-in's preferences. By default the server's order is kept, with
		// scopes in the order local, private, public, static.
		final String organization = InstanceScope.INSTANCE.getNode("br.com.welmeren.tds.debug.ui") //$NON-NLS-1$
				.get(DebugConstants.VARIABLES_VIEW_ORGANIZATION, DebugConstants.ORGANIZE_BY_CREATION_ORDER);
		if (DebugConstants.ORGANIZE_BY_ALPHABETIC_ORDER.equals(organization)) {
			// The sort is stable and ignores case, so cNome, aItens, B become aItens, B, cNome,
			// and equal names keep their scope order.
			list.sort(Comparator.comparing(AdvPLVariable::getName, String.CASE_INSENSITIVE_ORDER));
		}
		variables = list.toArray(new IVariable[list.size()]);
		getAdvPLDebugTarget().setStackVariablesRefreshed(true);
	}

	private void addVariables(final List<AdvPLVariable> list, final VariableModifier modifier, final boolean hidden)
			throws Exception {
		// A hidden scope is not requested from the server at all.
		if (hidden) {
			return;
		}
		final List<List<String>> rows = getAdvPLDebugTarget().getVariables(stackLevel, modifier);
		if (rows != null) {
			for (final List<String> row : rows) {
				// Each row needs at least three columns; a shorter row throws, and
				// syncStackVariables' catch logs it. Column 0 is passed twice.
				list.add(new AdvPLVariable(this, row.get(0), row.get(1), row.get(0), row.get(2), modifier, 0));
			}
		}
	}

	/**
	 * Reads the work areas (tables) open at this level with their fields and indexes. Runs when
	 * the data dictionary sync is on or a sync was asked for; the filter keeps the aliases matching
	 * its regular expressions (null keeps all).
	 */
	public void syncTableVariables(final List<String> filter) {
		final AdvPLDebugTarget target = getAdvPLDebugTarget();
		// Skips when the read is neither forced nor enabled by preference, or while the target
		// syncs the data dictionary. In that last case forceTablesSync stays set, so a later call
		// retries.
		if ((!forceTablesSync && !DebugActivator.getDefault().isSyncTables()) || target.isSynchingDataDictionary()) {
			return;
		}
		forceTablesSync = false;
		// Raised here and lowered in the finally block, so the target's flag does not stay set
		// after a failure.
		target.setSynchingTables(true);
		try {
			final ArrayList<AdvPLVariableTable> tables = new ArrayList<>();
			final List<List<String>> rows = target.getTables(stackLevel, filter);
			if (rows != null) {
				for (final List<String> row : rows) {
					// The description comes from column 2 when present, so a row of only SA1 and T
					// gets an empty description.
					final AdvPLVariableTable table = new AdvPLVariableTable(row.get(0), row.size() > 2 ? row.get(2) : ""); //$NON-NLS-1$
					final List<AdvPLVariableTableMember> members = new ArrayList<>();
					// One extra server call per table, so five tables cost six requests.
					final List<List<String>> fields = target.synchronizeTable(stackLevel, table.getName());
					if (fields != null) {
						for (final List<String> field : fields) {
							// Each field row needs name, type and description in columns 0 to 2.
							members.add(new AdvPLVariableTableMember(table, field.get(0), field.get(1), field.get(2)));
						}
					}
					table.setMembers(members);
					tables.add(table);
				}
			}
			tableVariableList = tables;
		} catch (final Exception e) {
			ServerUtil.logDebugInfo(br.com.welmeren.tds.debug.Messages.AdvPLStackFrame_12 + e.getMessage());
			TdsLogging.getDefault().logError(e);
		} finally {
			target.setSynchingTables(false);
		}
		// Fired after failed or empty reads too, but not on the early return above.
		fireDBTableEvent();
	}

	public void fireDBTableEvent() {
		getAdvPLDebugTarget().fireDBTableEvent();
	}

	public AdvPLVariable findVariable(final String name) throws DebugException {
		// Goes through getVariables, so it may trigger a server read. The first case-insensitive
		// match wins, and variables of hidden scopes are not found.
		for (final IVariable variable : getVariables()) {
			if (variable.getName().equalsIgnoreCase(name)) {
				return (AdvPLVariable) variable;
			}
		}
		return null;
	}

	public String[][] getBytecodes() {
		try {
			// A failure is logged and gives an empty array instead of an exception.
			return getAdvPLDebugTarget().getAdvPLDebugServer().syncByteCode();
		} catch (final Exception e) {
			ServerUtil.logDebugInfo(br.com.welmeren.tds.debug.Messages.AdvPLStackFrame_13 + e.getMessage());
			return new String[0][];
		}
	}

	/**
	 * Returns the live list, not a copy; each completed table sync swaps in a new list.
	 */
	public ArrayList<AdvPLVariableTable> getTableVariableList() {
		return tableVariableList;
	}

	public void setForceVariablesSync(final boolean force) {
		this.forceVariablesSync = force;
	}

	public void setForceTablesSync(final boolean force) {
		this.forceTablesSync = force;
	}

	public boolean isSkipValueEvaluation() {
		return skipValueEvaluation;
	}

	public void setSkipVariableEvaluation(final boolean skip) {
		this.skipValueEvaluation = skip;
	}

	public AdvPLThread getfThread() {
		return fThread;
	}

	public String getSourceName() {
		return sourceName;
	}

	public void setSourceName(final String sourceName) {
		this.sourceName = sourceName;
	}

	public String getFunctionObjectName() {
		return functionObjectName;
	}

	public void setFunctionObjectName(final String functionObjectName) {
		this.functionObjectName = functionObjectName;
	}

	public int getStackLevel() {
		return stackLevel;
	}

	public void setStackLevel(final int stackLevel) {
		this.stackLevel = stackLevel;
	}

	/**
	 * A frame kept from the previous stop at another line reads its variables again.
	 */
	public void setLineNumber(final int lineNumber) {
		if (this.lineNumber != lineNumber) {
			forceVariablesSync = true;
		}
		this.lineNumber = lineNumber;
	}

	public void setParameters(final String parameters) {
		this.parameters = parameters;
	}

	@Override
	public IThread getThread() {
		return fThread;
	}

	@Override
	public IVariable[] getVariables() throws DebugException {
		syncStackVariables();
		return variables;
	}

	@Override
	public boolean hasVariables() throws DebugException {
		// Calls getVariables, so asking whether children exist can itself trigger the server read.
		return getVariables().length > 0;
	}

	@Override
	public int getLineNumber() throws DebugException {
		return lineNumber;
	}

	@Override
	public int getCharStart() throws DebugException {
		// -1 tells the debug UI there is no character range, so only the line is used.
		return -1;
	}

	@Override
	public int getCharEnd() throws DebugException {
		return -1;
	}

	@Override
	public String getName() throws DebugException {
		// Null parameters show as an empty string. The arguments fill slots 0 to 3 as function,
		// parameters, source and line.
		return NLS.bind(Messages.AdvPLStackFrame_10,
				new Object[] { functionObjectName, parameters == null ? "" : parameters, sourceName, lineNumber }); //$NON-NLS-1$
	}

	@Override
	public IRegisterGroup[] getRegisterGroups() throws DebugException {
		return new IRegisterGroup[0];
	}

	@Override
	public boolean hasRegisterGroups() throws DebugException {
		return false;
	}

	@Override
	public boolean canStepInto() {
		return fThread.canStepInto();
	}

	@Override
	public boolean canStepOver() {
		return fThread.canStepOver();
	}

	@Override
	public boolean canStepReturn() {
		return fThread.canStepReturn();
	}

	@Override
	public boolean isStepping() {
		return fThread.isStepping();
	}

	@Override
	public void stepInto() throws DebugException {
		fThread.stepInto();
	}

	@Override
	public void stepOver() throws DebugException {
		fThread.stepOver();
	}

	@Override
	public void stepReturn() throws DebugException {
		fThread.stepReturn();
	}

	@Override
	public boolean canResume() {
		return fThread.canResume();
	}

	@Override
	public boolean canSuspend() {
		return fThread.canSuspend();
	}

	@Override
	public boolean isSuspended() {
		return fThread.isSuspended();
	}

	@Override
	public void resume() throws DebugException {
		fThread.resume();
	}

	@Override
	public void suspend() throws DebugException {
		fThread.suspend();
	}

	@Override
	public boolean canTerminate() {
		return fThread.canTerminate();
	}

	@Override
	public boolean isTerminated() {
		return fThread.isTerminated();
	}

	@Override
	public void terminate() throws DebugException {
		fThread.terminate();
	}

	@Override
	public boolean equals(final Object obj) {
		if (!(obj instanceof AdvPLStackFrame)) {
			return false;
		}
		final AdvPLStackFrame other = (AdvPLStackFrame) obj;
		// Line number and parameters are not compared, so a frame for the same function at the
		// same level stays equal after its line moves.
		return other.fThread == fThread && compareStackFrame(sourceName, other.sourceName, functionObjectName,
				other.functionObjectName, stackLevel, other.stackLevel);
	}

	@Override
	public int hashCode() {
		// Uses only the lowercased source and the level, so frames that differ only in function
		// share a hash.
		return String.valueOf(sourceName).toLowerCase().hashCode() + stackLevel;
	}
}

package br.com.welmeren.tds.debug.model;

import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.model.IValue;
import org.eclipse.debug.core.model.IVariable;

/**
 * Value of an AdvPL variable: a one-letter type code (C N D L O B A R F U), the text the server
 * sent and, for arrays, objects and records, the child variables loaded so far.
 */
public class AdvPLValue extends AdvPLDebugElement implements IValue {

	private final AdvPLVariable parentVariable;
	private String type;
	private String value;
	private String valueString;
	private IVariable[] variables = new IVariable[0];

	public AdvPLValue(final AdvPLVariable parent, final String typeCode, final String valueText) {
		super(parent.getDebugTarget());
		this.parentVariable = parent;
		this.type = typeCode;
		this.value = valueText == null ? "" : valueText; //$NON-NLS-1$
	}

	public AdvPLVariable getParentVariable() {
		return parentVariable;
	}

	public String getType() {
		return type;
	}

	public void setType(final String type) {
		this.type = type;
	}

	/**
	 * @return the text as the server sent it.
	 */
	public String getValue() {
		return value;
	}

	/**
	 * Sets the text shown for the value (quoted strings, sizes of arrays and objects).
	 */
	public void setValueAsString(final String valueString) {
		this.valueString = valueString;
	}

	@Override
	public String getValueString() throws DebugException {
		return valueString != null ? valueString : value;
	}

	@Override
	public String getReferenceTypeName() throws DebugException {
		return AdvPLVariable.getTypeAsName(type);
	}

	@Override
	public boolean isAllocated() throws DebugException {
		return true;
	}

	@Override
	public IVariable[] getVariables() throws DebugException {
		return variables;
	}

	public void setVariables(final IVariable[] variables) {
		this.variables = variables == null ? new IVariable[0] : variables;
	}

	/**
	 * Arrays, objects and records have children even before they are loaded.
	 */
	@Override
	public boolean hasVariables() throws DebugException {
		return variables.length > 0 || parentVariable.isArrayObjectRecord();
	}
}

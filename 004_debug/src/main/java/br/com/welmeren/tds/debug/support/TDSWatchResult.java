/*
 * Holds the outcome of one watch evaluation for Eclipse: the expression text, the value, and any
 * error messages or exception. The fields are public so evaluation code, such as
 * TDSExpressionSupport, writes them directly, and the interface methods read them back.
 */
package br.com.welmeren.tds.debug.support;

import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.model.IValue;
import org.eclipse.debug.core.model.IWatchExpressionResult;

public class TDSWatchResult implements IWatchExpressionResult {

	public String			expression		= null;
	public IValue			value			= null;
	public String[]			errormessages	= null;
	public Exception		exception		= null;

	public TDSWatchResult(String expression) {
		this.expression = expression;
	}
	
	public IValue getValue() {
		return value;
	}
	
	public void setValue(IValue value) {
		this.value = value;
	}
	
	@Override
	public boolean hasErrors() {
		// Either field being non-null counts as an error, even an empty message array.
		if (errormessages == null && exception == null) {
			return false;
		}
		return true;
	}

	@Override
	public String[] getErrorMessages() {
		return errormessages;
	}

	public String getExpression() {
		return expression;
	}
	
	public void setExpression(String expression) {
		this.expression = expression;
	}

	@Override
	public String getExpressionText() {
		return expression;
	}

	@Override
	public DebugException getException() {
		// Any stored exception that is not a DebugException throws ClassCastException here; null
		// returns null.
		return (DebugException) exception;
	}
}

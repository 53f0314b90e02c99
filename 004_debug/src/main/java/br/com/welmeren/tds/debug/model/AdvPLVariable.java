/*
 * Models one debugger variable of a suspended frame for the Eclipse debug model, holding its type
 * code, display text, server path and an AdvPLValue that may carry child variables. Construction
 * builds the value from the given text without contacting the server. getValue uses
 * internalNeedsToEvaluation to decide whether to evaluate, and internalEvaluate asks the debug
 * target about the path when the type is unknown. Arrays, objects and records then get children
 * through synchronizeObjects and updateVariableChildren. Each child is another AdvPLVariable with
 * a derived path and a deeper tree level, and nesting stops once the passed item counter exceeds
 * MAX_SUBITEMS_TO_LOAD.
 */
package br.com.welmeren.tds.debug.model;

import br.com.welmeren.tds.debug.DebugUtil;
import br.com.welmeren.tds.debug.support.AsciiUtils;
import br.com.welmeren.tds.server.IServerInfo;
import br.com.welmeren.tds.server.ServerUtil;
import br.com.welmeren.tds.server.VariableModifier;
import br.com.welmeren.tds.startup.log.TdsLogging;
import br.com.welmeren.tds.workbench.TdsUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.debug.core.DebugEvent;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.model.IStackFrame;
import org.eclipse.debug.core.model.IThread;
import org.eclipse.debug.core.model.IValue;
import org.eclipse.debug.core.model.IVariable;

public class AdvPLVariable extends AdvPLDebugElement implements IVariable {

	/**
	 * Sole basis of equals and hashCode; also the fallback path in evaluate() and the fallback
	 * result text when the server sends no value text.
	 */
	private String name = "";

	/**
	 * Value handed to the debugger; evaluations replace it, and a type of "U" on it is what makes
	 * internalEvaluate ask the server.
	 */
	private AdvPLValue advplValue = null;
    /**
     * Variable type.
     */
    private String varType = "";

	/**
	 * Set by setValue(String) and cleared by the next hasValueChanged call, so each change is
	 * reported once.
	 */
	private boolean hasChangedValue = false;
    /**
     * Name path. Necessary to modify the contents.
     */
    private String pathValue = "";
    /**
     * Modifier.
     */
    private VariableModifier modifier;

	private AdvPLVariable parent = null;
    /**
     * Stack level.
     */
    private AdvPLStackFrame stackFrame;
    /**
     * Value in text.
     */
    private String valueAsString;
    /**
     * Tree level.
     */
    private int treeLevel = 0;
    /**
     * Variable size.
     */
    private int size = 0;

	/**
	 * Limit on the item counter carried down the tree: children are built only while the counter
	 * is at most this value. Starting from 1 (evaluate()) loads one level of children; starting
	 * from 0 (hover) loads two.
	 */
	private static final int MAX_SUBITEMS_TO_LOAD = 1;

	/**
	 * Passes currentItem 0, so a container built this way shows size 0 until it is evaluated.
	 */
	public AdvPLVariable(final AdvPLStackFrame stackFrame, final String name,
			final String vartype, final String pathvalue,
			final String valueAsString, final VariableModifier modifier,
			final int treeLevel) {
		this(stackFrame, name, vartype, pathvalue, valueAsString, modifier,
				treeLevel, 0);

	}

	/**
	 * stackFrame must be non-null and have a thread, since the super call reads its debug target.
	 * No server call happens here; currentItem only becomes the initial size in the display text,
	 * e.g. type "A" with currentItem 2 shows "{ size=2 }".
	 */
	public AdvPLVariable(final AdvPLStackFrame stackFrame, final String name,
			final String vartype, final String pathvalue,
			final String valueAsString, final VariableModifier modifier,
			final int treeLevel, final int currentItem) {

		super(stackFrame.getThread().getDebugTarget());

		this.stackFrame = stackFrame;
		this.name = name;
		this.varType = vartype;
		this.pathValue = pathvalue;

		this.modifier = modifier;

		this.valueAsString = valueAsString;

		this.treeLevel = treeLevel;

		// Must follow the field assignments, because createVariableValue reads varType and
		// valueAsString.
		createVariableValue(this.pathValue, currentItem);

	}

	public AdvPLVariable getParent() {
		return this.parent;
	}

	public void setParent(final AdvPLVariable parent) {
		this.parent = parent;
	}

	public String getName() {
		return this.name;
	}

	public String getReferenceTypeName() throws DebugException {
		final String referenceTypeName = AdvPLVariable.getTypeAsName(this.varType);

		return referenceTypeName;
	}

	/**
	 * Even when evaluation is needed, the frame's skip flag wins and the cached value is returned
	 * unchanged.
	 */
	public IValue getValue() throws DebugException {
		final boolean evaluate = internalNeedsToEvaluation();
		final boolean skipEvaluation = stackFrame.isSkipValueEvaluation();

		return getValue(evaluate && !skipEvaluation);

	}

	/**
	 * With evaluate true, evaluate() replaces advplValue before it is returned; with false no
	 * server call is made.
	 */
	public IValue getValue(final boolean evaluate) throws DebugException {

		if (evaluate) {
			evaluate();
		}

		return this.advplValue;
	}

	public boolean needsEvaluation() throws DebugException {
		return internalNeedsToEvaluation();
	}

	/**
	 * A null code counts as unknown, as does any code starting with "U".
	 */
	private boolean isUnknownType(final String varType) {

		if ((varType != null) && !varType.startsWith("U")) {
			return false;
		}

		return true;
	}

	/**
	 * The argument is not consulted; the answer comes from this.varType through isArray, isObject
	 * and isRecord.
	 */
	public boolean isArrayObjectRecord(final String varType) {

		if (isArray() || isObject() || isRecord()) {
			return true;
		}

		return false;
	}

	public boolean isArrayObjectRecord() {
		return isArrayObjectRecord(this.varType);
	}
	public boolean isCodeBlock() {
		if ( (this.varType != null) && this.varType.startsWith("B")) {
			return true;
		}

		return false;

	}

	public boolean isArray() {
		// Any code starting with "A" already matches; the equalsIgnoreCase test only adds
		// spellings such as "array" with a lower-case first letter.
		if ( (this.varType != null) && (this.varType.startsWith("A") || this.varType.equalsIgnoreCase("ARRAY") )) {
			return true;
		}

		return false;

	}

	public boolean isObject() {
		if ( (this.varType != null) && this.varType.startsWith("O")) {
			return true;
		}

		return false;

	}

	public boolean isRecord() {
		if ( (this.varType != null) && this.varType.startsWith("R")) {
			return true;
		}

		return false;

	}

	public boolean isCharacter() {
		if ( (this.varType != null) && this.varType.startsWith("C")) {
			return true;
		}

		return false;

	}

	/**
	 * Reading clears the flag, so a second call returns false until setValue(String) runs again.
	 */
	public boolean hasValueChanged() throws DebugException {

		if (this.hasChangedValue) {
			this.hasChangedValue = false;
			return true;
		}

		return false;

	}

	public String getPathValue() {
		return this.pathValue;
	}

	public void setPathValue(final String pathValue) {
		this.pathValue = pathValue;
	}

	/**
	 * @return Returns the varType.
	 */
	public String getVarType() {
		return this.varType;
	}

	/**
	 * @param varType
	 *            The varType to set.
	 */
	public void setVarType(final String varType) {
		this.varType = varType;
	}

	/**
	 * @return value as a string.
	 */
	public String getValueAsString() {
		return this.valueAsString;
	}

	/**
	 * Modify the text containing the latest value.
	 * 
	 * @param value
	 * @param size
	 */
	public void setValueAsString(final String value, final int size, final AdvPLValue advplValue) {

		// The text format follows this variable's type, not the passed value's. Character text
		// gets one pair of double quotes unless it already starts with one (abc becomes "abc").
		// Arrays show "{ size=3 }" and objects and records "[ size=3 ]", ignoring value. Other
		// types keep value as given, a null becoming "null". Character and code-block values must
		// be non-null.
		this.size = size;

		if (isCharacter()) {
			if (!value.startsWith("\"")) {
				this.valueAsString = new StringBuilder("\"").append(value).append("\"").toString();
			} else {
				this.valueAsString = value;
			}
		} else if (isCodeBlock()){
			this.valueAsString = value;
		} else if (isArray()) {
			this.valueAsString = new StringBuilder("{ size=").append(size).append(" }").toString();
		} else if (isObject() || isRecord()) {
			this.valueAsString = new StringBuilder("[ size=").append(size).append(" ]").toString();
		} else {
			this.valueAsString = new StringBuilder().append(value).toString();
		}
		// The formatted text is copied into the given value so the debugger displays the same
		// string.
		if (advplValue != null) {
			advplValue.setValueAsString(this.valueAsString);
		}

	}

	/**
	 * @return Returns the size.
	 */
	public int getSize() {
		return this.size;
	}

	/**
	 * @return Returns the treeLevel.
	 */
	public int getTreeLevel() {
		return this.treeLevel;
	}

	/**
	 * @param value
	 */
	public void setValue(String value) throws DebugException {
		// Builds a server assignment from the path. Path aDados[1] of type C with abc, or with the
		// shown "abc", gives aDados[1]:="abc"; a quote inside goes as "+'"'+". Type D with
		// 01/02/03 gives aDados[1]:=CTOD("01/02/03"). Other types append the text raw. varType
		// must be non-null.
		String expression = new StringBuilder(String.valueOf(this.pathValue)).append(":=").toString();

		// varType must be non-null here.
		if (this.varType.startsWith("C")) {
			expression = new StringBuilder(expression).append("\"").append(DebugUtil.removerAspas(value).replace("\"", "\"+'\"'+\"")).append("\"").toString();
		} else if (this.varType.startsWith("D")) {
			expression = new StringBuilder(expression).append("CTOD(\"").append(value).append("\")").toString();
		} else {
			expression = new StringBuilder(expression).append(value).toString();
		}

		// The flag is set before the empty check, so an empty text is reported as a change even
		// though nothing is sent.
		this.hasChangedValue = true;

		if ( value.length() == 0 )
			return;

		// Fallback holding the old type and the raw text; it is kept if the server assignment
		// fails. advplValue must be non-null here.
		AdvPLValue newValue = new AdvPLValue(this, this.advplValue.getType(), value);

		try {
			// An unknown type makes internalEvaluate send the assignment to the server.
			this.advplValue = new AdvPLValue(this, "U", "");
			// The server's reply type overwrites varType through internalEvaluate.
			this.advplValue = (AdvPLValue) evaluate(expression, 1);
		} catch (DebugException e) {
			// The error is printed and the fallback kept, so the view shows the text that was
			// entered.
			this.advplValue = newValue;
			e.printStackTrace();
		}

	}

    /**
     * Creates the initial value of the variable.
     * 
     * @param expression
     * @param currentItem
     */
    private void createVariableValue(final String expression, final int currentItem) {
        // The expression parameter is not read; the value comes only from varType and the initial
        // text.
        this.advplValue = new AdvPLValue(this, this.varType, this.valueAsString);
        this.setValue(this.advplValue);

        // A null text leaves valueAsString null and the value exactly as constructed.
        if (this.valueAsString != null) {
            this.setValueAsString(this.valueAsString, currentItem, this.advplValue);
        }

    }

	/**
	 * Update value
	 * 
	 * @param value
	 */
	public void setValue(final IValue value) {
		this.advplValue = (AdvPLValue) value;
	}

	/**
	 * Only local variables may be modified.
	 * 
	 * @return true if the variable is local.
	 */
	public boolean supportsValueModification() {

		// A null modifier makes this throw NullPointerException.
		if (this.modifier.equals(VariableModifier.LOCAL)) {
			return true;
		}

		return false;

	}

	/**
	 * 
	 * @return
	 */
	public AdvPLStackFrame getStackFrame() {
		return this.stackFrame;
	}

	/**
	 * 
	 * @param stackFrame
	 */
	public final void setStackFrame(final AdvPLStackFrame stackFrame) {
		this.stackFrame = stackFrame;
	}

	/**
	 * Checks the text against the current type before assigning it, fetching the value from the
	 * server first only when it is not known yet. Numeric accepts only the digits 0-9, so "-1" and
	 * "1.5" fail. Logical accepts .T. or .F. in any case. Other types are not checked.
	 */
	public boolean verifyValue(final String expressionValue)
			throws DebugException {
		// This may evaluate on the server and replace advplValue before the type is read.
		AdvPLValue value = (AdvPLValue) getValue();
		String typeValue = value.getType();
		boolean retVerify = true;

		// equalsIgnoreCase("N") only adds a lower-case "n" to what startsWith("N") already
		// accepts.
		if (typeValue.equalsIgnoreCase("N") || typeValue.startsWith("N")) {
			char[] chars = new char[expressionValue.length()];
			expressionValue.getChars(0, chars.length, chars, 0);

			// An empty text passes, since the loop never runs; setValue(String) then flags a
			// change and returns without sending anything.
			for (int i = 0; i < chars.length; i++) {
				if (('0' <= chars[i]) && (chars[i] <= '9')) {
				} else {
					retVerify = false;
					break;
				}
			}
		} else if ((typeValue.equalsIgnoreCase("L")) || typeValue.startsWith("L")) {
			if (!((expressionValue.equalsIgnoreCase(".T.")) || (expressionValue
					.equalsIgnoreCase(".F.")))) {
				retVerify = false;
			}
		} else if ((typeValue.equalsIgnoreCase("D") || typeValue.startsWith("D") )){
			// Compares against the length of the current value text and needs the first "/" at
			// index 2. With current "01/02/03", "15/07/24" passes and "1/7/24" fails.
			int lenDate = advplValue.getValue().length();
			int posSep = expressionValue.indexOf("/");
			if ((lenDate != expressionValue.length()) || (posSep != 2)
					) {
				retVerify = false;
			}
		}
		// Only text that passed the checks reaches the server assignment.
		if (retVerify) {
			this.setValue(expressionValue);
		}

		return retVerify;
	}

	/**
	 * Verification of an IValue is not supported.
	 * 
	 * @param value
	 *            - new value.
	 * @return always false
	 * @throws DebugException
	 */
	public boolean verifyValue(final IValue value) throws DebugException {
		return false;
	}

	@Override
	protected void requestFailed(final String message, final Throwable e)
			throws DebugException {
		super.requestFailed(message, e);
	}

	@Override
	protected void notSupported(final String message, final Throwable e)
			throws DebugException {
		super.notSupported(message, e);
	}

	/**
	 * Local or static.
	 * 
	 * @return the variable modifier.
	 */
	public VariableModifier getModifier() {
		return this.modifier;
	}

	@Override
	public int hashCode() {
		// name must be non-null. Variables with the same name in different frames hash and compare
		// as equal.
		return this.name.hashCode();
	}

	@Override
	public boolean equals(final Object obj) {

		if (!(obj instanceof AdvPLVariable)) {
			return false;
		}

		return this.name.equals(((AdvPLVariable) obj).name);
	}

    /**
     * Retorna o valor de uma variável.
     * 
     * @return IValue
     * @exception DebugException
     */
    public IValue evaluate() throws DebugException {

        // A null or empty path falls back to the name, and the name stays stored as the path
        // afterwards.
        if ((this.pathValue == null) || "".equals(this.pathValue)) {
            this.pathValue = this.name;
        }

        // Counter 1 lets a container load one level of children.
        this.advplValue = (AdvPLValue) internalEvaluate(this.pathValue, 1);

        return this.advplValue;
    }

	/**
	 * Avaliar a expressão.
	 * 
	 * @param expression
	 * @param currentItem
	 * @return IValue
	 * @throws DebugException
	 */
	public IValue evaluate(final String expression, final int currentItem)
			throws DebugException {

		// Unlike evaluate(), pathValue is left alone, but internalEvaluate still stores its result
		// in advplValue.
		final IValue internalEvaluate = internalEvaluate(expression, currentItem);

		return internalEvaluate;
	}

	/**
	 * 
	 * @return
	 * @throws DebugException
	 */
	private boolean internalNeedsToEvaluation() throws DebugException {
		// Evaluation is needed when there is no value, when a container has no children loaded
		// yet, or when the type is null or unknown. Type "A" with zero children gives true; type
		// "N" with a value gives false.
		boolean evaluate = this.advplValue == null;

		if (!evaluate) {

			boolean hasChildren = (this.advplValue.getVariables() != null)
					&& (this.advplValue.getVariables().length > 0);

			evaluate = (isArrayObjectRecord(this.varType) && (!hasChildren)) || isUnknownType(this.varType);

		}

		return evaluate;
	}

	private IValue internalEvaluate(String expression, final int currentItem)
			throws DebugException {

		final AdvPLDebugTarget debugTarget = (AdvPLDebugTarget) getDebugTarget();

		String[] evalExpression = null;

		String result = "";

		// A missing value starts as unknown, which forces the server request below.
		if (this.advplValue == null) {
			this.advplValue = new AdvPLValue(this, "U", "");
		}

		// The server is asked only for an unknown type or a TDS_VarInfo expression. Otherwise
		// result stays "", and that empty text is what gets formatted below.
		if (this.advplValue.getType().equals("U")
				|| expression.startsWith("TDS_VarInfo")) {

			expression = validateExpression( debugTarget,  expression );

			ServerUtil.logDebugInfo("Avaliando expressao no servidor: " + expression + " - Type: "
					+ this.advplValue.getType());

			evalExpression = debugTarget.evalExpression( expression );

			ServerUtil.logDebugInfo("Avaliando expressao no servidor: " + expression + " - OK");

         // evalExpression holds the type at index 0 and the text at index 1; a null entry falls
         // back to the current varType or the name.
         String varType = evalExpression[0] != null ? evalExpression[0]
                  : this.varType;
			 result = (evalExpression[1] != null) ? evalExpression[1] : this.name;

			// Both the value type and varType are updated, so the container and character checks
			// below see the server's type.
			this.advplValue.setType(varType);
			this.setVarType(varType);

		}

		// For containers the display text is rebuilt from the child count, so result is not used.
		if (isArrayObjectRecord(this.varType)) {

			ServerUtil.logDebugInfo("Iniciando avaliação de ArrayObjectRecord: " + expression);

			evaluateArrayObjectRecord(expression, this.advplValue, currentItem);

			ServerUtil.logDebugInfo("Iniciando avaliação de ArrayObjectRecord: " + expression + " - OK");

		} else if (isCharacter()) {

			// Quotes are removed so setValueAsString adds back exactly one pair.
			result = DebugUtil.removerAspas(result);

			setValueAsString(result, 0, this.advplValue);

		} else {
			setValueAsString(result, 0, this.advplValue);
		}

		this.setValue(this.advplValue);

		return this.advplValue;
	}

	/**
	 * Only for the logix server type is the expression rewritten by getFourGLRecordExpression. Any
	 * exception, including failure to reach the server info, is printed and the original
	 * expression is kept.
	 */
	private String validateExpression(final AdvPLDebugTarget debugTarget,
			String fExpression) {
        String expression = fExpression;

        try {

            IServerInfo serverInfo = debugTarget.getAdvPLDebugServer()
                    .getAppServer()
                    .getServerInfo();

            String serverType    = serverInfo.getServerType();

            if( "br.com.welmeren.tds.server.protheus.logix".equals(serverType) ){

            	expression = TdsUtils.getFourGLRecordExpression(fExpression);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

		return expression;
	}

	/**
	 * Builds four character children that show the current text's characters as decimal, hex and
	 * octal codes and as a readable form. For A followed by a tab, the decimal child reads "65 9
	 * ". The tab appears in the readable child as its AsciiUtils name, upper-cased, in brackets.
	 */
	private void processAscii(final AdvPLValue value) {
		this.valueAsString = getValueAsString();

		// Stripping and then reformatting leaves a character text with exactly one pair of quotes,
		// which the loop below skips.
		this.valueAsString = DebugUtil.removerAspas(this.valueAsString);

		this.setValueAsString(this.valueAsString, 0, value);

		final AsciiUtils asciiUtils = new AsciiUtils();
		final boolean asHexa = true;
		final boolean asOctal = true;
		final boolean asDecimal = true;

		// Filled only after all four children are built; on a DebugException the error is logged
		// and no children are set.
		final IVariable[] children = new IVariable[4];

		if (isCharacter()) {
			final int childLevel = this.treeLevel + 1;

			String decimalString = "";
			String hexaString = "";
			String octalString = "";
			String specialCharString = "";

			final int stringLength = this.valueAsString.length();

			for (int i = 0; i < stringLength; i++) {
				final char charAt = this.valueAsString.charAt(i);

				// Only a quote in the first or last position is skipped; inner quotes are encoded
				// like any other character (34).
				if ((charAt == '\"') && ((i == 0) || (i == (stringLength - 1)))) {
					continue;
				}

				final int charAsciiCode = charAt;

				if (asDecimal) {
					decimalString = new StringBuilder(decimalString).append(charAsciiCode).append(" ").toString();
				}

				if (asHexa) {
					final String hexaCode = asciiUtils
							.toHexString(charAsciiCode);
					hexaString = new StringBuilder(hexaString).append(hexaCode).append(" ").toString();
				}

				if (asOctal) {
					final String octalCode = asciiUtils
							.toOctalString(charAsciiCode);
					octalString = new StringBuilder(octalString).append(octalCode).append(" ").toString();
				}

				if ((charAsciiCode >= 0) && (charAsciiCode < 32)) {
					final String specialCharCode = asciiUtils
							.getCharByDecimalCode(charAsciiCode);
					specialCharString = new StringBuilder(specialCharString).append("[")
							.append(specialCharCode.toUpperCase()).append("]").toString();
				} else {
					specialCharString = new StringBuilder(specialCharString).append(charAt).toString();
				}
			}

			try {
				// The children reuse this path and modifier. getValue(false) returns their own
				// value without a server call.
				final AdvPLVariable varDecimal = new AdvPLVariable(
						getStackFrame(), "asDecimal", "C", this.pathValue,
						decimalString, getModifier(), childLevel, 1);

				varDecimal.setValueAsString(decimalString, 0,
						(AdvPLValue) varDecimal.getValue(false));

				final AdvPLVariable varHexa = new AdvPLVariable(
						getStackFrame(), "asHexa", "C", this.pathValue,
						hexaString, getModifier(), childLevel, 1);

				varHexa.setValueAsString(hexaString, 0,
						(AdvPLValue) varHexa.getValue(false));

				final AdvPLVariable varOctal = new AdvPLVariable(
						getStackFrame(), "asOctal", "C", this.pathValue,
						octalString, getModifier(), childLevel, 1);

				varOctal.setValueAsString(octalString, 0,
						(AdvPLValue) varOctal.getValue(false));

				final AdvPLVariable varSpecialChar = new AdvPLVariable(
						getStackFrame(), "asAscii", "C", this.pathValue,
						specialCharString, getModifier(), childLevel, 1);

				varSpecialChar.setValueAsString(specialCharString, 0,
						(AdvPLValue) varSpecialChar.getValue(false));

				children[0] = varDecimal;
				children[1] = varHexa;
				children[2] = varOctal;
				children[3] = varSpecialChar;

				value.setVariables(children);
				this.setValue(value);

			} catch (final DebugException e) {
				TdsLogging.getDefault().logError(e);
				e.printStackTrace();
			}

		}
	}

	private void evaluateArrayObjectRecord(final String expression, final AdvPLValue value,
			int currentItem) throws DebugException {

		final AdvPLDebugTarget debugTarget = (AdvPLDebugTarget) getDebugTarget();

		final AdvPLStackFrame currentStack = debugTarget.getThread().getCurrentStack();

		// Children are fetched only when this variable belongs to the thread's current frame;
		// otherwise value and text stay unchanged.
		final boolean equalsObjects = currentStack.equals(this.stackFrame);

		if (!equalsObjects) {
			return;
		}

		try {

			// Each entry of the returned list is read as name, type and value, in that order.
			final List<List<String>> listVar = debugTarget.getAdvPLDebugServer().synchronizeObjects(this, this.stackFrame.getStackLevel(),
					expression.toUpperCase());

			IVariable[] children = new IVariable[0];

			// The counter is raised before being passed on, so each deeper level carries a higher
			// number. From evaluate() (1), children get 2; their own evaluation still fetches the
			// list, but only for its size.
			if ((listVar != null) && (listVar.size() > 0)&& ( currentItem <= MAX_SUBITEMS_TO_LOAD )) {

				final int childLevel = this.treeLevel + 1;

				currentItem++;

				children = updateVariableChildren(listVar, this.varType, this.stackFrame.getStackLevel(), childLevel, currentItem);

				value.setVariables(children);
			}

			// Size reflects the server's entry count even when no children were built; three
			// entries on an array give "{ size=3 }".
			final int size = (listVar != null) ? listVar.size() : 0;

			setValueAsString(this.valueAsString, size, value);

		} catch (final IOException e) {
			e.printStackTrace();
			requestFailed("Error synchronizing object children", e);
		} catch (final InterruptedException e) {
			// The interrupt flag is restored before the failure is turned into a DebugException by
			// requestFailed.
			Thread.currentThread().interrupt();
			e.printStackTrace();
			requestFailed("Error synchronizing object children", e);
		}

	}


	private IVariable[] updateVariableChildren(final List<List<String>> listVar,
			final String parentVarType, final int stackLevel, final int treeLevel, final int currentItem) throws DebugException {

		final List<IVariable> children = new ArrayList<IVariable>();

		final Map<String, String> childrenPathValues = new HashMap<String, String>();

		for(int i = 0; i < listVar.size(); i++) {

			final List<String> evalExpression = listVar.get(i);

			String childVarName = evalExpression.get(0);
			String childVarType = evalExpression.get(1);

			String childVarValue = evalExpression.get(2);

			// strip the surrounding quotes of the value
			if (childVarValue.startsWith("\"") ) {
				childVarValue = childVarValue.replaceFirst("\"","");
			}
			// A value made only of one quote ends up empty after both steps.
			if (childVarValue.endsWith("\"") ) {
				childVarValue = childVarValue.substring(0, (childVarValue.length() - 1 ));
			}

			final String pathValue = AdvPLVariable.this.pathValue;

			final String pathValueCalculated = calculatePathValue(parentVarType, pathValue, childVarName);

			// The display name is the text after the last colon, e.g. "OCLI:NOME" gives "NOME",
			// while the path keeps the full text.
			final String varName = extractVarName(childVarName);

			// Entries whose computed path was already seen are dropped, keeping the first; order
			// is otherwise kept.
			final boolean isDuplicated = checkDuplicatedEntry(childrenPathValues, pathValueCalculated);

			if (!isDuplicated) {
				final AdvPLVariable var = new AdvPLVariable(getStackFrame(), varName, childVarType, pathValueCalculated, childVarValue, getModifier(), treeLevel, currentItem);

				// Nested containers are evaluated at once on the computed path; whether they get
				// children depends on the counter.
				if (var.isArrayObjectRecord()) {
					var.evaluate(pathValueCalculated, currentItem);
				}
				children.add(var);

			}

		}

		return children.toArray(new IVariable[children.size()]);

	}

	private String extractVarName(final String childVarName) {
		String name = childVarName;
		final String[] split = name.split(":");

		if (split.length > 0) {
			name = split[(split.length - 1)];
		}

		return name;
	}

	private boolean checkDuplicatedEntry(
			final Map<String, String> fChildrenPathValues, final String fPathValue) {
		boolean isDuplicated = false;
		if (fChildrenPathValues.containsKey(fPathValue)) {
			isDuplicated = true;
		} else {
			fChildrenPathValues.put(fPathValue, fPathValue);
		}

		return isDuplicated;
	}

	private String calculatePathValue(final String parentVarType,
			final String pathValue, final String childVarName) {

		String newPathValue = childVarName;

		// Only object parents prefix the path: parent "oCli" and child "NOME" give "oCli:NOME". A
		// child name already holding a colon, and any child of an array or record, is used as
		// given.
		if (parentVarType.startsWith("O")) {

			if (!childVarName.contains(":")) {
				newPathValue = new StringBuilder(String.valueOf(pathValue)).append(":").append(childVarName).toString();
			}

		}

		return newPathValue;
	}

	/**
	 * Returns the readable name of a type code.
	 * 
	 * @param typeCode
	 * @return
	 * @throws DebugException
	 */
	public static String getTypeAsName(final String typeCode)
			throws DebugException {

		// Codes are matched by first letter in this order. An unmatched code longer than one
		// character is returned as is, so "XY" gives "XY"; "X" or "" gives the message text. A
		// null code throws NullPointerException.
		if (typeCode.startsWith("C")) {
			return "Character";
		}

		if (typeCode.startsWith("N")) {
			return "Numeric";
		}

		if (typeCode.startsWith("D")) {
			return "Date";
		}

		if (typeCode.startsWith("L")) {
			return "Boolean";
		}

		if (typeCode.startsWith("O")) {
			return "Object";
		}

		if (typeCode.startsWith("B")) {
			return "Code Block";
		}

		if (typeCode.startsWith("A")) {
			return "Array";
		}

		if (typeCode.startsWith("R")) {
			return "Record";
		}

		if (typeCode.startsWith("F")) {
			return "Float";
		}

		if (typeCode.startsWith("U")) {
			return "Undefined";
		}

		if (typeCode.length() > 1) {
			return typeCode;
		}

        return new StringBuilder("Server returned an urecognized type : ").append(typeCode).toString();
	}

	/**
	 * 
	 * @param expression
	 * @param debugTarget
	 * @return
	 * @throws DebugException
	 */
	public static AdvPLVariable evalTextHoverExpression(final String expression,
			final AdvPLDebugTarget debugTarget) throws DebugException {

		// Null or empty text yields null without touching any frame.
		if ((expression == null) || (expression.length() == 0)) {
			return null;
		}

		AdvPLVariable variable = null;

		for (final IThread iThread : debugTarget.getThreads()) {

			if (iThread instanceof AdvPLThread) {

				final AdvPLThread tdsThread = (AdvPLThread) iThread;

				final AdvPLStackFrame currentStack = tdsThread.getCurrentStack();

				if (currentStack != null) {
					// The expression is looked up as a variable name in each AdvPL thread's
					// current frame, and the first match wins.
					variable = currentStack.findVariable(expression);
				}

				if (variable != null) {

					// Resetting to unknown forces a fresh server evaluation even when a type is
					// already cached.
					variable.setValue(new AdvPLValue(variable, "U", ""));

					variable.evaluate(expression, 1);
					return variable;
				}

			}

		}

		// No frame holds the name, so a temporary local variable is created on the first listed
		// frame; an empty list makes get(0) throw.
		final List<IStackFrame> stackFramesList = debugTarget.getStackFramesList();
		final AdvPLStackFrame topStackFrame = (AdvPLStackFrame) stackFramesList.get(0);

		variable = new AdvPLVariable(topStackFrame, expression, "U", "", "", VariableModifier.LOCAL, 0, 0);

		// Counter 0 lets a hover result load two levels of children.
		variable.evaluate(expression, 0);

		return variable;
	}

	/**
	 * 
	 * @param debugEvent
	 * @return
	 */
	private boolean isStep(final DebugEvent debugEvent) {

		if ((debugEvent.getDetail() == DebugEvent.STEP_END)
				|| (debugEvent.getDetail() == DebugEvent.STEP_INTO)
				|| (debugEvent.getDetail() == DebugEvent.STEP_OVER)
				|| (debugEvent.getDetail() == DebugEvent.STEP_RETURN)) {

			return true;
		}

		return false;
	}

}

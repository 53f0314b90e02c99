/*
 * Holds the visual SQL settings as plain mutable fields. Setters store values without checks, so
 * unset strings are null and unset flags are false.
 */
package br.com.welmeren.tds.sql.ui.dialog;

public class VisualSqlVO implements IVisualSqlVO {

	private boolean isEncapsulate;
	private boolean isPdoc;
	/**
	 * The dialog compares it with ADVPL to choose the reviewer; any other value means embedded.
	 */
	private String type;
	private String suportType;
	/**
	 * Name of the string variable that the ADVPL reviewer builds the query in.
	 */
	private String variable;
	/**
	 * Prepended to each parameter name in generated locals, headers and tags.
	 */
	private String parameterPrefix;
	private String preferencePageId;

	public boolean isEncapsulate() {
		return isEncapsulate;
	}

	public boolean isPdoc() {
		return isPdoc;
	}

	public String getType() {
		return type;
	}

	public String getSuportType() {
		return suportType;
	}

	public void setEncapsulate(boolean isEncapsulate) {
		this.isEncapsulate = isEncapsulate;
	}

	public void setPdoc(boolean isPdoc) {
		this.isPdoc = isPdoc;
	}

	public void setType(String sqlType) {
		this.type = sqlType;
	}

	public void setSuportType(String suportType) {
		this.suportType = suportType;
	}

	public String getVariable() {
		return variable;
	}

	public String getParameterPrefix() {
		return parameterPrefix;
	}

	public void setVariable(String variable) {
		this.variable = variable;
	}

	public void setParameterPrefix(String parameterPrefix) {
		this.parameterPrefix = parameterPrefix;
	}

	public String getPreferencePageId() {
		return preferencePageId;
	}

	public void setPreferencePageId(String preferencePageId) {
		this.preferencePageId = preferencePageId;
	}

}

/*
 * Settings read by the dialog and the query reviewers: function wrapping, reviewer type, query
 * variable name, parameter prefix and the preference page to open.
 */
package br.com.welmeren.tds.sql.ui.dialog;

public interface IVisualSqlVO {

	public boolean isEncapsulate();

	public boolean isPdoc();

	public String getType();

	public String getSuportType();

	public void setEncapsulate(boolean inEncapsulate);

	public void setPdoc(boolean inPdoc);

	public void setType(String inType);

	public void setSuportType(String inSuportType);

	public String getVariable();

	public String getParameterPrefix();

	public void setVariable(String inVariable);

	public void setParameterPrefix(String inParameterPrefix);

	/**
	 * Id passed to PreferencesUtil when the dialog's preference link is clicked.
	 */
	public String getPreferencePageId();

	public void setPreferencePageId(String inPreferencePageId);

}

/*
 * Lists the configuration kinds; the dialog loads its settings by one of these.
 */
package br.com.welmeren.tds.sql.ui.dialog;

public enum ConfigurationTypeEnum {

	ADVPL;

}

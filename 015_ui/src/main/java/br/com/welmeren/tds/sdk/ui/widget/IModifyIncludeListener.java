package br.com.welmeren.tds.sdk.ui.widget;

/**
 * Called when the INCLUDE list changes. No data is passed to the listener.
 */
public interface IModifyIncludeListener {
	/**
	 * Notificaçao de mudança na lista de INCLUDEs
	 */
	public void modifyIncludes();

}

package br.com.welmeren.tds.ui.tableviewer;

/**
 * Action run after a cell was edited.
 */
public interface Execution {

	void run();
}

/*
 * Checked exception that carries no data of its own beyond its serialization version.
 */
package br.com.welmeren.tds.core.server.lib_base;

public class TQuitException extends Exception {

	private static final long serialVersionUID = 1L;

}

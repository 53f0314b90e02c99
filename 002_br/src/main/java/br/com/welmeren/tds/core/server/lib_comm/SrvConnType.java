/*
 * Three package-private connection kind codes, numbered 1 to 3.
 */
package br.com.welmeren.tds.core.server.lib_comm;

public class SrvConnType {
	final static int CLIENT = 1;
	final static int MONITOR = 2;
	final static int DEBUGGER = 3;
}

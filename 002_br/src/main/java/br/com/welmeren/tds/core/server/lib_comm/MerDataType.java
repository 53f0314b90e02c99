/*
 * Four data kinds; declaration order gives ordinals zero to three.
 */
package br.com.welmeren.tds.core.server.lib_comm;

public enum MerDataType {

	MER_SM0,
	MER_SX2,
	MER_SX3,
	MER_SX9
}

/*
 * Key names shared by code reading and writing the compile-key secure preferences: NODE names the
 * node, the others name entries inside it.
 */
package br.com.welmeren.tds.pretoriano.ui.preference;

public interface CompileKeyPreferenceConstants {
	

	String ID_COMPILE_KEY_PAGE = "br.com.welmeren.tds.startup.ui.preferences.KeyCompilePreferencePage"; //$NON-NLS-1$

	String NODE = "compileKey";

	String AUTH_CODE = "authCode";

	String AUTH_FILE = "authorization.file";

	String ID_LOCAL = "idLocal";

	String CREATED_AT = "createdAt";

	String EXPIRE_AT = "expireAt";

	String CAN_OVERRIDE = "canOverride";
}

package br.com.welmeren.tds.sdk.jobs;

/**
 * How a patch is built: by comparison with a master patch, from RPO objects or from the work area.
 */
public enum BuildPatchProcessType {
	UNDEFINED, BY_COMPARISON, BY_RPO, BY_WORKAREA
}

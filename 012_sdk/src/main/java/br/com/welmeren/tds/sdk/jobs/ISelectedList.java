package br.com.welmeren.tds.sdk.jobs;

/**
 * Adapter key used with getAdapter(Class) to obtain the list of
 * selected items for patch generation.
 */
public interface ISelectedList {

}

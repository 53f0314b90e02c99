package br.com.welmeren.tds.workbench.wrapper;

/**
 * TDS settings of a file.
 */
public interface IFileWrapper extends IResourceWrapper {
}

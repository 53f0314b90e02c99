package br.com.welmeren.tds.workbench.wrapper;

/**
 * TDS settings of a source file.
 */
public interface ISourceFileWrapper extends IFileWrapper {
}

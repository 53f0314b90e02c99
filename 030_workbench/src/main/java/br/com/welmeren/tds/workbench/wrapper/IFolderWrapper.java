package br.com.welmeren.tds.workbench.wrapper;

/**
 * TDS settings of a folder.
 */
public interface IFolderWrapper extends IResourceWrapper {
}

package br.com.welmeren.tds.server.serverdirectory;

/**
 * Folder node of a server's folder tree.
 */
public interface IServerDirectoryDirNode extends IServerDirectoryItemNode {
}

package br.com.welmeren.tds.server.serverdirectory;

/**
 * Root node of a server's folder tree.
 */
public interface IServerDirectoryServerNode extends IServerDirectoryItemNode {
}

package br.com.welmeren.tds.server.serverdirectory;

/**
 * File node of a server's folder tree.
 */
public interface IServerDirectoryFileNode extends IServerDirectoryItemNode {
}

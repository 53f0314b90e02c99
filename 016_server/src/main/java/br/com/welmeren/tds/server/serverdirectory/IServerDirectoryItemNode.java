package br.com.welmeren.tds.server.serverdirectory;

/**
 * Node of a server's folder tree.
 */
public interface IServerDirectoryItemNode {

	String getName();
}

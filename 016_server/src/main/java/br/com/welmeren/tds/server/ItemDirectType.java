/*
 * Three kinds of item: file, folder or project.
 */
package br.com.welmeren.tds.server;

public enum ItemDirectType {
	FILE, FOLDER, PROJECT
}

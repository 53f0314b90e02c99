// Stand-in for DLTK: org.eclipse.dltk.core.IField.
package org.eclipse.dltk.core;

public interface IField extends IMember {
	/** The declared type text, or null. */
	String getType() throws ModelException;
}

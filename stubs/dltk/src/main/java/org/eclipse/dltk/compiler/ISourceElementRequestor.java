// Stand-in for DLTK: org.eclipse.dltk.compiler.ISourceElementRequestor, an element requestor that also hears
// where the module starts and ends.
package org.eclipse.dltk.compiler;

public interface ISourceElementRequestor extends IElementRequestor {

	void enterModule();

	void exitModule(int declarationEnd);
}

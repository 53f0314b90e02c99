// Stand-in for DLTK: org.eclipse.dltk.codeassist.ScriptSelectionEngine, the base of the languages' selection engines.
package org.eclipse.dltk.codeassist;

public abstract class ScriptSelectionEngine implements ISelectionEngine {
}

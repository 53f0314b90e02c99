// Stand-in for DLTK: org.eclipse.dltk.core.CompletionProposal, one completion a completion engine proposes.
package org.eclipse.dltk.core;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Each value is held as a plain field. The replace range starts empty at the completion offset
 * until setReplaceRange moves it, and findParameterNames falls back to the method element and then
 * to an empty array.
 */
public class CompletionProposal {
	public static final int FIELD_REF = 1;
	public static final int KEYWORD = 2;
	public static final int LOCAL_VARIABLE_REF = 4;
	public static final int METHOD_REF = 5;
	public static final int TYPE_REF = 7;
	public static final int POTENTIAL_METHOD_DECLARATION = 9;

	private final int kind;
	private String name;
	private String completion = ""; //$NON-NLS-1$
	private int relevance = 1;
	private int replaceStart;
	private int replaceEnd;
	private int flags;
	private IModelElement modelElement;
	private String[] parameterNames;

	protected CompletionProposal(int kind, int completionLocation) {
		this.kind = kind;
		this.replaceStart = completionLocation;
		this.replaceEnd = completionLocation;
	}

	public static CompletionProposal create(int kind, int completionOffset) {
		return new CompletionProposal(kind, completionOffset);
	}

	public int getKind() {
		return kind;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCompletion() {
		return completion;
	}

	public void setCompletion(String completion) {
		this.completion = completion;
	}

	public int getRelevance() {
		return relevance;
	}

	public void setRelevance(int relevance) {
		this.relevance = relevance;
	}

	/** The range the completion replaces: start inclusive, end exclusive. */
	public void setReplaceRange(int startIndex, int endIndex) {
		this.replaceStart = startIndex;
		this.replaceEnd = endIndex;
	}

	public int getReplaceStart() {
		return replaceStart;
	}

	public int getReplaceEnd() {
		return replaceEnd;
	}

	public int getFlags() {
		return flags;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}

	public IModelElement getModelElement() {
		return modelElement;
	}

	public void setModelElement(IModelElement modelElement) {
		this.modelElement = modelElement;
	}

	public String[] getParameterNames() {
		return parameterNames;
	}

	public void setParameterNames(String[] parameterNames) {
		this.parameterNames = parameterNames;
	}

	/** The parameter names set on the proposal, else those of its method element, else none. */
	public String[] findParameterNames(IProgressMonitor monitor) {
		if (parameterNames != null) {
			return parameterNames;
		}
		if (modelElement instanceof IMethod) {
			try {
				return ((IMethod) modelElement).getParameterNames();
			} catch (ModelException e) {
				DLTKCore.error("Reading parameters of " + modelElement.getElementName(), e); //$NON-NLS-1$
			}
		}
		return new String[0];
	}

	/** No attributes are set on proposals here, so there is none to return. */
	public Object getAttribute(String key) {
		return null;
	}

	@Override
	public String toString() {
		return "CompletionProposal(" + kind + ", " + name + " -> " + completion + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}
}

// Stand-in for DLTK: org.eclipse.dltk.core.CompletionProposal, one completion a completion engine proposes.
package org.eclipse.dltk.core;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

public class CompletionProposal {
	public static final int ANONYMOUS_CLASS_DECLARATION = 0;
	public static final int FIELD_REF = 1;
	public static final int KEYWORD = 2;
	public static final int LABEL_REF = 3;
	public static final int LOCAL_VARIABLE_REF = 4;
	public static final int METHOD_REF = 5;
	public static final int METHOD_DECLARATION = 6;
	public static final int TYPE_REF = 7;
	public static final int VARIABLE_DECLARATION = 8;
	public static final int POTENTIAL_METHOD_DECLARATION = 9;
	public static final int METHOD_NAME_REFERENCE = 10;
	public static final int PACKAGE_REF = 11;

	private final int kind;
	private final int completionLocation;
	private String name;
	private String completion = ""; //$NON-NLS-1$
	private int relevance = 1;
	private int replaceStart;
	private int replaceEnd;
	private int flags;
	private IModelElement modelElement;
	private String[] parameterNames;
	private final Map<String, Object> attributes = new HashMap<String, Object>();

	protected CompletionProposal(int kind, int completionLocation) {
		this.kind = kind;
		this.completionLocation = completionLocation;
		this.replaceStart = completionLocation;
		this.replaceEnd = completionLocation;
	}

	public static CompletionProposal create(int kind, int completionOffset) {
		return new CompletionProposal(kind, completionOffset);
	}

	public int getKind() {
		return kind;
	}

	public int getCompletionLocation() {
		return completionLocation;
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

	public Object getAttribute(String key) {
		return attributes.get(key);
	}

	public void setAttribute(String key, Object value) {
		attributes.put(key, value);
	}

	@Override
	public String toString() {
		return "CompletionProposal(" + kind + ", " + name + " -> " + completion + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}
}

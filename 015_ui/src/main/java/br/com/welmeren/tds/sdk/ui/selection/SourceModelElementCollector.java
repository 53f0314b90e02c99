/*
 * A model visitor that keeps the first source module whose name equals the given name ignoring
 * case.
 */
package br.com.welmeren.tds.sdk.ui.selection;

import org.eclipse.core.runtime.Assert;
import org.eclipse.dltk.core.IModelElement;
import org.eclipse.dltk.core.IModelElementVisitor;

public class SourceModelElementCollector implements IModelElementVisitor {
	private final String sourceNameWithExtension;
	private IModelElement internalElement;

	public SourceModelElementCollector(final String sourceNameWithExtension) {
		Assert.isNotNull(sourceNameWithExtension);
		this.sourceNameWithExtension = sourceNameWithExtension;
	}

	public boolean visit(IModelElement element) {
		// Once a module is held, every later visit returns false, so nothing more is descended
		// into. The match itself also returns false, so its children are skipped.
		if (internalElement != null) {
			return false;
		}
		if (element.getElementType() == IModelElement.SOURCE_MODULE) {
			String elementName = element.getElementName();
			if (elementName.equalsIgnoreCase(sourceNameWithExtension)) {
				internalElement = element;
				return false;
			}
		}
		
		return true;
	}

	public IModelElement getInternalElement() {
		return internalElement;
	}
}

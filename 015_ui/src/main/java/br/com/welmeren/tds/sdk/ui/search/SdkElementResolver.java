/*
 * Index element resolver that looks for an element of the given type whose name matches ignoring
 * case. It searches first inside the innermost element at the name's offset, then across the whole
 * module if that found nothing. It returns null when there is no module, on a model error, or when
 * nothing matches.
 */
package br.com.welmeren.tds.sdk.ui.search;

import org.eclipse.dltk.core.IModelElement;
import org.eclipse.dltk.core.IModelElementVisitor;
import org.eclipse.dltk.core.ISourceModule;
import org.eclipse.dltk.core.ModelException;
import org.eclipse.dltk.core.index2.IElementResolver;

/**
 * Finds the model element a declaration stands for: the element of that kind and name declared at the name's
 * offset in the module.
 */
public class SdkElementResolver implements IElementResolver {

	@Override
	public IModelElement resolve(final int elementType, final int flags, final int offset, final int length,
			final int nameOffset, final int nameLength, final String elementName, final String metadata,
			final String doc, final String qualifier, final String parent, final ISourceModule sourceModule) {
		if (sourceModule == null) {
			return null;
		}
		final IModelElement[] found = new IModelElement[1];
		// The found[0] guard keeps the first match in visit order; returning false afterwards only
		// skips that element's children.
		final IModelElementVisitor visitor = element -> {
			if (found[0] == null && element.getElementType() == elementType
					&& element.getElementName().equalsIgnoreCase(elementName)) {
				found[0] = element;
			}
			return found[0] == null;
		};
		try {
			final IModelElement at = sourceModule.getElementAt(nameOffset);
			if (at != null) {
				at.accept(visitor);
			}
			// A same-named element elsewhere in the module is used only when nothing matched near
			// the offset.
			if (found[0] == null) {
				sourceModule.accept(visitor);
			}
		} catch (ModelException e) {
			return null;
		}
		return found[0];
	}
}

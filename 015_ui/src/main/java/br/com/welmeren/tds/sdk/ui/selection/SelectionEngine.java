/*
 * Resolves the text between two offsets of a source module to model elements, trying wider
 * searches one after another. select first looks among the children of the nearest enclosing
 * method or module, then among the module's top-level elements and the direct members of its
 * types. Only when both give nothing does it run searchInWorkspace, which merges several
 * SdkModelAccess searches for fields, methods and types. Names are compared ignoring case
 * throughout, and a leading "u_" marks a lookup of a method flagged SdkModifiers.USER_FUNCTION
 * under the name without that prefix.
 */
package br.com.welmeren.tds.sdk.ui.selection;

import br.com.welmeren.tds.sdk.parser.structure.SdkModifiers;
import br.com.welmeren.tds.sdk.ui.search.SdkModelAccess;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.dltk.codeassist.ISelectionEngine;
import org.eclipse.dltk.codeassist.ScriptSelectionEngine;
import org.eclipse.dltk.compiler.env.IModuleSource;
import org.eclipse.dltk.core.DLTKLanguageManager;
import org.eclipse.dltk.core.IField;
import org.eclipse.dltk.core.IMember;
import org.eclipse.dltk.core.IMethod;
import org.eclipse.dltk.core.IModelElement;
import org.eclipse.dltk.core.ISourceModule;
import org.eclipse.dltk.core.IType;
import org.eclipse.dltk.core.ModelException;
import org.eclipse.dltk.core.index2.search.ISearchEngine;
import org.eclipse.dltk.core.search.IDLTKSearchScope;
import org.eclipse.dltk.core.search.SearchEngine;
import org.eclipse.dltk.internal.core.ModelElement;

/**
 * @see ISelectionEngine
 *
 */
@SuppressWarnings("restriction")
public class SelectionEngine extends ScriptSelectionEngine implements ISelectionEngine {

	@Override
	public IModelElement[] select(IModuleSource module, int initialOffset,
			int finalOffset) {
		
		ISourceModule sourceModule = (ISourceModule) module;
		IModelElement iModelElement = null;
		
		IModelElement parentElement = null;
		// finalOffset is inclusive, so offsets 4 and 7 take the four characters 4 to 7; a blank
		// selection gives null rather than an empty array.
		String textSelected = module.getSourceContents().substring(initialOffset, finalOffset + 1);
		
		if (textSelected.trim().length() == 0)
			return null;
		
		try {
			parentElement = sourceModule.getElementAt(initialOffset);

			// When no element encloses the offset, both local searches are skipped and the
			// workspace search runs directly.
			if (parentElement != null) {
				iModelElement = searchInsideStructure(parentElement, textSelected);
				
				if (iModelElement == null) {
					iModelElement = searchOutsideStructure(sourceModule, textSelected);
				} 
			}
			
		} catch (ModelException e) {
			// A model failure is only printed; the workspace search below still runs.
			e.printStackTrace();
		}
		
		// A local hit is returned alone, without running the workspace search.
		if (iModelElement != null) {
			return new IModelElement[] { iModelElement };
		}

		List<IModelElement> modelElements = searchInWorkspace(sourceModule, textSelected);
		
		return modelElements.toArray(new IModelElement[modelElements.size()]);
	}

	private List<IModelElement> searchInWorkspace(IModelElement module, String textSelected) {

		// There are two scopes: the whole script project with the module's language toolkit, and
		// the module by itself. The scope each query below uses decides whether its matches can
		// come from other files.
		IDLTKSearchScope includedScope = SearchEngine.createSearchScope(
				new IModelElement[] {
						module.getScriptProject()
				},
				DLTKLanguageManager.getLanguageToolkit(module));
		
		IDLTKSearchScope currentScope = SearchEngine.createSearchScope(module);
		
		List<IModelElement> modelElements = new ArrayList<IModelElement>();

		SdkModelAccess modelAccess = new SdkModelAccess();

		// trueFlags / falseFlags are modifier masks of the found members
		IField[] globalNonStaticFields = modelAccess.findFields(textSelected, ISearchEngine.MatchRule.CAMEL_CASE,
				0, 130,
				includedScope, new NullProgressMonitor());
		
		IField[] staticFieldsInModule = modelAccess.findFields(textSelected, ISearchEngine.MatchRule.CAMEL_CASE,
				128,
				2,
				currentScope, new NullProgressMonitor());

		IField[] constantsFields = new IField[] {};

		if (module instanceof ISourceModule) {
			// This overload drops fields whose declaring file name, lowercased, is neither this
			// module's name nor among its import names. It needs an ISourceModule, so for any
			// other module this group stays empty.
			constantsFields = modelAccess
					.findFields(
							textSelected,
							ISearchEngine.MatchRule.CAMEL_CASE,
							2,
							0,
							includedScope, (ISourceModule) module, new NullProgressMonitor());
		} 

		IMethod[] userFunctionMethods = new IMethod[]{};
		
		// The prefix check ignores case, and the query is the lowercased name without its first
		// "u_", so "U_Calc" searches "calc" among members carrying the USER_FUNCTION flag.
		if (textSelected.toLowerCase().startsWith("u_")) {
			userFunctionMethods = modelAccess
					.findMethods(
						textSelected.toLowerCase().replaceFirst("u_", ""),
						ISearchEngine.MatchRule.CAMEL_CASE,
						SdkModifiers.USER_FUNCTION,
						0, 
						includedScope, new NullProgressMonitor());
		}
		
		IMethod[] staticMethods = new IMethod[]{};
		
		staticMethods = modelAccess
				.findMethods(
						textSelected,
						ISearchEngine.MatchRule.CAMEL_CASE,
						128,
						SdkModifiers.DEFAULT,
						currentScope,
						new NullProgressMonitor());
		
		IMethod[] nonStaticMethods = new IMethod[]{};
		
		nonStaticMethods = modelAccess
				.findMethods(
						textSelected,
						ISearchEngine.MatchRule.CAMEL_CASE,
						SdkModifiers.DEFAULT,
						262272,
						includedScope,
						new NullProgressMonitor());
		
		IType[] typesFound = modelAccess.findTypes(textSelected, ISearchEngine.MatchRule.CAMEL_CASE, 0, 0, includedScope, new NullProgressMonitor());

		// The result keeps this order: fields, then methods, then types, each group in the order
		// its search returned it.
		addElementMember(modelElements, globalNonStaticFields);
		addElementMember(modelElements, staticFieldsInModule);
		addElementMember(modelElements, constantsFields);
		
		addElementMember(modelElements, userFunctionMethods);
		addElementMember(modelElements, staticMethods);
		addElementMember(modelElements, nonStaticMethods);
		
		addElementMember(modelElements, typesFound);

		return modelElements;
	}

	/**
	 * Null or empty arrays add nothing; IType arrays fit here because IType is an IMember.
	 */
	private void addElementMember(List<IModelElement> modelElements, IMember[] membersArray) {
		if (membersArray != null && membersArray.length > 0)
			modelElements.addAll(Arrays.asList(membersArray));
	}

	private IModelElement searchOutsideStructure(ISourceModule modelElement, String textSelected)
			throws ModelException {
		IModelElement resultFound = null;
		
		// Only the module's direct children are walked, and the first match ends the loop.
		for (IModelElement element : modelElement.getChildren()) {
			
			if (element instanceof IType) {
				// A type is never matched by its own name; only its direct children are compared,
				// and a miss moves on to the next child.
				resultFound = searchMethodsInsideClass((IType) element, textSelected);
				
				if (resultFound != null) {
					break;
				}
				
			} else {
			
				if (isUserFunctionSearch(element, textSelected)) {
					// The first "u_" or "U_" is the prefix here, since isUserFunctionSearch has
					// checked that the selection starts with it; "u_Calc" then matches a flagged
					// method named "calc" or "CALC".
					String userFunctionName = textSelected.replaceFirst("(u|U)_", "");
					
					if (element.getElementName().equalsIgnoreCase(userFunctionName)) {
						resultFound = element;
						break;
					}					
				}
				
				// A plain name match follows, so a flagged method is also found by its name
				// without the prefix.
				if (element.getElementName().equalsIgnoreCase(textSelected)) {
					resultFound = element;
					break;
				}
			}
		}
		
		return resultFound;
	}

	/**
	 * True only for a selection starting with "u_" in any case that names a method carrying the
	 * SdkModifiers.USER_FUNCTION flag.
	 */
	private boolean isUserFunctionSearch(IModelElement element, String textSelected) throws ModelException {
	
		if (!textSelected.toLowerCase().startsWith("u_")) {
			return false;
		}
		
		if (!(element instanceof IMember)) {
			return false;
		}
		
		IMember member = (IMember) element;
		// Only methods qualify, and the test below also requires the USER_FUNCTION bit in the
		// member's flags.
		if (member.getElementType() != IModelElement.METHOD) {
			return false;
		}
		
		// user function modifier flag
		if ((member.getFlags() & SdkModifiers.USER_FUNCTION) <= 0) {
			return false;
		}

		
		return true;
	}

	private IModelElement searchMethodsInsideClass(IType type, String textSelected) throws ModelException {
		IModelElement elementFound = null;
		
		for (IModelElement modelElement : type.getChildren()) {

			if (modelElement.getElementName().equalsIgnoreCase(textSelected)) {
				elementFound = modelElement;
				
				break;
			}
		}
		return elementFound;
	}

	private IModelElement searchInsideStructure(IModelElement parentElement,
			String textSelected) throws ModelException {
		IModelElement elementFound = null;
		
		IModelElement methodStructure = null;
		// The climb ends at the enclosing method, source module, folder or project, or at an
		// element with no parent. A type or field outside any method therefore resolves to its
		// module.
		methodStructure = getMethodStructureOrHigher(parentElement);

		// Only direct children of that structure are compared; the first match ignoring case wins.
		for (IModelElement modelElement : ((ModelElement) methodStructure)
				.getChildren()) {

			if (modelElement.getElementName().equalsIgnoreCase(textSelected)) {
				elementFound = modelElement;
				break;
			}
		}
		
		return elementFound;
	}
	
	private IModelElement getMethodStructureOrHigher(IModelElement element) {
		
		// Types and fields fall through to their parents, so a field climbs to its type and then
		// to the source module.
		if (element.getElementType() == IModelElement.METHOD
				|| element.getElementType() == IModelElement.SOURCE_MODULE
				|| element.getElementType() == IModelElement.SCRIPT_FOLDER
				|| element.getElementType() == IModelElement.SCRIPT_PROJECT) {
			
			return element;
			
		} else if (element.getParent() == null) {
			
			return element;
		} else {
			return getMethodStructureOrHigher(element.getParent());
		}
	}
}

/*
 * Turns a class's documentation declaration into template data: the shared fields come from
 * VelocityElement, and the parent and child class names become links to per-letter pages. The
 * property, constructor and method lists start empty. They are filled afterwards by passing each
 * member's VelocityClassElement to addClassChildExtraFields, which files it by its type. Those
 * member lists are handed out only as unmodifiable views, so that method is the only way to add to
 * them.
 */
package br.com.welmeren.tds.sdk.pdoc.structure;

import br.com.welmeren.tds.sdk.parser.structure.declaration.SdkDeclarationStatement;
import br.com.welmeren.tds.sdk.parser.structure.documentation.SdkDocDeclaration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VelocityClass extends VelocityElement {

	private List<VelocityLinkReference> parent;
	private List<VelocityLinkReference> childrenElements;
	private List<VelocityClassElement> classProperties;
	private List<VelocityClassElement> classConstructors;
	private List<VelocityClassElement> classMethods;

	public VelocityClass(SdkDocDeclaration docDeclaration) {
		super(docDeclaration);
		
		parent = inheritanceList(docDeclaration.getParentClass());
		
		childrenElements = inheritanceList(docDeclaration.getChildren());
		
		classProperties = new ArrayList<VelocityClassElement>();
		classConstructors = new ArrayList<VelocityClassElement>();
		classMethods = new ArrayList<VelocityClassElement>();		
	}
	
	/**
	 * Splits comma- or newline-separated names into links, so "Base\nOther, Third" gives three
	 * links, the first pointing to "../b/Base.html". Carriage returns and tabs are deleted rather
	 * than treated as separators, and blank entries are skipped. A null value gives an empty list,
	 * but the statement itself must not be null.
	 */
	private List<VelocityLinkReference> inheritanceList(SdkDeclarationStatement statement){
		List<VelocityLinkReference> inheritanceList = new ArrayList<VelocityLinkReference>();
		
		if(statement.getValue() != null) {
			if(statement instanceof SdkDeclarationStatement) {				
				String text = statement.getValue().replaceAll("\r|\t", "").replace("\n", ",");
				String[] values = text.split(",");
				String[] valueArray = values;
				for (String item : valueArray) {
					item = item.trim();
					if (!item.isEmpty()) {
						inheritanceList.add(
							new VelocityLinkReference(
								"../" + item.substring(0, 1).toLowerCase() + "/" + item + ".html",
								item
							)
						);
					}
				}
				return inheritanceList;
			} else {
				return inheritanceList;
			}
		} else {
			return inheritanceList;
		}
	}

	public List<VelocityLinkReference> getParent() {
		return parent;
	}

	public List<VelocityLinkReference> getChildren() {
		return childrenElements;
	}

	public List<VelocityClassElement> getClassProperties() {
		return Collections.unmodifiableList(classProperties);
	}
	
	public List<VelocityClassElement> getClassConstructors() {
		return Collections.unmodifiableList(classConstructors);
	}

	public List<VelocityClassElement> getClassMethods() {
		return Collections.unmodifiableList(classMethods);
	}
	
	/**
	 * Builds a new list on each call, with the constructors first and then the methods, so callers
	 * may change it freely.
	 */
	public List<VelocityClassElement> getAllClassMethods() {
		List<VelocityClassElement> all = new ArrayList<VelocityClassElement>();
		all.addAll(getClassConstructors());
		all.addAll(getClassMethods());
		return all;
	}

	private void addClassProperties(VelocityClassElement property) {
		classProperties.add(property);
	}

	private void addClassConstructors(VelocityClassElement constructor) {
		classConstructors.add(constructor);
	}


	private void addClassMethods(VelocityClassElement method) {
		classMethods.add(method);
	}
	
	/**
	 * The type is matched ignoring case, and an element whose type is not property, constructor or
	 * method is not stored anywhere.
	 */
	public void addClassChildExtraFields(VelocityClassElement classChild) {
		if(classChild.getType().equalsIgnoreCase("property")){
			addClassProperties(classChild);
		} else if(classChild.getType().equalsIgnoreCase("constructor")) {
			addClassConstructors(classChild);
		} else if(classChild.getType().equalsIgnoreCase("method")) {
			addClassMethods(classChild);
		}
	}	
}

/*
 * Wraps a DLTK method to produce documentation text. getParametersDocumentation writes one @param
 * line per parameter, guessing each type from the first letter of the parameter's name.
 * getDocumentationType labels the method as a constructor, method or function depending on where
 * it is declared.
 */
package br.com.welmeren.tds.sdk.wrapper.source;

import br.com.welmeren.tds.sdk.Messages;
import br.com.welmeren.tds.sdk.parser.structure.documentation.IDocumentable;

import java.util.Arrays;
import java.util.Iterator;

import org.eclipse.dltk.core.IMethod;
import org.eclipse.dltk.core.IParameter;
import org.eclipse.dltk.core.ModelException;

public class MethodWrapper {
	private IMethod method;

	public MethodWrapper(IMethod method) {
		this.method = method;
	}

	public IMethod getMethod() {
		return this.method;
	}

	public String getParametersDocumentation() throws ModelException {
		StringBuilder builder = new StringBuilder();
		Iterator<IParameter> parameters = Arrays.asList(method.getParameters()).iterator();

		while (parameters.hasNext()) {
			IParameter parameter = parameters.next();

			builder.append("@param ");
			// Each entry reads "@param name, type, " followed by Messages.MethodWrapper_0. Entries
			// are joined by newlines with none after the last, so a method with no parameters
			// yields an empty string.
			builder.append(parameter.getName() + ", ");
			builder.append(guessType(parameter.getName()) + ", ");
			builder.append(Messages.MethodWrapper_0);
			if (parameters.hasNext()) {
				builder.append("\n");
			}
		}

		return builder.toString();
	}

	public String getDocumentationType() throws ModelException {
		String pattern = null;
		// element type 7: the method is declared inside a class
		if ((method.getParent() != null) && (method.getParent().getElementType() == 7)) {
			if (method.isConstructor()) {
				pattern = IDocumentable.DocumentationTypes.CONSTRUCTOR.getName();
			} else {
				pattern = IDocumentable.DocumentationTypes.METHOD.getName();
			}
		} else {
			// Reached when there is no parent or the parent is not a class, so top-level routines
			// are documented as functions.
			pattern = IDocumentable.DocumentationTypes.FUNCTION.getName();
		}

		return pattern;
	}

	/**
	 * Only a lowercase first letter matches. A leading "a" recurses on the rest, so "anTotal"
	 * gives "array of numeric" and a bare "a" gives "array". An uppercase or unknown prefix, or an
	 * empty name, gives an empty string.
	 */
	private String guessType(String variableName) {
		if (variableName.startsWith("a")) {
			String type = guessType(variableName.substring(1));
			if (type != null && !type.isEmpty()) {
				return "array of " + type;
			} else {
				return "array";
			}
		} else if (variableName.startsWith("b")) {
			return "block";
		} else if (variableName.startsWith("c")) {
			return "characters";
		} else if (variableName.startsWith("d")) {
			return "date";
		} else if (variableName.startsWith("l")) {
			return "logical";
		} else if (variableName.startsWith("n")) {
			return "numeric";
		} else if (variableName.startsWith("o")) {
			return "object";
		} else if (variableName.startsWith("u")) {
			return "undefined";
		} else {
			return "";
		}
	}

}

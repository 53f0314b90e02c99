/*
 * Lets a parsed element report, as a string, which kind of documentation it carries. The nested
 * enum lists the kinds. Each kind pairs a lowercase name with display text, taken from Messages or
 * given as a fixed English string. getNameValues exposes all the names in declaration order as a
 * lazily built array.
 */
package br.com.welmeren.tds.sdk.parser.structure.documentation;

import br.com.welmeren.tds.sdk.Messages;

import java.util.ArrayList;
import java.util.List;

public interface IDocumentable {

	enum DocumentationTypes {
		CLASS("class", Messages.IDocumentable_1), PROPERTY("property", Messages.IDocumentable_3), //$NON-NLS-1$ //$NON-NLS-2$
		CONSTRUCTOR("constructor", Messages.IDocumentable_5), METHOD("method", Messages.IDocumentable_7), //$NON-NLS-1$ //$NON-NLS-2$
		/**
		 * SFUNCTION reuses FUNCTION's message text, so both show the same label even though their
		 * names differ.
		 */
		FUNCTION("function", Messages.IDocumentable_9), SFUNCTION("static function", Messages.IDocumentable_9), //$NON-NLS-1$ //$NON-NLS-2$
		MFUNCTION("main function", "main function"), //$NON-NLS-1$ //$NON-NLS-2$
		UFUNCTION("user function", "user function"), //$NON-NLS-1$ //$NON-NLS-2$
		WFUNCTION("web function", "web function"), //$NON-NLS-1$ //$NON-NLS-2$
		TFUNCTION("template function", "template function"), //$NON-NLS-1$ //$NON-NLS-2$
		HFUNCTION("html function", "html function"), //$NON-NLS-1$ //$NON-NLS-2$
		PFUNCTION("project function", "project function"), //$NON-NLS-1$ //$NON-NLS-2$
		DEFINE("define", Messages.IDocumentable_11), VARIABLE("variable", Messages.IDocumentable_13), //$NON-NLS-1$ //$NON-NLS-2$
		UNDEFINED("x", Messages.IDocumentable_15); //$NON-NLS-1$

		/**
		 * Filled on the first getNameValues call and returned as the same array afterward, so
		 * every caller shares one array.
		 */
		private static String[] cachedNameValues;

		private final String name;
		private final String text;

		private DocumentationTypes(String name, String text) {
			this.name = name;
			this.text = text;
		}

		public String getName() {
			return name;
		}

		public static String[] getNameValues() {
			if (null == cachedNameValues) {
				final List<String> nameValues = new ArrayList<String>();
				for (DocumentationTypes type : DocumentationTypes.values()) {
					nameValues.add(type.getName());
				}
				cachedNameValues = nameValues.toArray(new String[nameValues.size()]);
			}

			return cachedNameValues;
		}

		public String getText() {
			return text;
		}
	}

	/**
	 * Retornar o tipo da documentação.
	 * 
	 * @return Tipo da documentação.
	 */
	public String getDocumentationType();

}

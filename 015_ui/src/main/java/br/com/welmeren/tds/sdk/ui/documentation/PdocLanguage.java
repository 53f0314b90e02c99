/*
 * Holds the documentation tag keywords, each starting with @, in one public array. The private
 * constructor keeps the class a pure constant holder.
 */
package br.com.welmeren.tds.sdk.ui.documentation;

public class PdocLanguage {
	public static final String[] KEYWORDS = {"@author", "@accessLevel", "@build", "@children", "@country", "@database",
			"@param", "@description", "@deprecated", "@example", "@sample", "@language", "@link", "@obs", "@parents",
			"@protected", "@return", "@systemOper", "@see", "@since", "@table", "@todo", "@version", "@type",
			"@propType", "@defValue", "@readOnly", "@source", "@history", "@project", "@owner", "@menu",
			"@issue"};

	private PdocLanguage() {
	}
}

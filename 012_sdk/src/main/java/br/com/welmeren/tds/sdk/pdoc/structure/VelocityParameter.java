/*
 * Holds one documented parameter or return value for the templates. The optional and by-reference
 * flags are parsed from the written name.
 */
package br.com.welmeren.tds.sdk.pdoc.structure;

import br.com.welmeren.tds.sdk.parser.structure.documentation.SdkDocParameter;

public class VelocityParameter {

	/**
	 * Shared placeholder whose isEmpty returns true. Like every return entry, its identifier is
	 * "return" and both flags are false.
	 */
	public static final VelocityParameter EMPTY = new VelocityParameter("", "") { //$NON-NLS-1$ //$NON-NLS-2$
		@Override
		public boolean isEmpty() {
			return true;
		}
	};
	private String identifier;
	private String type;
	private String description;
	private boolean required = false;
	private boolean reference = false;

	public VelocityParameter(String type, String description) {
		identifier = "return"; //$NON-NLS-1$
		this.type = type;
		this.description = description;
	}

	public VelocityParameter(SdkDocParameter declaration) {
		type = declaration.getType();
		identifier = declaration.getName();
		description = declaration.getComments();
		// Verifica se o parâmetro é opcional
		if (identifier.startsWith("[") && identifier.endsWith("]")) {
			required = false;
			identifier = identifier.substring(1, identifier.length() - 1).trim();
		} else {
			required = true;
		}
		// Verifica se o parâmetro é passado por referência
		if (identifier.startsWith("@")) {
			reference = true;
			identifier = identifier.substring(1);
		} else {
			reference = false;
		}
		// Remove espaços em branco do nome do parâmetro
		identifier = identifier.trim();
	}

	public String getType() {
		return type;
	}

	public String getIdentifier() {
		return identifier;
	}

	public String getDescription() {
		return description;
	}

	public boolean isRequired() {
		return required;
	}

	public boolean isReference() {
		return reference;
	}

	public boolean isEmpty() {
		return false;
	}
}

package br.com.welmeren.tds.debug;

import org.eclipse.core.runtime.QualifiedName;

/**
 * Define constantes de sessï¿½o ( session properties ) utilizadas pelo plugin AdvplDebugger.
 */
public class AdvPLPersistentPropertyTypes {

	private static AdvPLPersistentPropertyTypes instance_;

	private QualifiedName compiledQualifiedName_;
	private QualifiedName errorQualifiedName_;
	private QualifiedName warningQualifiedName_;
	private QualifiedName editorIdQualifiedName;

	/**
	 * Construtor
	 */
	private AdvPLPersistentPropertyTypes() {
		// Keys marking compile state share the "AdvPLDecorator" qualifier. getQualifiedName
		// matches on their local names, so those strings must stay in step with its branches.
		compiledQualifiedName_ = new QualifiedName("AdvPLDecorator", "NoCompiled");
		errorQualifiedName_ = new QualifiedName("AdvPLDecorator", "Error_Advpl");
		warningQualifiedName_ = new QualifiedName("AdvPLDecorator", "Warning_Advpl");
		// The editor-id key is the only one under the "EditorProperties" qualifier.
		editorIdQualifiedName = new QualifiedName("EditorProperties", "PROPERTY_EDITOR_ID");
	}

	/**
	 * @return Retorna a instancia da classe.
	 */
	public static AdvPLPersistentPropertyTypes getInstance() {
		// Built on first use. Every later call returns that same instance.
		if (instance_ == null) {
			instance_ = new AdvPLPersistentPropertyTypes();
		}
		return (instance_);
	}

	/**
	 * @return Retorna o QualifiedName do Compilado.
	 */
	public QualifiedName getCompiledQualifiedName() {
		return (this.compiledQualifiedName_);
	}

	/**
	 * @return Retorna o QualifiedNale do Error.
	 */
	public QualifiedName getErrorQualifiedName() {
		return (this.errorQualifiedName_);
	}

	/**
	 * @return Retorna o QualifiedName do Warning.
	 */
	public QualifiedName getWarningQualifiedName() {
		return (this.warningQualifiedName_);
	}

	/**
	 * @return Retorna o QualifiedName do EditorId.
	 */
	public QualifiedName getEditorIdQualifiedName() {
		return (this.editorIdQualifiedName);
	}

	/**
	 * Retorna um objeto do tipo QualifiedName conforme o tipo passado por parï¿½metro
	 *
	 * @param localname Tipo do QualifiedName desejado.
	 * @return Um objeto do tipo QualifiedName.
	 */
	public QualifiedName getQualifiedName(final String localname) {

		// localname must not be null, since equals is called on it. The same instances built in
		// the constructor are returned, and an unknown name gives null.
		if (localname.equals("Error_Advpl")) {
			return errorQualifiedName_;
		} else if (localname.equals("NoCompiled")) {
			return compiledQualifiedName_;
		} else if (localname.equals("Warning_Advpl")) {
			return warningQualifiedName_;
		} else if (localname.equals("PROPERTY_EDITOR_ID")) {
			return editorIdQualifiedName;
		}
		return (null);
	}
}

/*
 * Keeps the settings for an RPO inspector dialog and, on each execute call, builds a new dialog
 * for the given shell, server and environment, copies the element list and every setting into it,
 * then opens it; setters therefore affect only dialogs created by later execute calls.
 */
package br.com.welmeren.tds.server.ui.editor.pages.dialogs;

import br.com.welmeren.osgi.messageservice.entity.IRpoElement;
import br.com.welmeren.osgi.messageservice.entity.IRpoElement.RpoObjectType;
import br.com.welmeren.tds.server.IAppServerInfo;

import java.util.List;

import org.eclipse.swt.widgets.Shell;

/**
 * Hands off the workflow of the RpoInspectorDialog.
 */
public class RpoInspectorDialogHandle {

	/**
	 * Defaults used when no setter is called are object type OBJECT and the Portuguese prompt and
	 * title below.
	 */
	private RpoObjectType objectType = RpoObjectType.OBJECT;
	private String message = "Selecione os objetos (? = qualquer caractere, * = qualquer sequência de caracteres";
	private String title = "Inspeção de Objetos do RPO";
	/**
	 * Left false unless set, so the generate-text button is off by default.
	 */
	private boolean enableGenerateTextButton;

	/**
	 * A new dialog is built on every call, so no dialog state carries over between openings.
	 */
	public void execute(Shell shell, List<IRpoElement> elements, IAppServerInfo server, String environment) {
		final RpoInspectorDialog dialog = new RpoInspectorDialog(shell, server, environment);
		dialog.setElements(elements);
		dialog.setObjectType(objectType);
		dialog.setMessage(message);
		dialog.setTitle(title);
		dialog.setEnableGenerateTextButton(enableGenerateTextButton);
		dialog.open();
	}

	public RpoObjectType getObjectType() {
		return objectType;
	}

	public void setObjectType(RpoObjectType objectType) {
		this.objectType = objectType;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isEnableGenerateTextButton() {
		return enableGenerateTextButton;
	}

	public void setEnableGenerateTextButton(boolean enableGenerateTextButton) {
		this.enableGenerateTextButton = enableGenerateTextButton;
	}
}

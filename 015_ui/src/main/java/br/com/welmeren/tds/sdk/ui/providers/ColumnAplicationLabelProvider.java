/*
 * Gives the application-column text for one package result, choosing a message from its message
 * type and apply mode.
 */
package br.com.welmeren.tds.sdk.ui.providers;

import br.com.welmeren.osgi.messageservice.ApplyPatchMode;
import br.com.welmeren.tds.sdk.jobs.ApplyPatchFileReturn;
import br.com.welmeren.tds.sdk.jobs.ApplyPatchFileReturn.MessageType;
import br.com.welmeren.tds.sdk.ui.Messages;

import org.eclipse.jface.viewers.ColumnLabelProvider;

/**
 * Formata a representacao das informacoes da aplicacao pacote.
 */
public class ColumnAplicationLabelProvider extends ColumnLabelProvider {

	@Override
	public String getText(final Object element) {
		String retorno = null;

		if (element instanceof ApplyPatchFileReturn) {
			ApplyPatchFileReturn applyPatchFileReturn = (ApplyPatchFileReturn) element;
			ApplyPatchMode applyMode = applyPatchFileReturn.getApplyMode();
			MessageType messageType = applyPatchFileReturn.getMessageType();
			// A duplicate-file type wins over any apply mode and returns a fixed text. Otherwise a
			// null mode gives message 0, and each of the four listed modes gets its own message.
			if (messageType != null && messageType.equals(MessageType.DUPLICATE_FILE)) {
				return "Pacote em duplicidade. Somente o primeiro será processado.";
			} else if (applyMode == null) {
				retorno = Messages.ColumnAplicationLabelProvider_0;
			} else {
				switch (applyMode) {
				case VALIDATE_PATCH:
					retorno = Messages.ColumnAplicationLabelProvider_1;
					break;
				case APPLY_ALL:
					retorno = Messages.ColumnAplicationLabelProvider_2;
					break;
				case APPLY_NEWEST_ONLY:
					retorno = Messages.ColumnAplicationLabelProvider_3;
					break;
				case VALIDATE_ERROR:
					retorno = Messages.ColumnAplicationLabelProvider_4;
					break;
				// Any other mode, like any element that is not an ApplyPatchFileReturn, yields
				// null.
				default:
					retorno = null;
				}
			}
		}

		return retorno;
	}
}

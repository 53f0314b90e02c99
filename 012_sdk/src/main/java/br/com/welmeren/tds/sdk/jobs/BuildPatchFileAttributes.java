/*
 * Extends the base build-patch settings with the files chosen for the patch and a signature file.
 * Validation adds the rule that at least one file must be selected, and that message overrides any
 * base message. The selection is also exposed through getAdapter for ISelectedList.
 */
package br.com.welmeren.tds.sdk.jobs;

import br.com.welmeren.tds.sdk.Messages;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BuildPatchFileAttributes extends BuildPatchBaseAttributes {
	private List<File> selecteds = new ArrayList<>();
	private File signatureFile;

	/**
	 * Gera mensagem de erro caso exista.
	 */
	public String getErrorMessage() {
		String errorMessage = super.getErrorMessage();
		if ((getSelecteds() == null) || (getSelecteds().size() == 0)) {
			errorMessage = Messages.BuildPatchFileAttributes_0;
		}
		return errorMessage;
	}

	/**
	 * @return o atributo selecteds.
	 */
	public List<File> getSelecteds() {
		return selecteds;
	}

	/**
	 * Modifica selecteds.
	 *
	 * @param selecteds o novo selecteds.
	 */
	public void setSelecteds(final List<File> selecteds) {
		// Stores the given list reference as is. A null or empty list is reported by
		// getErrorMessage.
		this.selecteds = selecteds;
	}

	/**
	 * {@inheritDoc} <br>
	 *
	 * @see org.eclipse.core.runtime.IAdaptable#getAdapter(java.lang.Class)
	 */
	@Override
	public Object getAdapter(final Class adapter) {
		// Any other adapter type yields null.
		if (adapter == ISelectedList.class) {
			return getSelecteds();
		}
		return null;
	}

	public File getSignatureFile() {
		return signatureFile;
	}

	public void setSignatureFile(File signatureFile) {
		this.signatureFile = signatureFile;
	}
}

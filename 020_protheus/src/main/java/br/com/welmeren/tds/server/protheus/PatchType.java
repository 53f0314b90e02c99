package br.com.welmeren.tds.server.protheus;

/**
 * Kinds of patch file the server generates, by the code it takes.
 */
public enum PatchType {
	PATCH_UPD(1, "upd"), //$NON-NLS-1$
	PATCH_PAK(2, "pak"), //$NON-NLS-1$
	PATCH_PTM(3, "ptm"); //$NON-NLS-1$

	private final int patchType;
	private final String extension;

	PatchType(final int patchType, final String extension) {
		this.patchType = patchType;
		this.extension = extension;
	}

	public int getPatchType() {
		return patchType;
	}

	public String getExtension() {
		return extension;
	}
}

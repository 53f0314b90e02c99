/*
 * Carries the result of validating a patch: the success flag and message kept by ServerReturn,
 * plus whether the patch is signed, its list of older programs and its apply mode. The extra
 * fields are filled through setters after construction.
 */
package br.com.welmeren.osgi.messageservice.statusreturn;

import java.util.List;

import br.com.welmeren.osgi.messageservice.ApplyPatchMode;

/**
 * Validação de um pacote: assinatura, programas mais antigos que os do RPO e modo de aplicação.
 */
public class ValidationPatchReturn extends ServerReturn {

	private boolean signed;
	private List<String[]> oldPrograms;
	private ApplyPatchMode applyPatchMode;

	/**
	 * Starts as not-ok with a null message. signed stays false and the list and mode stay null
	 * until their setters run.
	 */
	public ValidationPatchReturn() {
		super(false, null);
	}

	public ValidationPatchReturn(boolean operationOk, String message) {
		super(operationOk, message);
	}

	public boolean isSigned() {
		return signed;
	}

	public void setSigned(boolean signed) {
		this.signed = signed;
	}

	public List<String[]> getOldPrograms() {
		return oldPrograms;
	}

	public void setOldPrograms(List<String[]> oldPrograms) {
		this.oldPrograms = oldPrograms;
	}

	public ApplyPatchMode getApplyPatchMode() {
		return applyPatchMode;
	}

	public void setApplyPatchMode(ApplyPatchMode applyPatchMode) {
		this.applyPatchMode = applyPatchMode;
	}
}

/*
 * ServerReturn for patch application, where the applied flag becomes isOperationOk.
 */
package br.com.welmeren.osgi.messageservice.statusreturn;

public class ApplyPatchReturn extends ServerReturn {

	public ApplyPatchReturn(boolean applied, String message) {
		super(applied, message);
	}
}

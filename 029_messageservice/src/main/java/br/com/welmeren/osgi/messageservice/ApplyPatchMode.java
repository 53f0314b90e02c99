package br.com.welmeren.osgi.messageservice;

/**
 * Modo de aplicação de um pacote escolhido no cliente.
 */
public enum ApplyPatchMode {
	VALIDATE_PATCH, APPLY_ALL, APPLY_NEWEST_ONLY, UNSIGNED, VALIDATE_ERROR
}

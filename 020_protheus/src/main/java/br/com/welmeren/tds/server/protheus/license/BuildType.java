package br.com.welmeren.tds.server.protheus.license;

/**
 * Categorias de build dos AppServers Protheus, cada uma com o código usado pelo servidor.
 */
public enum BuildType {

	BUILD_FULL(0),
	BUILD_USER(1),
	BUILD_PARTNER(2),
	BUILD_PATCH(3),
	BUILD_TEMPLATE(4),
	/**
	 * 99 lies outside the 0–4 codes of the valid build kinds.
	 */
	BUILD_NO_VALID(99);

	private final int serverCode;

	BuildType(final int serverCode) {
		this.serverCode = serverCode;
	}

	public int getServerCode() {
		return this.serverCode;
	}
}

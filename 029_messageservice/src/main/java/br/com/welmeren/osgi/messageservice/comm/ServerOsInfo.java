package br.com.welmeren.osgi.messageservice.comm;

/**
 * Sistema operacional informado pelo servidor na conexão.
 */
public class ServerOsInfo {

	private final String osType;

	public ServerOsInfo(String osType) {
		this.osType = osType;
	}

	public String getOsType() {
		return osType;
	}
}

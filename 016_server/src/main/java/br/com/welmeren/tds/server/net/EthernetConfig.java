package br.com.welmeren.tds.server.net;

/**
 * Entidade configuração.
 * 
 * */
public class EthernetConfig {

	/**
	 * These fields start as "", so their getters return non-null unless a setter is given null.
	 */
	private String adapter = "";
	private String machineName = "";
	private String dnsConnection = "";
	private String ipv6 = "";
	private String ipv4 = "";
	private String gateway = "";
	private String maskSubRede = "";
	/**
	 * This starts as null and appears in neither toString nor toArray. Neither ConfigIPSO parser
	 * sets it.
	 */
	private String macAddress;

	/**
	 * Gets o nome da máquina que roda o servidor
	 * 
	 * **/
	public String getMachineName() {
		return machineName;
	}

	/**
	 * Seta o nomem da máquina que roda o servidor
	 * 
	 * @param machineName {@link String}
	 * **/
	public void setMachineName(String machineName) {
		this.machineName = machineName;
	}

	/**
	 * Gets máscara de Sub Rede
	 * 
	 * @return {@link String}
	 * **/
	public String getSubNetMask() {
		return maskSubRede;
	}

	/**
	 * Sets the value that getSubNetMask returns.
	 */
	public void setMaskSubRede(String maskSubRede) {
		this.maskSubRede = maskSubRede;
	}

	/**
	 * Gets getGateway
	 * 
	 * @return {@link String}
	 * **/
	public String getGateway() {
		return gateway;
	}

	public void setGateway(String gateway) {
		this.gateway = gateway;
	}

	/**
	 * Gets Adapter
	 * 
	 * @return {@link String}
	 * **/
	public String getAdapter() {
		return adapter;
	}

	/**
	 * Gets DNS
	 * 
	 * @return {@link String}
	 * **/
	public String getDnsConnection() {
		return dnsConnection;
	}

	/**
	 * Obtém endereço IPv6
	 * 
	 * @return {@link String}
	 * **/
	public String getIpv6() {
		return ipv6;
	}

	/**
	 * Obtém endereço IPv4
	 * 
	 * @return {@link String}
	 * **/
	public String getIpv4() {
		return ipv4;
	}

	public void setAdapter(String adapter) {
		this.adapter = adapter;
	}

	public void setDnsConnection(String dnsConnection) {
		this.dnsConnection = dnsConnection;
	}

	public void setIpv6(String ipv6) {
		this.ipv6 = ipv6;
	}

	public void setIpv4(String ipv4) {
		this.ipv4 = ipv4;
	}

	@Override
	public String toString() {
		return "EthernetConfig: adapter = " + adapter
				+ " machineName = " + machineName
				+ " dnsConnection = " + dnsConnection
				+ " ipv4 = " + ipv4
				+ " ipv6 = " + ipv6
				+ " maskSubRede = " + maskSubRede
				+ " gateway = " + gateway;
	}

	/**
	 * Obtém a lista de valores em array.
	 * 
	 * @return Lista de String do conteúdo da entidade.
	 * */
	public String[] toArray() {
		// Positions are fixed: machineName, dnsConnection, adapter, ipv6, ipv4, gateway,
		// maskSubRede. Reordering shifts every entry returned by ConfigIPSO.getIpconfigData.
		return new String[] { machineName, dnsConnection, this.adapter, this.ipv6, this.ipv4, this.gateway, this.maskSubRede };
	}

	/**
	 * Não faz nada.
	 * 
	 * @param tdsSplitAllowedIps - {@link String[]} - lista de IPs.
	 * */
	public void parseLinuxArray(String[] tdsSplitAllowedIps) {
	}

	public String getMacAddress() {
		return macAddress;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

}

package br.com.welmeren.tds.server.net;

import br.com.welmeren.tds.server.Messages;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * 
 * Configurações de Rede
 * 
 */
public final class ConfigIPSO {

	/**
	 * The class has only static methods and cannot be instantiated.
	 */
	private ConfigIPSO() {
	}

	/**
	 * Retorna uma entidade configuração com as informações de cada adaptador de rede instalado no SO
	 * 
	 * @return EthernetConfig com informações de Ether.
	 * */
	public static EthernetConfig getEthernetData() {

		EthernetConfig config = new EthernetConfig();
		String command = takeCommandSO();
		// Any OS whose os.name lacks "Windows" takes the ifconfig path.
		if (command.equals("ipconfig")) // windows
		{
			String output = readConfigWindows(command);
			config = parseIpconfigWindows(output);
		} else // linux
		{
			String output = readConfigLinux(command);
			config = parseIfconfigLinux(output);
		}

		return config;
	}

	/**
	 * Retorna uma lista de string com os valores necessários.
	 * 
	 * @return String[] - valores da configuração de rede
	 * 
	 * **/
	public static String[] getIpconfigData() {
		EthernetConfig config = getEthernetData();
		return config.toArray();
	}

	/**
	 * Obtem o nome do executavel de interface de rede do SO do servidor
	 * Windows -> ipconfig
	 * Outros -> ifconfig
	 * 
	 * @return String - nome do comando
	 * */
	private static String takeCommandSO() {
		if (System.getProperty("os.name").contains("Windows")) {
			return "ipconfig";
		} else {
			return "ifconfig";
		}
	}

	/**
	 * Se o servidor estiver rodando em um SO Windows este métodosalva o ipconfig de todos os adaptadores.
	 * 
	 * @param command {@link String} comando (tipo de leitura).
	 * @return {@link String} retona o que foi lido.
	 * */
	private static String readConfigWindows(String command) {
		String strParsear = "";

		try {
			ProcessBuilder processBuilder = new ProcessBuilder(command);
			Process process = processBuilder.start();
			try (BufferedReader cmdOut = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
				String line = "";
				while ((line = cmdOut.readLine()) != null) {
					// Output is uppercased here, so every keyword tested later must also be uppercase.
					strParsear = strParsear + line.toUpperCase() + "\n";
				}
				return strParsear;
			} finally {
				process.getOutputStream().close();
				process.getErrorStream().close();
				process.destroy();
			}
		} catch (Exception e) {
			// On failure, the text read so far is returned and may be empty. Parsing it then
			// leaves every field except the machine name at its default.
			System.out.println(Messages.ConfigIPSO_0);
		}
		return strParsear;
	}

	/**
	 * Efetua o parse do getEthernetData recebido como parâmetro.
	 * 
	 * @param parse {@link String}
	 * @return EthernetConfig - valores separados por "," custom.
	 * 
	 * */
	private static EthernetConfig parseIpconfigWindows(String parse) {
		String[] ipsParse = null;
		ipsParse = parse.split("\n");
		String completeLine = "";
		EthernetConfig config = new EthernetConfig();

		try {
			String hostName = InetAddress.getLocalHost().getHostName();
			config.setMachineName(hostName);

		} catch (UnknownHostException e) {
			System.err.println(Messages.ConfigIPSO_1);
			e.printStackTrace();
		}

		for (int i = 0; i < ipsParse.length; i++) {
			completeLine = ipsParse[i].trim().toUpperCase();

			if (!completeLine.isEmpty()) {
				// The adapter comes from the first line containing "ADAPTER". It is stored as the
				// whole line with dots removed and a comma appended.
				if (config.getAdapter() == null || config.getAdapter().isEmpty()) {
					// adapter..
					String adapter = getValue(completeLine, completeLine, "ADAPTER");
					if (adapter != null) {
						config.setAdapter(adapter);
					}
				}

				// Lines without a colon yield "" and are skipped. Later matching lines overwrite
				// earlier ones, so with several adapters the last adapter's values remain.
				String lineValue = getIpConfigItemValueWindows(completeLine, 'V');
				if (!lineValue.trim().isEmpty()) {

					String dns = getDNS(completeLine, lineValue);
					String gateway = getValue(completeLine, lineValue, "GATEWAY");

					String ipv4 = getIpv4(completeLine, lineValue);
					String ipv6 = getValue(completeLine, lineValue, "IPV6");
					String subNetMask = getSubNetMask(completeLine, lineValue);

					if (dns != null) {
						config.setDnsConnection(dns);
					}

					if (gateway != null) {
						config.setGateway(gateway);
					}

					if (ipv4 != null) {
						config.setIpv4(ipv4);
					}

					if (ipv6 != null) {
						config.setIpv6(ipv6);
					}
					if (subNetMask != null) {
						config.setMaskSubRede(subNetMask);
					}

				}
			}
		}
		return config;
	}

	private static String getSubNetMask(final String completeLine, final String value) {
		// "SUB-REDE" is tried when the line has no "SUBNET", which matches Portuguese ipconfig
		// output.
		String subNetMask = getValue(completeLine, value, "SUBNET");
		if (subNetMask == null) {
			subNetMask = getValue(completeLine, value, "SUB-REDE");
		}
		return subNetMask;
	}

	private static String getIpv4(final String completeLine, final String value) {
		String ipv4 = getValue(completeLine, value, "IPV4");
		if (ipv4 == null) {
			ipv4 = getValue(completeLine, value, "IP ADDRESS");
		}
		return ipv4;
	}

	private static String getDNS(final String completeLine, final String value) {
		String dns = null;
		if (completeLine.contains("DNS")) {
			dns = "";
			// tratando...

			String[] arrDns = value.split("\\.");
			for (int j = 0; j < arrDns.length; j++) {
				dns += arrDns[j] + ",";
			}
			return dns;
		}
		return dns;
	}

	private static String getValue(final String completeLine, final String value, final String testString) {
		String returnValue = null;
		if (completeLine.contains(testString)) {
			returnValue = value.trim().replaceAll("[.]", "") + ",";
		}
		return returnValue;
	}

	/**
	 * Obtem o valor desejado
	 * 
	 * @param completLine {@link String} dados lidos no buffer.
	 * @param typeRetorno {@link Char} tipo de retorno - (V)alores ou (I)deitificado.
	 * @return String - valor retonado.
	 * */
	private static String getIpConfigItemValueWindows(String completLine, char typeRetorno) {
		String strValue = "";

		int index = 0;
		// Only the first colon separates label from value, so colons inside an IPv6 value are
		// kept. 'V' returns the text after it and 'I' the label; any other type logs a message and
		// returns "".
		index = completLine.indexOf(":");
		if (index != -1) {
			// valor encontrado!

			switch (typeRetorno) {
			case 'V':
				strValue = completLine.substring(index + 1,
						completLine.length());

				break;
			case 'I':
				strValue = completLine.substring(0,
						completLine.indexOf(":"));
				break;
			default:
				System.out.println(Messages.ConfigIPSO_2);
				break;
			}

		}
		return strValue.trim();
	}

	/**
	 * Método para executar o IFCONFIG do Linux para extrair todas as configurações de IPs
	 * instaladas dentro da máquina
	 * 
	 * @param command "ifconfig"
	 * @return saída do comando em maiúsculas
	 * */
	private static String readConfigLinux(String command) {
		String line = "";
		String strParsear = "";
		try {
			ProcessBuilder processBuilder = new ProcessBuilder(command);
			Process process = processBuilder.start();
			try (BufferedReader cmdOut = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
				while ((line = cmdOut.readLine()) != null) {
					strParsear = strParsear + line.toUpperCase() + "\n";
				}
				return strParsear;
			} finally {
				process.getOutputStream().close();
				process.getErrorStream().close();
				process.destroy();
			}

		} catch (Exception e) {
			System.out.println(Messages.ConfigIPSO_12);
		}
		return strParsear;
	}

	private static EthernetConfig parseIfconfigLinux(String parse) {
		String[] ipsParse = null;
		EthernetConfig config = new EthernetConfig();

		ipsParse = parse.split("\n");
		String completeLine = "";
		try {
			String hostName = InetAddress.getLocalHost().getHostName();
			config.setMachineName(hostName);
		} catch (UnknownHostException e) {
			System.err.println(Messages.ConfigIPSO_13);
			e.printStackTrace();
		}
		for (int i = 0; i < ipsParse.length; i++) {
			completeLine = ipsParse[i].trim().toUpperCase();

			if (!completeLine.equals("")) {
				// This matches any line containing INET, which includes INET6 lines.
				if (completeLine.contains("inet".toUpperCase())) {
					if (completeLine.contains("eth".toUpperCase())) {
						valueItemRedeLinuxString(completeLine, config);

					} else {
						valueItemRedeLinuxString(completeLine, config);
					}
				}
			}
		}
		return config;
	}

	private static String valueItemRedeLinuxString(String completeLine, EthernetConfig config) {
		String strValue = "";

		String configuracoes = "";
		int index = 0;
		// Text before the first colon, e.g. "INET ADDR", is dropped.
		index = completeLine.indexOf(":");
		if (index != -1) {
			strValue = completeLine.substring(index + 1, completeLine.length());

			configuracoes = processLineLinux(strValue, config);
		}
		return configuracoes;
	}

	private static String processLineLinux(String strValue, EthernetConfig config) {
		String[] splitStrValue = strValue.split(" ");
		String onlyIP = "";
		String configuracoes = "";

		int index = 0;
		for (int i = 0; i < splitStrValue.length; i++) {
			if (!splitStrValue[i].trim().equals("")) {
				index = splitStrValue[i].trim().indexOf(":");
				if (index != -1) {

					// Pega somente os ips e remove os carecteres indejados!!
					onlyIP = splitStrValue[i].substring(index + 1, splitStrValue[i].length()).trim();
					if (splitStrValue[i].contains("cast".toUpperCase()) ||
							splitStrValue[i].contains("Bcast".toUpperCase())) {
						// colocando os networks, dns e numeros de redes
						configuracoes += onlyIP.trim().replaceAll("[.]", "") + ",";

					} else {

						// "MASC" matches Portuguese-localized output as well as "MASK".
						if (splitStrValue[i].contains("Masc".toUpperCase()) || splitStrValue[i].contains("Mask".toUpperCase())) {
							configuracoes += onlyIP.trim().replaceAll("[.]", "") + ",";
						}

					}

				} else {
					// pegando os inet addr da rede
					onlyIP = splitStrValue[i].substring(index + 1, splitStrValue[i].length()).trim();
					configuracoes += onlyIP.trim() + ",";
					configuracoes += onlyIP.trim().replaceAll("[.]", "") + ",";

				}
			}
		}

		return configuracoes;
	}

	/**
	 * Separa a lista de IPs delimitada por vírgula
	 */
	private static String[] tdsSplitAllowedIps(String ipsProperties) {
		return ipsProperties.split(",");
	}

}

package br.com.welmeren.tds.server.connector;

import java.io.File;
import java.util.Map;

/**
 * Parâmetros de configurações para compilação.
 * 
 * A classe <b>CompileParams</b>.
 * 
 */
public class CompileParams {

	/**
	 * These constants are the keys read from the parameters map.
	 */
	public static final String LEAVE_PPO_FILE = "leavePPOFile";
	public static final String SHOW_PRE_COMPILER_RESULT = "showPreCompilerResult";
	public static final String INCLUDE_LIST = "includeList";
	public static final String GRADUAL_SENDING = "gradualSending";
	public static final String DEBUG_APH_INFO = "debugAphInfo";
	public static final String CHECK_SUM = "checkSum";
	public static final String FILE = "file";
	public static final String RECOMPILE = "recompile";

	/**
	 * The map is kept by reference, so later changes to the caller's map are seen by every getter.
	 */
	private final Map<String, Object> parameters;

	public CompileParams(final Map<String, Object> parameters) {
		this.parameters = parameters;
	}

	public File getFile() {
		// A missing FILE entry gives a null filename, and new File(null) throws
		// NullPointerException.
		return new File(getFilename());
	}

	public String getFilename() {
		// A value under FILE that is not a String throws ClassCastException.
		return (String) this.parameters.get(FILE);
	}

	/**
	 * Se TRUE considera válida a existência do CheckSum do arquivo fonte recebido,
	 * caso existente, e não processa o arquivo.
	 * 
	 * @return
	 */
	public boolean isValidCheckSum() {
		// Every boolean getter unboxes the stored value. A missing key throws
		// NullPointerException, and a non-Boolean value throws ClassCastException, so all flags
		// must be present in the map.
		return (Boolean) this.parameters.get(CHECK_SUM);
	}

	/**
	 * Envia para o Server informações de debug.
	 * 
	 * @return
	 */
	public boolean isDebugAphInfo() {
		return (Boolean) this.parameters.get(DEBUG_APH_INFO);
	}

	/**
	 * Determina se o arquivo deve ser compilado de forma gradativa.
	 * 
	 * @return
	 */
	public boolean isGradualSending() {
		return (Boolean) this.parameters.get(GRADUAL_SENDING);
	}

	/**
	 * Caminho de includes no momento de uma compilação.
	 * 
	 * @return
	 */
	public String getIncludeList() {
		return (String) this.parameters.get(INCLUDE_LIST);
	}

	/**
	 * Se TRUE exibe o console com a janela de resultados do pré-processador.
	 * 
	 * @return
	 */
	public boolean isShowPreCompilerResult() {
		return (Boolean) this.parameters.get(SHOW_PRE_COMPILER_RESULT);
	}

	/**
	 * Se TRUE não remove o arquivo .ppo gerado no momento do processamento.
	 * 
	 * @return
	 */
	public boolean isLeavePPOFile() {
		return (Boolean) this.parameters.get(LEAVE_PPO_FILE);
	}

}

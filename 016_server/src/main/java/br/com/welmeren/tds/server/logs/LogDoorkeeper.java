package br.com.welmeren.tds.server.logs;

import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.Messages;
import br.com.welmeren.tds.server.connector.IAppServerConnector;
import br.com.welmeren.tds.server.connector.IServerConnector;
import br.com.welmeren.tds.server.ini.IServerIni;
import br.com.welmeren.tds.server.ini.IServerIniSection;
import br.com.welmeren.tds.server.ini.impl.IniGeneral;

import java.io.File;
import java.net.URI;

/**
 * componente que faz as consultas iniciais antes de permitir a busca do log do servidor
 *
 */
public class LogDoorkeeper {
	
	private static final String VERIFIQUE_CONFIGURACOES_INI = Messages.LogDoorkeeper_0;
	private static final String ACESSO_SERVIDOR_RESTRITO = Messages.LogDoorkeeper_1;

	private IAppServerConnector connector;

	private String environment;

	private String sourceFile;

	/**
	 * LogSearcher copies a remote log to this path and deletes the copy after reading it.
	 */
	private String targetFile = System.getProperty("user.home") + "/.eclipse/br.com.welmeren.tds/console.log";

	private IAppServerInfo server;

	private IServerIni serverIni;

	/**
	 * Construtor default
	 * 
	 * @param connector - o conector para acessar o servidor
	 * @param environment - o ambiente selecionado
	 * @throws IllegalStateException
	 */
	public LogDoorkeeper(IServerConnector connector, String environment) throws IllegalStateException {
		// A connector that fails the cast, or whose server info is not an IAppServerInfo, ends in
		// the same IllegalStateException.
		try {
			this.connector = (IAppServerConnector) connector;
			if (!(connector instanceof IAppServerConnector) || !(connector.getServerInfo() instanceof IAppServerInfo)) {
				throw new Exception();
			}
		} catch (Exception ex) {
			// verificar configurações do conector
			throw new IllegalStateException(Messages.LogDoorkeeper_4);
		}

		try {
			this.server = (IAppServerInfo) connector.getServerInfo();
			if (this.server == null) {
				throw new Exception();
			}
		} catch (Exception ex) {
			// verificar conexão com servidor
			throw new IllegalStateException(Messages.LogDoorkeeper_5 + Messages.LogDoorkeeper_6);
		}
		
		try {
			this.serverIni = this.connector.getServerIni();
			if (this.serverIni == null) {
				throw new Exception();
			}
		} catch (Exception ex) {
			// verificar acesso ao servidor de AppServer.Ini?
			throw new IllegalStateException(Messages.LogDoorkeeper_7 + Messages.LogDoorkeeper_8);
		}
		
		// validar environment
		this.environment = environment;
		// A null or empty environment goes to the else branch. The INI checks run only when a name
		// is given.
		if (this.environment != null && !this.environment.isEmpty()) {
			IServerIniSection environmentSection = null;
			try {
				environmentSection = this.serverIni.getSection(this.environment);
				if (environmentSection == null) {
					throw new Exception();
				}
			} catch (Exception ex) {
				// verificar ambiente
				throw new IllegalStateException(Messages.LogDoorkeeper_11 + VERIFIQUE_CONFIGURACOES_INI + ACESSO_SERVIDOR_RESTRITO);
			}
			
			// verificar se a escrita do .log está habilitada ou se já está
			try {
				final IniGeneral iniGeneral = (IniGeneral) this.serverIni.getSectionGeneral();
				
				final String consoleLog = iniGeneral.getItems().get("CONSOLELOG");
				// CONSOLELOG must parse to exactly 1. A non-numeric value throws
				// NumberFormatException, which ends in the same catch.
				if (consoleLog == null || consoleLog.isEmpty() || Integer.valueOf(consoleLog).intValue() != 1) {
					throw new Exception();				
				}
				
				// A missing ROOTPATH or CONSOLEFILE key yields null and a NullPointerException,
				// which the catch below also handles.
				final String rootPath = environmentSection.getItems().get("ROOTPATH").trim();
				final String consoleFilePath = iniGeneral.getItems().get("CONSOLEFILE").trim();

				// o arquivo de console precisa estar dentro do ROOTPATH
				if (!consoleFilePath.startsWith(rootPath)) {
					throw new Exception();
				}
				
				// se o servidor é remoto, o caminho é relativo ao ROOTPATH
				if (!isServerLocal(this.server.getAddress())) {
					// ROOTPATH "/opt/root" with CONSOLEFILE "/opt/root/logs/console.log" gives
					// "/logs/console.log". The separator that is prepended is this client's
					// File.separator.
					this.sourceFile = consoleFilePath.substring(rootPath.length());
					if (!this.sourceFile.startsWith(File.separator)) {
						this.sourceFile = File.separator + this.sourceFile;
					}
				} else {
					this.sourceFile = consoleFilePath;
				}				
			} catch (Exception ex) {
				// verificar se a escrita de logs está habilitado e qual é o local da escrita
				throw new IllegalStateException(Messages.LogDoorkeeper_16 + Messages.LogDoorkeeper_17 + VERIFIQUE_CONFIGURACOES_INI + ACESSO_SERVIDOR_RESTRITO);				
			}

			// This can only be empty on the local branch, when CONSOLEFILE is blank.
			if (this.sourceFile == null || this.sourceFile.isEmpty()) {
				// não localizou o arquivo de log
				throw new IllegalStateException(Messages.LogDoorkeeper_18 + Messages.LogDoorkeeper_19 + VERIFIQUE_CONFIGURACOES_INI + ACESSO_SERVIDOR_RESTRITO);
			}
			
		} else {
			// o nome do environment não foi fornecido
			throw new IllegalStateException(Messages.LogDoorkeeper_9 + Messages.LogDoorkeeper_10);
		}
	}

	/**
	 * obtém o conector
	 * 
	 * @return o conector
	 */
	public final IAppServerConnector getConnector() {
		return this.connector;
	}

	/**
	 * obtém o ambiente
	 * 
	 * @return o ambiente
	 */
	public final String getCurrentEnvironment() {
		return this.environment;
	}

	/**
	 * obtém o caminho do arquivo
	 * 
	 * @return o caminho do arquivo
	 */
	public final String getSourceFile() {
		return this.sourceFile;
	}

	/**
	 * obtém o caminho de destino
	 * 
	 * @return o caminho de destino
	 */
	public final String getTargetFile() {
		return this.targetFile;
	}

	private boolean isServerLocal(final URI address) {
		final String host = address.getHost();
		
		if ("127.0.0.1".equals(host)) {
			return true;
		}
		
		if ("localhost".equals(host)) {
			return true;
		}
		
		return false;
	}
}

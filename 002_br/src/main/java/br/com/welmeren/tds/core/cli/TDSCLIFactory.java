package br.com.welmeren.tds.core.cli;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class TDSCLIFactory {

	public static final String HELP        = "help";
	public static final String PATCH_APPLY = "patchApply";
	public static final String CLEAR_LOG   = "clearLog";
	public static final String PATCH_GEN   = "patchGen";
	public static final String COMPILE     = "compile";
	public static final String DEFRAG_RPO  = "defragRPO";
	public static final String PATCH_HIST  = "patchHist";
	public static final String DELETE_PROG = "deleteProg";
	public static final String PATCH_INFO  = "patchInfo";

	public static final String COMMAND = "command";
	public static final String PROPERTIES = "properties";
	
	/**
	 * One shared instance. createCommand keeps the argument map and properties file in fields that
	 * the lookups read.
	 */
	private static TDSCLIFactory cliFactory = new TDSCLIFactory();

	private Properties propertiesFile;
	private Map<String, String> properties;
	private List<String> optionalKeys = new ArrayList<String>();
	
	private TDSCLIFactory() {
	}

	public static TDSCLIFactory getInstance() {
		return cliFactory;
	}
	
	public TDSCLICommand createCommand(Map<String, String> properties) throws TDSCLIException {
		TDSCLICommand command = null;
		// An empty map is rejected before any lookup.
		if (properties.size() == 0) {
			throw new TDSCLIException(ErrorPool.INSUFICIENT_ARGUMENTS);
		}

		this.properties = properties;
		
		// The command name may come from any source that containsParameter checks, not only the
		// command line.
		if (!containsParameter(COMMAND)) {
			throw new TDSCLIException(ErrorPool.INVALID_COMMAND);
		}
		
		String commandParam = getParameter(COMMAND);

		// Loaded before the fields are filled so that its entries serve as fallbacks in
		// getParameter.
		if (containsParameter(PROPERTIES)) {
			propertiesFile = new Properties();
			try {
				FileReader reader = new FileReader(getParameter(PROPERTIES));
				try {
					propertiesFile.load(reader);
				} finally {
					reader.close();
				}
			} catch (FileNotFoundException e) {
				throw new TDSCLIException(String.format(Messages.getString("TDSCLIFactory.8"), properties.get(PROPERTIES)), e);
			} catch (IOException e) {
				throw new TDSCLIException(String.format(Messages.getString("TDSCLIFactory.9"), properties.get(PROPERTIES)), e);
			}
		} 
		
		Class<?> commandClass;
		try {
			// %S upper-cases the first character, so "patchApply" gives
			// "br.com.welmeren.tds.core.cli.TDSCLIPatchApply". The class needs a public no-argument
			// constructor, and any failure gives the same message without the cause.
			String className = String.format("br.com.welmeren.tds.core.cli.TDSCLI%S%s", commandParam.charAt(0), commandParam.substring(1));
			commandClass = Class.forName(className);
			command = (TDSCLICommand)commandClass.newInstance();
		} catch (Exception e) {
			throw new TDSCLIException(String.format(Messages.getString("TDSCLIFactory.11"), commandParam));
		}
			
		if (properties.containsKey(HELP)) { // Caso o parametro help esteja presente, levanta a excecao TDSCLIHelp
			// The help exception names the resolved command class, so an unknown command fails
			// above before help is shown.
			TDSCLIHelp help = new TDSCLIHelp(command.getClass());
			throw help ;
		}

		String fieldName = "";
		String fieldValue = "";
		try {
			// getFields returns every public field, inherited ones included. Each must accept a
			// String, or set throws IllegalArgumentException. Only optional keys may be missing.
			for (Field field : commandClass.getFields()) {
				fieldName = field.getName();
				fieldValue =  getParameter(fieldName, command);
				// A quote at either end removes every quote in the value, inner ones too:
				// "\"a\"b\"" becomes "ab".
				if (fieldValue.startsWith("\"") || fieldValue.endsWith("\"")) {
					fieldValue = fieldValue.replace("\"", "");
				}
				
				field.set(command, fieldValue.trim());
			}
		} catch (IllegalArgumentException e) {
			throw new TDSCLIException(String.format(Messages.getString("TDSCLIFactory.16"), fieldName), e); 
		} catch (IllegalAccessException e) {
			throw new TDSCLIException(String.format(Messages.getString("TDSCLIFactory.17"), fieldName), e); 
		}
		//propriedades devem ser setadas somente apos o preenchimento dos campos da classe do comando.
		this.properties = properties;
		// The map now also holds values that getParameter copied in from the file, system
		// properties or environment, including nulls for keys that were not found.
		command.setProperties(properties);

		// logToFile is a filled field, so logging can only start after the loop above.
		if (command.logToFile != null && command.logToFile.length() > 0) {
			Log.setLogFile(new File(command.logToFile));
			Log.setLogEnabled(true);
			//exibindo header de linha de comandos
			TDSCommandLineInterface.showHeader();
			StringBuffer logHeader = command.getLogHeader();
			Log.println(logHeader.toString());
		}
		
		return command;
	}
	
	/**
	 * Checks the command line, then the properties file, then system properties, then TDS_
	 * environment variables. Here the file key must match case exactly, and the "-name" form is
	 * not checked.
	 */
	public boolean containsParameter(String fieldName) {
		//verificando se o campo existe dentro do conjunto de parametros de linha de comando
		boolean contains = properties.containsKey(fieldName);
		//verificando se o campo existe dentro do arquivo de propriedades
		if (!contains && propertiesFile != null) {
			contains = propertiesFile.containsKey(fieldName); 
		}
		//verificando se o campo existe dentro das propriedades do sistema (-Dvar1=a)
		if (!contains) {
			contains = System.getProperty(fieldName) != null; 
		}
		//verificando se o campo existe dentro do conjunto de variaveis de ambiente do sistema (TDS_VAR1=a)
		if (!contains) {
			contains = System.getenv(String.format("TDS_%S", fieldName)) != null; 
		}
		
		return contains;
	}
	
	protected String getParameter(String fieldName) throws TDSCLIException {
		return getParameter(fieldName, null);
	}
	
	/**
	 * Without a command, a missing value returns "" instead of throwing.
	 */
	protected String getParameter(String fieldName, TDSCLICommand command) throws TDSCLIException {
		//tentando pegar o nome do campo atraves da lista de parametro passado na linha de comandos
		String fieldValue = properties.get(fieldName);
		if (fieldValue != null) {
			fieldValue = fieldValue.trim();
		}
		
		//tentando pegar o valor utilizando o formato -field na linha de comandos
		if (fieldValue == null) {
			// The "-name" form is not trimmed here but is trimmed on return.
			fieldValue = properties.get("-" + fieldName);
		}

		//verificando se a propriedade nao faz parte dos parametros validos para o tipo
		if (properties.get("serverType") != null && !properties.get("serverType").equalsIgnoreCase("advpl")) {
			if (fieldName.equalsIgnoreCase("user") || 
			    fieldName.equalsIgnoreCase("psw"))	{
				return "";
			}
		} 
		
		//tentando pegar o valor a partir do arquivo de propriedades
		if (fieldValue == null && propertiesFile != null) {
			Set<Object> keySet = propertiesFile.keySet();
			// Keys in the file match case-insensitively, and the first match wins.
			for (Object keyObject : keySet) {
				if (keyObject instanceof String) {
						String key = (String)keyObject;
						if (key.equalsIgnoreCase(fieldName)) {
							fieldValue = propertiesFile.getProperty(key);
							properties.put(fieldName, fieldValue.trim());
							break;
						}
				}
			}
		}

		//tentando pegar o valor a partir das propriedades do sistema utilizando o nome passado (-Dvar=a)
		if (fieldValue == null) {
			fieldValue = System.getProperty(fieldName);
			properties.put(fieldName, fieldValue);
		}

		//tentando pegar o valor a partir das variaveis de ambiente do sistema (environments) utilizando o formato "TDS_<nome_em_caixa_alta>" (export TDS_VAR=a ; set TDS_VAR=a)
		if (fieldValue == null) {
			// %S upper-cases the name: "psw" is read from TDS_PSW.
			fieldValue = System.getenv(String.format("TDS_%S", fieldName));
			properties.put(fieldName, fieldValue);
		}
		
		// Optional keys match case-insensitively. A missing required key names the field in the
		// message.
		if (fieldValue == null && command != null && !containsIgnoreCase(command.getOptionalKeys(), fieldName)) {
			throw new TDSCLIException(String.format(Messages.getString("TDSCLIFactory.20"), fieldName, fieldName));
		} 
		//retornando vazio para campos opcionais que não foram preenchidos.
		return fieldValue != null ? fieldValue.trim() : "";
	}
	
	private boolean containsIgnoreCase(List<String> optionalKeys,
			String fieldName) {
		for (String key : optionalKeys) {
			if (key.equalsIgnoreCase(fieldName)) {
				return true;
			}
		}
		
		return false;
	}

	public List<String> getOptionalKeys() {
		return optionalKeys;
	}

	public void setOptionalKeys(List<String> optionalKeys) {
		this.optionalKeys = optionalKeys;
	}
	
	public Map<String, String> getProperties() {
		return properties;
	}
	
	/**
	 * Maps any spelling of a known command to its canonical form: "PATCHAPPLY" gives "patchApply".
	 * Unknown names are returned trimmed but otherwise unchanged.
	 */
	public static String getClassCase(String command) {
		command = command.trim();
		if ("clearLog".equalsIgnoreCase(command) ){
			return TDSCLIFactory.CLEAR_LOG;
		} else if ("compile".equalsIgnoreCase(command) ) {
			return TDSCLIFactory.COMPILE;
		} else if ("defragRPO".equalsIgnoreCase(command)) {
			return TDSCLIFactory.DEFRAG_RPO;
		} else if ("deleteProg".equalsIgnoreCase(command)) {
			return TDSCLIFactory.DELETE_PROG;
		} else if ("patchGen".equalsIgnoreCase(command)) {
			return TDSCLIFactory.PATCH_GEN;
		} else if ("patchApply".equalsIgnoreCase(command)) {
			return TDSCLIFactory.PATCH_APPLY;
		} else if ("patchHist".equalsIgnoreCase(command)) {
			return TDSCLIFactory.PATCH_HIST;
		} else if ("patchInfo".equalsIgnoreCase(command)) {
			return TDSCLIFactory.PATCH_INFO;
		}else {
			return command;
		}
	}
}

package br.com.welmeren.tds.sdk.advpl.internal.vo;

import br.com.welmeren.tds.sdk.advpl.Messages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * classe vo com as informações básicas do assistente de código.
 *
 */
public class CodeAssistantVO {	

	/** Título da tela do assistente. */
	public static final String WIZARD_TITLE = Messages.CodeAssistantVO_0; 

	/** Nome do arquivo fonte que sera criado. */
	public String sourceName = ""; 

	/** Diretorio onde ficara o nome do arquivo gerado */
	public String sourcePath = ""; 

	/** tipo do arquivo gerado. */
	public FileType fileType;

	/** Tipos de arquivo gerado. */
	public enum FileType {
		
		
		/**
		 * DEFAULT_FILE. 
		 */
		DEFAULT_FILE, 

		
		/**
		 * SPECIFIC_FILE. 
		 */
		SPECIFIC_FILE
	};

	/** nome da entidade. */
	public String alias = ""; 

	/** titulo da tabela. */
	public String title = "";  //$NON-NLS-1$

	/** ordem do indice para a ordenação. */
	public int indexOrder = 0; 

	/** expressao de indice. */
	public String indexExpression = ""; //$NON-NLS-1$

	/** grupo de perguntas para validacao. */
	public String pergunteGroup = ""; //$NON-NLS-1$

	/** nome do projeto. */
	public String projectName = ""; //$NON-NLS-1$

	/** nome do modulo. */
	public String moduleName = ""; //$NON-NLS-1$

	/** descricao da rotina. */
	public String description = ""; //$NON-NLS-1$

	/** Campo diferenciador. */
	public String configDifferentiatorField = ""; //$NON-NLS-1$

	/** Enumerador dos tipos de templates existentes. */
	public enum TemplateType {
		
		
		/**
		 * AXCADASTRO. 
		 */
		AXCADASTRO, 
		
		
		/**
		 * MBROWSE. 
		 */
		MBROWSE, 
		
		
		/**
		 * WEBSERVICE. 
		 */
		WEBSERVICE, 
		
		
		/**
		 * IMPORTATXT. 
		 */
		IMPORTATXT, 
		
		
		/**
		 * PROCGENERICO. 
		 */
		PROCGENERICO, 
		
		
		/**
		 * GERATXT. 
		 */
		GERATXT
	}
	/** tipo de template selecionado. */
	public TemplateType templateType;

	/** Define como o nome do arquivo texto é obtido. */
	public enum TextFileType {
		
		
		/**
		 * DEFINED. 
		 */
		DEFINED, 
		
		
		/**
		 * PARAMETIZED. 
		 */
		PARAMETIZED, 
		
		
		/**
		 * EXPRESSION. 
		 */
		EXPRESSION
	}
	/** tipo de arquivo baseado no diferenciador. */
	public TextFileType textFileType = TextFileType.DEFINED;

	/** lista com os botões da rotina cadastral. */
	public List<CadastreButtonsVO> cadastreButtons = new ArrayList<>();

	/** campos especificos para o arquivo dinamico. */
	public List<SpecificFieldVO> specificFile = new ArrayList<>();

	/** lista com os dados da rotina de leitura/gravacao de TXT. */
	public List<TextFileInfoVO> textFileInfo = new ArrayList<>();

	/** Mapa com as legendas */
	public Map<String, LegendVO> legendList = new HashMap<>();

	/** flag para definir se deve ou não ser montado o wsdl em arquivo temporário. */
	public boolean buildWsdl = true;

	/** flag para definir se deve ou não rodar o teste após o wsdl construido. */
	public boolean runWsTest = true;

	/** caracteres de fim de linha. */
	public String endOfLine = "chr(13) + chr(10)"; //$NON-NLS-1$

	/** nome do arquivo que sera importado/exportado. */
	public String txtFilename = "c:\\arquivo.txt"; //$NON-NLS-1$

	/** nome da definicao do parametro no caso da importacao. */
	public String txtNomeDefPar = "MV_PAR1"; //$NON-NLS-1$

	/** expressao para o nome de arquivo no caso da exportacao. */
	public String txtFilenameExpression = "\"c:\\arq_\"+dtos(date())+\".txt\""; //$NON-NLS-1$
	
	
	/**
	 * Flag para verifica se exite ou não o laço de repetição.
	 */	
	public boolean insertLoop = true;
	
	
	/**
	 * Flag para verifica se exite ou não o conjnto de dialogo de progresso.
	 */	
	public boolean defineProgressDialog = true;	
	
	
	/**
	 * Flag para para verifica se exite ou não o conjnto de dialogo para escolha dos campos do arquivo.
	 */	
	public boolean showFieldList = true;
	
	
}

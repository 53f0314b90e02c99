package br.com.welmeren.tds.sdk.advpl.ui.internal.wizard;

import br.com.welmeren.tds.sdk.advpl.internal.support.FunctionTemplateSupport;
import br.com.welmeren.tds.sdk.advpl.internal.vo.FunctionVO;
import br.com.welmeren.tds.sdk.advpl.ui.internal.templates.AdvplTemplateManager;
import br.com.welmeren.tds.sdk.advpl.ui.internal.wizard.page.function.FunctionNewWizardPage;
import br.com.welmeren.tds.sdk.advpl.ui.internal.wizard.page.function.FunctionParameterWizardPage;
import br.com.welmeren.tds.sdk.source.FileFactory;
import br.com.welmeren.tds.sdk.source.FileVO;
import br.com.welmeren.tds.sdk.ui.SdkUIUtil;
import br.com.welmeren.tds.ui.wizard.ProgressWizard;

import java.io.IOException;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.text.templates.Template;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

/**
 * Wizard de geração de Fontes de função/user function/static function, com a
 * geração de fontes básicos com base no template de uso de
 * uma função no WELMEREN.
 *  
 */
public class FunctionAssistantWizard extends ProgressWizard implements
		INewWizard {

	/** Página inicial do Assistente de Funções  */
	private final FunctionNewWizardPage newWizardPage;
	private final FunctionParameterWizardPage parameterWizardPage;

	/** VO para recuperação dos dados informado/alterados durante a
	 * execução do assistente */
	private final FunctionVO valueObject;
	
	/** Paramêtro do código SDK Template para resolução do fonte */
	public static final String NEW_FUNCTION_TEMPLATE = "br.com.welmeren.tds.sdk.advpl.ui.function.new";
	
	/** Paramêtro do código SDK Template de validação de variável quando da parametrização da função */
	public static final String VALIDATION_TEMPLATE = "br.com.welmeren.tds.sdk.advpl.ui.variable.validation";

	/**
	 * Construtor padrão.
	 */
	public FunctionAssistantWizard() {
		// Both pages share this one value object, so values typed on either page are what doFinish
		// reads. The object must exist before the pages are built.
		setWindowTitle(Messages.FunctionAssistantWizard_2);
		valueObject = new FunctionVO();
		newWizardPage = new FunctionNewWizardPage(valueObject);
		parameterWizardPage = new FunctionParameterWizardPage(valueObject);
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.jface.wizard.Wizard#addPages()
	 */
	public void addPages() {
		// Pages are shown in the order they are added: the name page first, then the parameter
		// page.
		addPage(newWizardPage);
		addPage(parameterWizardPage);
	}
	
 
	/** 
	 * Método invocado durante a finalização do assistente.
	 * @param monitor Monitor de progresso para verificar se operação foi
	 * cancelada 
	 * @throws CoreException Quando um problema é encontrado durande a 
	 executação da operaçao.
	 */
	@Override
	protected void doFinish(final IProgressMonitor monitor) throws CoreException {
		// nome da função informado pelo usuário durante a utilização do
		// assistente
		String nameFunction = valueObject.getName();

	 
		// The extension is added only when the name has no dot at all. For example, "MyFunc"
		// becomes "MyFunc.prw", while "MyFunc.tlpp" and "a.b" are kept as typed.
		if (!nameFunction.contains(".")) {
			nameFunction = nameFunction + ".prw";	 
		}

		// This holds the fully resolved source. It is handed to FileVO as the file content.
		StringBuilder content = new StringBuilder();

		AdvplTemplateManager manager = AdvplTemplateManager.getInstance();

		// Recuperar parâmetro 'NEW_FUNCTION_TEMPLATE' para resolução do fonte
		// com o nome da função
		final Template functionTemplate = manager.getCodeTemplate().findTemplateById(NEW_FUNCTION_TEMPLATE) ;
		
		// Recuperar parametro 'VALIDATION_TEMPLATE' para resolução do fonte.
		// Resolução para checagem de variável dos paramêtros da função
		final Template validationTemplate = manager.getCodeTemplate().findTemplateById(VALIDATION_TEMPLATE) ;

		// Resolução do fonte com base nos templates recuperados
		final FunctionTemplateSupport function = new FunctionTemplateSupport(
				valueObject, functionTemplate.getPattern(), validationTemplate.getPattern());
		// The function template is resolved together with the validation template. The validation
		// pattern is applied to the function parameters.
		content.append(function.resolve());

		// Recuperar o container workspace/projeto/subfolder.... para gravação do fonte
		final IWorkspace workspace = ResourcesPlugin.getWorkspace();
		final IWorkspaceRoot root = workspace.getRoot();

		// Informe para o método createFile o local para gravação do fonte.
		final IResource targetFolder = root
				.findMember(new Path(valueObject.getTargetFolder()));
		// Informa o VO para montagem do fonte final.
		final FileVO fileVO = new FileVO(targetFolder, nameFunction, monitor,
				content);
		
		// The link flag and the link path both follow isReference, so the path is set only when a
		// link is requested.
		fileVO.setCreateLink(valueObject.isReference());
		if (valueObject.isReference()) {
			// The link path is the reference path, then a backslash, then the file name. For
			// example, "C:\src" and "MyFunc.prw" give "C:\src\MyFunc.prw".
			StringBuilder containerLink = new StringBuilder(
					String.valueOf(valueObject.getReferencePath())).append("\\"); //$NON-NLS-1$
			containerLink.append(nameFunction);
			fileVO.setPathLink(containerLink.toString());
		}

		// Cria o arquivo
		FileFactory newFunction = new FileFactory();

		IFile file = null;
		try {
			file = newFunction.createFile(fileVO);
		} catch (IOException e) {
			throw new CoreException(new Status(IStatus.ERROR,
					FunctionAssistantWizard.class.getName(), String.valueOf(e.getMessage()), e));
		}

		// Abre o editor com o fonte gerado.
		SdkUIUtil.openFile(getShell(), monitor, file);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.IWorkbenchWizard#init(org.eclipse.ui.IWorkbench,
	 * org.eclipse.jface.viewers.IStructuredSelection)
	 */
	public void init(final IWorkbench workbench,
			final IStructuredSelection selection) {
		// Only the first page receives the workbench selection.
		newWizardPage.setSelection(selection);
	}

}

package br.com.welmeren.tds.sdk.advpl;

import br.com.welmeren.tds.sdk.advpl.internal.vo.WsdlFileVO;
import br.com.welmeren.tds.sdk.advpl.parser.source.AdvplSourceParser;
import br.com.welmeren.tds.sdk.advpl.parser.structure.AdvplModuleDeclaration;
import br.com.welmeren.tds.sdk.advpl.parser.structure.IParsedAdvplFile;
import br.com.welmeren.tds.sdk.advpl.parser.structure.ParsedAdvplFile;
import br.com.welmeren.tds.workbench.TdsUtils;
import br.com.welmeren.tds.workbench.WorkbenchConstant;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceRuleFactory;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.eclipse.dltk.compiler.problem.IProblemReporter;
import org.eclipse.jface.viewers.IStructuredSelection;

/**
 * Classe de utilidades para a SDK Advpl
 *
 */
public final class SdkAdvplUtil {
	/**
	 * Construtor
	 */
	private SdkAdvplUtil() {
		// Empty
	}

	/**
	 * Método para fazer a avaliação de um arquivo IFile é do tipo WSDL ou não. Será verificado se a property WSDL_URL_PROPERTY não está em
	 * branca ou null.
	 *
	 * @param file
	 * @return
	 */
	private static boolean isWSDLFile(IFile file) {
		try {
			String url = file.getPersistentProperty(WorkbenchConstant.WSDL_URL_PROPERTY);

			// A missing property and a blank or whitespace-only URL both mean the file is not a
			// WSDL file.
			if ((url == null) || (url.trim().equals(""))) {
				return false;
			}

			return true;
		} catch (CoreException e) {

			// A failure to read the property is only logged, and the file counts as not WSDL
			// instead of failing the caller.
			System.err.println(Messages.SdkAdvplUtil_1);

			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Obter os objetos IFile que representam WSDL.
	 *
	 * @param selection
	 * @return List<IFile>
	 */
	public static List<IFile> getAllWSDLFile(IStructuredSelection selection) {
		List<IFile> wsdlFiles = new ArrayList<IFile>();

		// A selection may mix files with folders or other objects. Only IFile entries are kept, in
		// selection order, and an empty selection gives an empty list.
		List<?> list = selection.toList();

		for (Object object : list) {
			if (object instanceof IFile) {
				IFile file = (IFile) object;

				if (isWSDLFile(file)) {
					wsdlFiles.add(file);
				}
			}
		}

		return wsdlFiles;
	}

	/**
	 * Processar a Lista de WSDLs, quer são IFile.
	 *
	 * @param listFile
	 * @param monitor
	 * @return List<WsdlFileVO>
	 */
	public static List<WsdlFileVO> getWSDLVOList(List<IFile> listFile, IProgressMonitor monitor) {
		List<WsdlFileVO> listWsdlVO = new ArrayList<WsdlFileVO>();

		for (IFile file : listFile) {
			try {

				// The property is read again after isWSDLFile. A CoreException on that read skips
				// only this file, and the loop goes on.
				if (isWSDLFile(file)) {
					listWsdlVO.add(new WsdlFileVO(file.getPersistentProperty(WorkbenchConstant.WSDL_URL_PROPERTY), file, monitor));
				}
			} catch (CoreException e) {

				System.err.println(Messages.SdkAdvplUtil_2);

				e.printStackTrace();
			}
		}

		return listWsdlVO;
	}

	/**
	 * Obter uma Rule para atualizar o arquivo do WSDL.
	 *
	 * @param resource
	 * @return ISchedulingRule
	 */
	public static ISchedulingRule modifyRule(IResource resource) {
		// The rule covers modifying this one resource. A job holding it keeps other workspace jobs
		// from changing the file at the same time.
		IResourceRuleFactory ruleFactory = ResourcesPlugin.getWorkspace().getRuleFactory();

		return ruleFactory.modifyRule(resource);
	}

	/**
	 * Parse do arquivo fonte AdvPL.
	 *
	 * @param advplSourceFile
	 * @param problemReporter
	 * @return
	 * @throws IOException
	 */
	public static IParsedAdvplFile parseSourceFile(final IFile advplSourceFile, final IProblemReporter problemReporter) throws IOException {
		AdvplSourceParser parser = new AdvplSourceParser();

		String content = TdsUtils.getIFileContent(advplSourceFile);

		// The file name is passed so reported problems name the source. The cast requires the
		// parser to return an AdvplModuleDeclaration.
		AdvplModuleDeclaration moduleDeclaration = (AdvplModuleDeclaration) parser.parse(content, advplSourceFile.getName(), problemReporter);

		return new ParsedAdvplFile(moduleDeclaration, advplSourceFile);
	}
}

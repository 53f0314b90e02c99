package br.com.welmeren.tds.debug.coverage;

import br.com.welmeren.tds.debug.coverage.model.CoverageSourceProcess;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;

/**
 * Carrega o contribuidor de codigo e efetua a faz a validação da linha devido ao extension point.
 * "br.com.welmeren.debug.coverage.lineValidator".
 */
public class CoverageLineValidator {

	private IFile sourceFile;
	private String extensionPointId = "br.com.welmeren.debug.coverage.lineValidator"; //$NON-NLS-1$
	private ILineValidator lineValidator;
	private CoverageSourceProcess sourceProcess;

	/**
	 * Construtor padrão.
	 * 
	 * @param sourceProcess processamento do codigo fonte avaliado.
	 * @param sourceFile codigo fonte avaliado.
	 */
	public CoverageLineValidator(CoverageSourceProcess sourceProcess, IFile sourceFile) {
		this.sourceProcess = sourceProcess;
		this.sourceFile = sourceFile;

		lineValidator = initializeLineValidator();
	}

	/**
	 * Devolve o contribuidor configurada com base no tipo de arquivo.
	 * 
	 * @return configurado para execução.
	 */
	private ILineValidator initializeLineValidator() {
		// The first element whose fileExtensions contains the file extension, case-insensitively,
		// wins. The test is a substring match on the whole attribute.
		IConfigurationElement[] config = Platform.getExtensionRegistry().getConfigurationElementsFor(extensionPointId);
		ILineValidator lineValidator = null;
		for (IConfigurationElement element : config) {
			try {
				// The class is instantiated before the extension is checked, for every element
				// scanned until a match is found.
				Object object = element.createExecutableExtension("class"); //$NON-NLS-1$
				String fileExtensions = element.getAttribute("fileExtensions"); //$NON-NLS-1$
				if ((sourceFile != null) && (sourceFile.getFileExtension() != null) && (fileExtensions != null)
						&& fileExtensions.toUpperCase().contains(sourceFile.getFileExtension().toUpperCase())) {
					lineValidator = (ILineValidator) object;
					break;
				}
			} catch (CoreException e) {
				e.printStackTrace();
			}
		}
		return lineValidator;
	}

	/**
	 * Calcula a validação das linhas passiveis de debug no fonte.
	 * 
	 * @return quantidade de linha validas. -1 se não é possivel fazer o teste.
	 */
	public final int calculateValidLines() {
		// Stays -1 when no contribution matches, or when the file is null or has no extension.
		int validLines = -1;

		if (lineValidator != null) {
			validLines = lineValidator.calculateValidLines(sourceProcess, sourceFile);
		}

		return validLines;
	}

}

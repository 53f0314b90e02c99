package br.com.welmeren.tds.debug.coverage.runnable;

import br.com.welmeren.tds.debug.coverage.CoverageLineValidator;
import br.com.welmeren.tds.debug.coverage.ICoverageSourceConsolidator;
import br.com.welmeren.tds.debug.coverage.model.CoverageResource;
import br.com.welmeren.tds.debug.coverage.model.CoverageSession;
import br.com.welmeren.tds.debug.coverage.model.CoverageSourceProcess;
import br.com.welmeren.tds.startup.log.TdsLogging;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;

/**
 * Runnable responsável pela finalização da coleta de cobertura.
 *
 */
public class CoverageTerminateRunnable extends AbstractCoverageRunnable {
	/**
	 * Construtor padrão do CoverageTerminateRunnable. Marca o processamento como finalização do processo de
	 * cobertura.
	 */
	public CoverageTerminateRunnable() {
		super();
		// Only this runnable sets the terminate flag; registration runnables keep the false
		// default.
		setTerminateProcess(true);
	}

	/**
	 * Retorna se este método deve dar commit após rodar.
	 * 
	 * @return true, obedecendo ao standard do método mustDoCommit.
	 */
	@Override
	public final boolean mustDoCommit() {
		// Unlike registration, which returns false, this runnable asks for a commit once it has
		// run.
		return true;
	}

	/**
	 * Método responsável por finalizar a coleta de cobertura da sessão.
	 * 
	 * @param currentSession sessão atual responsável pelo processo.
	 * 
	 * @see br.com.welmeren.tds.debug.coverage.runnable.AbstractCoverageRunnable
	 */
	@Override
	protected final void doProcess(final CoverageSession currentSession) {
		// An IOException skips all remaining steps, so the end date is not stored if consolidation
		// or line counting fails.
		try {
			// Consolida as linhas da sessão
			consolidateSourceLines(currentSession);

			// Atualiza coverage das linhas válidas e dos processos
			updateValidLines(currentSession);

			// Atualiza cálculo de cobertura - Irá usar as linhas consolidadas validadas
			currentSession.updateCoveragePercentage();
			// The end date is set after the percentage is calculated and is saved together with it
			// in one update.
			currentSession.setEndDate(new Date());
			currentSession.update();
		} catch (final IOException e) {
			TdsLogging.getDefault().logError(e);
		}
	}

	/**
	 * Atualiza a quantidade de linhas válidas de cada resource dos processos da sessão.
	 *
	 * @param currentSession sessão atual
	 * @throws IOException caso ocorra algum erro de acesso a banco de dados
	 */
	private void updateValidLines(final CoverageSession currentSession) throws IOException {
		final List<CoverageSourceProcess> sourceProcessList = currentSession.getAllSourceProcesses();

		for (final CoverageSourceProcess sourceProcess : sourceProcessList) {
			final IFile sourceFile = sourceProcess.getSourceFile();
			final CoverageResource resource = sourceProcess.getResource();
			// TODO tem q ser verificado por extensoes, e nao especificamente por AdvPlLexers
			final CoverageLineValidator lineValidator = new CoverageLineValidator(sourceProcess, sourceFile);
			// The count is stored on the resource, not the process, and is saved immediately.
			resource.setValidCoverageLineCount(lineValidator.calculateValidLines());
			resource.update();
		}
	}

	/**
	 * Consolida as linhas de cada processo da sessão usando o consolidador registrado para a extensão do arquivo.
	 *
	 * @param currentSession sessão atual
	 * @throws IOException caso ocorra algum erro de acesso a banco de dados
	 */
	private void consolidateSourceLines(final CoverageSession currentSession)
	throws IOException {
		final Map<String, ICoverageSourceConsolidator> consolidatorMap = mapConsolidatorExtensions();
		final List<CoverageSourceProcess> sourceProcessList = currentSession.getAllSourceProcesses();

		// With no consolidators or no processes there is nothing to do. A null process list is
		// also accepted here.
		if (consolidatorMap.isEmpty() || (sourceProcessList == null) || sourceProcessList.isEmpty()) {
			return;
		}

		for (final CoverageSourceProcess sourceProcess : sourceProcessList) {
			final CoverageResource resource = sourceProcess.getResource();
			// Normalised to match the map keys, so ".abc " becomes "ABC".
			final String resourceExtension = resource.getFileExtension()
					.replace(".", "").trim().toUpperCase(); //$NON-NLS-1$ //$NON-NLS-2$

			if (resourceExtension != null) {
				final ICoverageSourceConsolidator consolidator = consolidatorMap.get(resourceExtension);
				if (consolidator != null) {
					consolidator.consolidate(sourceProcess);
				}
			}
		}
	}

	private Map<String, ICoverageSourceConsolidator> mapConsolidatorExtensions() {
		final Map<String, ICoverageSourceConsolidator> consolidatorMap =
				new HashMap<String, ICoverageSourceConsolidator>();
		final String coverageSourceConsolidatorExtensionPointId = "br.com.welmeren.debug.coverage.sourceConsolidator"; //$NON-NLS-1$
		final IExtensionRegistry registry = Platform.getExtensionRegistry();
		final IConfigurationElement[] config = registry
				.getConfigurationElementsFor(coverageSourceConsolidatorExtensionPointId);

		// An element whose class cannot be created is skipped; the other elements still register.
		for (final IConfigurationElement element : config) {
			Object extObject;

			try {
				extObject = element
						.createExecutableExtension("class"); //$NON-NLS-1$

				final String fileExtensionString = element
						.getAttribute("fileExtensions"); //$NON-NLS-1$
				// An attribute such as "abc, def" maps one shared consolidator instance to the
				// keys "ABC" and "DEF". A later element with the same extension replaces an
				// earlier one.
				final String[] fileExtensionArray = fileExtensionString
						.split(","); //$NON-NLS-1$

				for (final String extension : fileExtensionArray) {
					consolidatorMap.put(
							extension.trim().toUpperCase(),
							(ICoverageSourceConsolidator) extObject);
				}
			} catch (final CoreException e) {
				e.printStackTrace();
			}
		}

		return consolidatorMap;
	}
}

package br.com.welmeren.tds.sdk.advpl.ui.validator;

import br.com.welmeren.tds.sdk.advpl.ui.AdvplUIActivator;
import br.com.welmeren.tds.sdk.advpl.ui.Util;
import br.com.welmeren.tds.sdk.ui.validator.FileVisitor;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.runtime.IPath;
import org.eclipse.debug.core.sourcelookup.AbstractSourceLookupDirector;
import org.eclipse.debug.core.sourcelookup.ISourceLookupDirector;
import org.eclipse.debug.core.sourcelookup.containers.WorkspaceSourceContainer;
import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Tipo de validador para encontrar a duplicidade de arquivos fontes.
 * 
 */
public final class DuplicateFileValidationVisitor extends FileVisitor {

	/**
	 * Representa um componente com a lista de arquivos que estão duplicados.
	 *
	 */
	protected class RepeatedResources {

		private List<IResource> files;

		/**
		 * Construtor.
		 */
		public RepeatedResources() {
			this.files = new ArrayList<>();
		}

		/**
		 * Adiciona um arquivo referente ao recurso.
		 * 
		 * @param resource
		 *            objeto representando o recurso
		 */
		public void addResource(final IResource resource) {
			this.files.add(resource);
		}

		/**
		 * @return lista com os arquivos do recurso
		 */
		public List<IResource> getResources() {
			// This returns the live list, so the caller's changes affect this holder.
			return this.files;
		}

	}

	/**
	 * Nome da validação.
	 */
	public static final String NAME_VALIDATION = DuplicateFileValidationVisitor.class.getName();

	/**
	 * Nome da propriedade para ativar/desativar a validação.
	 */
	public static final String DUPLICATE_VALIDATION_ENABLED = DuplicateFileValidationVisitor.NAME_VALIDATION + ".enabled";

	/**
	 * Nome da propriedade para informar a criticidade da validação.
	 */
	public static final String DUPLICATE_VALIDATION_SEVERITY = DuplicateFileValidationVisitor.NAME_VALIDATION + ".severity";

	/**
	 * Descrição da validação.
	 */
	private static final String DUPLICATED_NAME_TAG = Messages.DuplicateFileValidationVisitor_2;

	/**
	 * Reference para a instância "singleton" da validação.
	 */
	private static DuplicateFileValidationVisitor instance;

	/**
	 * Tipo de validação.
	 * 
	 * @param enabled
	 *            indica se a validação está ativa
	 * @param severity
	 *            sua criticidade
	 */
	public DuplicateFileValidationVisitor(final boolean enabled, final int severity) {
		super(enabled, severity);
	}

	/**
	 * Retorna uma instância "singleton" da validação.
	 * 
	 * @return a instância "singleton" da validação.
	 */
	public static DuplicateFileValidationVisitor getInstance() {

		// Enabled and severity are read from the preference store only when the single instance is
		// first built.
		if (DuplicateFileValidationVisitor.instance == null) {
			IPreferenceStore preferenceStore = AdvplUIActivator.getDefault().getPreferenceStore();

			final boolean enabled = preferenceStore.getBoolean(DUPLICATE_VALIDATION_ENABLED);
			final int severity = preferenceStore.getInt(DUPLICATE_VALIDATION_SEVERITY);
			DuplicateFileValidationVisitor.instance = new DuplicateFileValidationVisitor(enabled, severity);
		}

		return DuplicateFileValidationVisitor.instance;
	}

	@Override
	public void runProcess(final IResource resource, final IPath location) throws Throwable {

		// TLPP sources are not checked.
		if (!Util.isNotTLPP(resource.getFileExtension())) {
			return;
		}

		/*
		 * buscando recursos com nomes duplicados
		 */
		WorkspaceSourceContainer wsc = new WorkspaceSourceContainer();

		try {

			// 1º Cria um diretor para carregar a busca por nomes
			// duplicados.
			ISourceLookupDirector director = new AbstractSourceLookupDirector() {
				@Override
				public void initializeParticipants() {
				}
			};

			director.setFindDuplicates(true);
			wsc.init(director);
			// The lookup uses the file name alone, so files with the same name in different
			// folders or projects count as duplicates.
			Object[] elements = wsc.findSourceElements(location.lastSegment());
			// The file being validated is itself among the results, so more than one element means
			// another file shares its name.
			if (elements.length > 1) {
				// The first element is kept as a fallback if no element has a different path.
				IResource dplResource = (IResource) elements[0];
				// Usa um recurso diferente do próprio arquivo validado
				for (Object element : elements) {
					if (!((IResource) element).getFullPath().equals(resource.getFullPath())) {
						dplResource = (IResource) element;
						break;
					}
				}
				// Both files are marked, each naming the other's full path. With three or more
				// files of the same name, only the first other file is reported.
				this.addMarker(resource, String.format(DuplicateFileValidationVisitor.DUPLICATED_NAME_TAG, dplResource.getFullPath()));
				this.addMarker(dplResource, String.format(DuplicateFileValidationVisitor.DUPLICATED_NAME_TAG, resource.getFullPath()));
			}
		} finally {
			// The container is disposed even when the lookup throws.
			wsc.dispose();
		}
	}

	@Override
	public int getContext() {
		return 1;
	}

	@Override
	public int getDeltaKind() {
		return 31;
	}

	@Override
	public int getDeltaFlags() {
		return 10240;
	}

	@Override
	public void resourceChanged(IResourceChangeEvent event) {
		super.resourceChanged(event);
	}

	@Override
	public Class<?> getTargetResourceClass() {
		return IFile.class;
	}

}

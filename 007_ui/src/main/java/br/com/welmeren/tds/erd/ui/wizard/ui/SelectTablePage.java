/*
 * Builds the second wizard page around a CatalogSelectionComposite and fills it with the active
 * catalog. createControl starts a thread that schedules a Job, and the Job queues the load back
 * onto the UI thread. There the connection settings are read, the catalog is fetched and handed to
 * the composite, and catalogLoaded is set. The wizard later reads the user's choices from the
 * composite, mainly through getSelectedTableAndAdditionalInfo, which pairs the composite's
 * selection with freshly loaded connection settings.
 */
package br.com.welmeren.tds.erd.ui.wizard.ui;

import br.com.welmeren.osgi.dds.exception.DdsException;
import br.com.welmeren.osgi.dds.model.ICompany;
import br.com.welmeren.tds.erd.exception.ErdException;
import br.com.welmeren.tds.erd.factory.FactoryDataDictionaryVO;
import br.com.welmeren.tds.erd.ui.ErdUIUtil;
import br.com.welmeren.tds.erd.ui.Messages;
import br.com.welmeren.tds.erd.ui.composite.CatalogSelectionComposite;
import br.com.welmeren.tds.erd.ui.wizard.provider.ErdEntity;
import br.com.welmeren.tds.erd.vo.DataConectionVO;
import br.com.welmeren.tds.erd.vo.TableAndAdditionalInfoVO;
import br.com.welmeren.tds.erd.vo.TableInfoVO;
import br.com.welmeren.tds.startup.log.TdsLogging;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;

/**
 * ERD SelectTablePage in the Wizard for creating a new ERD diagram
 * 
 */
public class SelectTablePage extends WizardPage {

	/**
	 * Null until the background load replaces it; the composite is first built with this null
	 * value.
	 */
	private List<TableInfoVO> listCatalog = null;
	/**
	 * Set true after a successful load and false after a dictionary error.
	 */
	private boolean catalogLoaded = false;
	private CatalogSelectionComposite catalogComposite = null;
	private Text filterText;
	private ErdEntity selectedErdEntity;
	private Button btnTabelasDependentes;
	private Spinner spinnerDependentes;
	private Button btnTabelasEstrangeiras;
	private Spinner spinnerEstrangeiras;

	/**
	 * Constructor
	 */
	protected SelectTablePage() {
		super("wizardERDPage");
		setTitle(Messages.SelectTablePage_0);
		setDescription(Messages.SelectTablePage_1);
	}

	public void createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);
		container.setLayout(new GridLayout(1, false));
		setControl(container);

		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				// The thread only schedules a Job, and the Job only queues a runnable for the UI
				// thread, so the catalog fetch itself runs on the UI thread.
				syncUIThread();
			}
		};
		new Thread(runnable).start();

		// Built with the still-null list. The queued runnable runs later on the display thread and
		// checks that the composite exists and is not disposed before filling it.
		catalogComposite = new CatalogSelectionComposite(container, SWT.NONE, listCatalog);

		validateInput();
	}

	private void syncUIThread() {
		Job job = new Job(Messages.SelectTablePage_2) {
			@Override
			protected IStatus run(IProgressMonitor monitor) {
				Display.getDefault().asyncExec(new Runnable() {
					public void run() {
						// Skips the load if the page's controls are already gone, for example when
						// the wizard closed before the runnable ran.
						if (catalogComposite != null && !catalogComposite.isDisposed()) {
							DataConectionVO dataConnect = null;
							try {
								dataConnect = ErdUIUtil.loadConnectionVO();
							} catch (ErdException e1) {
								e1.printStackTrace();
							}
							// Without loaded settings or a company, nothing is fetched and
							// catalogLoaded keeps its value.
							if (dataConnect != null) {
								ICompany company = dataConnect.getCompany();
								if (company != null) {
									try {
										listCatalog = FactoryDataDictionaryVO.getActiveCatalogVO(dataConnect);
										catalogComposite.reloadCatalogVO(listCatalog);
										catalogLoaded = true;
									} catch (DdsException e) {
										catalogLoaded = false;
										// A dictionary error shows its message both as the page
										// error and in an information dialog, and skips
										// validateInput.
										updateStatus(e.getMessage());
										MessageDialog.open(MessageDialog.INFORMATION, getShell(),
												Messages.SelectTablePage_3, e.getMessage(), SWT.NONE);
										e.printStackTrace();
										return;
									}
									validateInput();
								}
							}
						}
					}
				});
				// The Job reports OK as soon as the runnable is queued, before the catalog has
				// loaded.
				return Status.OK_STATUS;
			}
		};
		job.schedule();
	}

	/**
	 * Update the status according to whether the catalog has been loaded.
	 */
	private void validateInput() {
		String message = null;
		if (catalogLoaded) {
			message = Messages.SelectTablePage_4;
		}
		updateStatus(message);
	}

	/**
	 * @return String da Pesquisa
	 */
	public String getFilterText() {
		// This and the getters below read the composite, so they work only after createControl has
		// built it.
		return catalogComposite.getFilterText();
	}

	/**
	 * @return ErdEntity
	 */
	public ErdEntity getSelectedErdEntity() {
		return selectedErdEntity;
	}

	/**
	 * @return Tabelas Dependentes
	 */
	public boolean isTabelasDependentesChecked() {
		return catalogComposite.getCatalogSelectionVO().isDependenteTable();
	}

	/**
	 * @return nivel de dependentes
	 */
	public int getNivelDependentes() {
		return catalogComposite.getCatalogSelectionVO().getDependenteTableLevel();
	}

	/**
	 * @return Tabelas Estrangeiras
	 */
	public boolean isTabelasEstrangeirasChecked() {
		return catalogComposite.getCatalogSelectionVO().isForeignTable();
	}

	/**
	 * @return nivel de Estrangeiras
	 */
	public int getNivelEstrangeiras() {
		return catalogComposite.getCatalogSelectionVO().getForeignTableLevel();
	}

	/**
	 * Update the message line and the OK button.
	 */
	protected void updateStatus(String message) {
		setErrorMessage(message);
		setPageComplete(true);
	}

	/**
	 * @return VO with information about the tables search
	 */
	public TableAndAdditionalInfoVO getSelectedTableAndAdditionalInfo() {
		DataConectionVO dataConnect = null;
		try {
			// The connection settings are reloaded on every call; a load failure is logged, and
			// null is then passed on to the factory.
			dataConnect = ErdUIUtil.loadConnectionVO();
		} catch (ErdException e1) {
			TdsLogging.getDefault().logError(e1);
		}

		TableAndAdditionalInfoVO table = FactoryDataDictionaryVO
				.getSelectedTableAndAdditionalInfo(catalogComposite.getCatalogSelectionVO(), null, dataConnect);
		return table;
	}

}

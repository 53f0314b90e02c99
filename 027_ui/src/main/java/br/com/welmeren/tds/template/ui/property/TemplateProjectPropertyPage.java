package br.com.welmeren.tds.template.ui.property;

import br.com.welmeren.tds.workbench.wrapper.IProjectWrapper;
import br.com.welmeren.tds.workbench.wrapper.internal.ProjectWrapper;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchPropertyPage;
import org.eclipse.ui.dialogs.PropertyPage;

/**
 * Tela de definicao da pagina de propriedades
 * 
 */
public class TemplateProjectPropertyPage extends PropertyPage implements
		IWorkbenchPropertyPage {
		
	private Text txtBeforeApply;
	private Text txtAfterApply;
	
	public TemplateProjectPropertyPage() {		
	}
	
	/**
	 * Constroi todos os contoles da pagina.
	 */
	@Override
	protected Control createContents(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);
		// One column, so each label, field and spacer gets its own row in creation order.
		container.setLayout(new GridLayout(1, false));
		
		//Controle do campo de texto para o pre-template application
		Label lblBeforeApply = new Label(container, SWT.NONE);
		lblBeforeApply.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1));
		lblBeforeApply.setText(Messages.TemplateProjectPropertyPage_0);
		txtBeforeApply = new Text(container, SWT.BORDER);
		// Grabs spare width so the field stretches with the page.
		txtBeforeApply.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		
		//Espaco em branco entre os controles.
		new Label(container, SWT.NONE);
				
		//Controle do campo de texto para o post-template application 
		Label lblAfterApply = new Label(container, SWT.NONE);
		lblAfterApply.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1));
		lblAfterApply.setText(Messages.TemplateProjectPropertyPage_1);
		txtAfterApply = new Text(container, SWT.BORDER);
		txtAfterApply.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

		// Must follow creation of both text fields, since loading writes straight into them.
		loadData();
		
		return container;		
	}	

	/**
	 * Metodo executado com a pressao do botao "OK".
	 */
	@Override
	public boolean performOk() {
		// Values are written to the wrapper before the superclass handles OK.
		saveData();
		return super.performOk();
	}

	/**
	 * Metodo executado com a pressao do botao "APPLY"
	 */
	@Override
	protected void performApply() {
		// Apply stores the same two values as OK but leaves the page open.
		saveData();
		super.performApply();
	}

	/**
	 * Realiza carga das informacoes no controle.
	 */
	private void loadData(){
		IProjectWrapper wrapperProject = null;
		try {
			// Every "P/" in the element's string form is removed before it is used as the lookup
			// name.
			wrapperProject = ProjectWrapper.getProjectWrapper(this.getElement().toString().replace("P/", ""));
		} catch (CoreException e) {
			e.printStackTrace();
			return;
		}
		txtBeforeApply.setText(wrapperProject.getBeforeApply());
		txtAfterApply.setText(wrapperProject.getAfterApply());	
	}
	
	/**
	 * Realiza persistencia das informacoes.
	 */
	private void saveData(){
		IProjectWrapper wrapperProject = null;
		try {
			wrapperProject = ProjectWrapper.getProjectWrapper(this.getElement().toString().replace("P/", ""));
		} catch (CoreException e) {
			e.printStackTrace();
			return;
		}
		wrapperProject.setBeforeApply(txtBeforeApply.getText());
		wrapperProject.setAfterApply(txtAfterApply.getText());
	}
	
	/**
	 * Metodo executado com a pressao do botao "Restore Defaults"
	 */
	protected void performDefaults() {	
		IProjectWrapper wrapperProject = null;
		try {
			wrapperProject = ProjectWrapper.getProjectWrapper(this.getElement().toString().replace("P/", ""));
		} catch (CoreException e) {
			e.printStackTrace();
			return;
		}
		// Clears the stored values on the wrapper and the text fields.
		wrapperProject.setBeforeApply("");
		wrapperProject.setAfterApply("");
		txtBeforeApply.setText("");
		txtAfterApply.setText("");
	}
}

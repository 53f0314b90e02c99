/*
 * Builds a group whose name comes from a single page. The page checks the trimmed name against the
 * parent given through setParentItem. performFinish only creates the GroupInfo, which the caller
 * reads through getNewItem; the group is not added to the parent here. Validation reads parent on
 * each edit, so setParentItem has to be called before the user types.
 */
package br.com.welmeren.tds.server.ui.wizards;

import br.com.welmeren.tds.server.IGroupInfo;
import br.com.welmeren.tds.server.IItemInfo;
import br.com.welmeren.tds.server.internal.GroupInfo;
import br.com.welmeren.tds.server.ui.Messages;

import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Cria um grupo (pasta) de servidores dentro do grupo selecionado.
 */
public class NewGroupWizard extends Wizard implements INewItemWizard {

	/**
	 * When null, the duplicate-name check is skipped.
	 */
	private IGroupInfo parent;
	/**
	 * Null until performFinish has run.
	 */
	private IItemInfo newItem;
	private NewGroupWizardPage page;

	@Override
	public void addPages() {
		setWindowTitle(Messages.NewGroupWizard_0);
		page = new NewGroupWizardPage();
		addPage(page);
	}

	@Override
	public boolean performFinish() {
		// Reads the page's text field directly and drops surrounding whitespace, so "  prod "
		// becomes "prod".
		newItem = new GroupInfo(page.txtName.getText().trim());
		return true;
	}

	@Override
	public void setParentItem(final IGroupInfo parent) {
		this.parent = parent;
	}

	@Override
	public IItemInfo getNewItem() {
		return newItem;
	}

	/**
	 * O nome é obrigatório e não pode repetir o de outro item do grupo.
	 */
	private final class NewGroupWizardPage extends WizardPage {

		private Text txtName;

		private NewGroupWizardPage() {
			super("newGroupWizardPage", Messages.NewGroupWizardPage_6, null); //$NON-NLS-1$
			setDescription(Messages.NewGroupWizardPage_7);
			// Starts incomplete, so Finish stays disabled until a valid name has been typed.
			setPageComplete(false);
		}

		@Override
		public void createControl(final Composite composite) {
			final Composite container = new Composite(composite, SWT.NONE);
			container.setLayout(new GridLayout(2, false));
			new Label(container, SWT.NONE).setText(Messages.NewGroupWizardPage_8);
			txtName = new Text(container, SWT.BORDER);
			txtName.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			// Runs on every edit. The empty check comes first, so a blank name shows the
			// empty-name message even when a parent is set.
			txtName.addModifyListener(e -> {
				final String name = txtName.getText().trim();
				String message = null;
				if (name.isEmpty()) {
					message = Messages.NewGroupWizardPage_9;
				} else if (parent != null && parent.containsNode(name)) {
					message = Messages.NewServerWizardPage_29;
				}
				setErrorMessage(message);
				// Finish is enabled exactly when no error message was chosen.
				setPageComplete(message == null);
			});
			setControl(container);
		}
	}
}

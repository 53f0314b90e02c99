/*
 * Exercises the import wizard's first step against the fixture server "tpl". The first test puts
 * the page alone in the fixture dialog and checks what it writes into the TemplateVO as
 * environments are checked and unchecked. The second test builds the whole TemplateImportWizard
 * and checks that canFinish follows the checked environments. TreeItem.setChecked fires no event,
 * so each change is followed by a direct dialogChanged call.
 */
package br.com.welmeren.tds.template.ui.importWizards;

import static br.com.welmeren.tds.template.ui.TemplateUIFixture.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import br.com.welmeren.tds.template.TemplateVO;
import br.com.welmeren.tds.template.ui.TemplateUIFixture;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;

import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.BeforeClass;
import org.junit.Test;

public class TemplateImportWizardPageTest {

	@BeforeClass
	public static void start() throws Exception {
		TemplateUIFixture.start();
	}

	@Test
	public void serverListsItsEnvironmentsAndOnlyTheCheckedOnesAreImportedInto() throws Exception {
		final TemplateVO vo = new TemplateVO();
		final TemplateImportWizardPage page = new TemplateImportWizardPage(vo);
		final WizardDialog dialog = TemplateUIFixture.dialog(page);
		try {
			final Composite control = (Composite) page.getControl();
			final Combo servers = find(control, Combo.class);
			// The fixture registers a single server, so it is the only item.
			assertEquals(Arrays.asList("tpl"), Arrays.asList(servers.getItems())); //$NON-NLS-1$
			servers.select(0);
			servers.notifyListeners(SWT.Selection, null);
			// The environments of "tpl" appear as two tree items once the server is selected.
			final TreeItem[] environments = find(control, Tree.class).getItems();
			assertEquals(2, environments.length);

			// An existing, empty temporary file supplies a real path for the template field.
			final java.io.File template = Files.createTempFile("t", ".tpl").toFile(); //$NON-NLS-1$ //$NON-NLS-2$
			find(control, org.eclipse.swt.widgets.Text.class).setText(template.getPath());
			environments[0].setChecked(true);
			page.dialogChanged();
			// Compared against the item's own text, so the assertion does not depend on which
			// environment is listed first.
			assertEquals(Arrays.asList(environments[0].getText()), vo.getEnvironments());
			assertEquals(template.getPath(), vo.getTemplateFile());
			assertTrue(page.isPageComplete());

			// an environment unchecked again is no longer imported into
			environments[0].setChecked(false);
			environments[1].setChecked(true);
			page.dialogChanged();
			assertEquals(Arrays.asList(environments[1].getText()), vo.getEnvironments());
		} finally {
			dialog.close();
		}
	}

	@Test
	public void finishIsOffOnceTheEnvironmentsAreUncheckedAgain() throws Exception {
		final Shell shell = new Shell(Display.getDefault());
		final TemplateImportWizard wizard = new TemplateImportWizard();
		// init is called with no workbench and no selection.
		wizard.init(null, null);
		final WizardDialog dialog = new WizardDialog(shell, wizard);
		dialog.create();
		try {
			final Field field = TemplateImportWizard.class.getDeclaredField("vo"); //$NON-NLS-1$
			field.setAccessible(true);
			final TemplateVO vo = (TemplateVO) field.get(wizard);
			// The wizard's private VO gets a branch and an include folder directly, so the second
			// step, which is never shown here, already holds values.
			vo.addEmpFils("01"); //$NON-NLS-1$
			vo.setProtheusDirectory("inc"); //$NON-NLS-1$
			final TemplateImportWizardPage page = (TemplateImportWizardPage) wizard.getStartingPage();
			final Composite control = (Composite) page.getControl();
			final Combo servers = find(control, Combo.class);
			servers.select(0);
			servers.notifyListeners(SWT.Selection, null);
			find(control, org.eclipse.swt.widgets.Text.class)
					.setText(Files.createTempFile("t", ".tpl").toFile().getPath()); //$NON-NLS-1$ //$NON-NLS-2$
			final TreeItem environment = find(control, Tree.class).getItem(0);
			environment.setChecked(true);
			page.dialogChanged();
			// With one environment checked and a template file given, the wizard can finish.
			assertTrue(wizard.canFinish());

			environment.setChecked(false);
			page.dialogChanged();
			// Unchecking the only environment turns finishing off again.
			assertFalse(wizard.canFinish());
		} finally {
			dialog.close();
		}
	}
}

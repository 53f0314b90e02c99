/*
 * Drives the export wizard's server step and dtp step inside the fixture's dialog, using the "tpl"
 * server that TemplateUIFixture.start prepares. Projects and resources are proxies that answer one
 * method each. The dtp step's private folder field, button and file-listing method are reached
 * through reflection. Since programmatic SWT changes fire no events, each selection is followed by
 * notifyListeners so that the pages react as they would to the user.
 */
package br.com.welmeren.tds.template.ui.exportWizards;

import static br.com.welmeren.tds.template.ui.TemplateUIFixture.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import br.com.welmeren.tds.template.TemplateExportVO;
import br.com.welmeren.tds.template.ui.TemplateUIFixture;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.junit.BeforeClass;
import org.junit.Test;

public class TemplateExportWizardPagesTest {

	@BeforeClass
	public static void start() throws Exception {
		TemplateUIFixture.start();
	}

	/**
	 * Proxy that returns answer for the named method and null for everything else. equals compares
	 * by identity because it returns a primitive boolean, and assertEquals on lists of these
	 * proxies calls it.
	 */
	private static <T> T fake(final Class<T> type, final String method, final Object answer) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type },
				(proxy, m, args) -> m.getName().equals(method) ? answer
						: "equals".equals(m.getName()) ? Boolean.valueOf(proxy == args[0]) : null)); //$NON-NLS-1$
	}

	/**
	 * The server step lists the environments of the chosen server and hands the server, the
	 * environment and the projects of the chosen sources to the export; the dtp step stays
	 * complete however often it is revalidated.
	 */
	@Test
	public void serverStepSetsServerEnvironmentAndProjects() throws Exception {
		final TemplateExportVO vo = new TemplateExportVO();
		final IProject project = fake(IProject.class, "getName", "fin"); //$NON-NLS-1$ //$NON-NLS-2$
		final List<IResource> sources = new ArrayList<IResource>();
		sources.add(fake(IResource.class, "getProject", project)); //$NON-NLS-1$
		sources.add(fake(IResource.class, "getProject", project)); //$NON-NLS-1$
		vo.setSources(sources);
		final TemplateExportWizardPage page = new TemplateExportWizardPage(vo);
		final DtpSelectExportWizardPage dtpPage = new DtpSelectExportWizardPage(vo);
		final WizardDialog dialog = TemplateUIFixture.dialog(page, dtpPage);
		try {
			final Composite control = (Composite) page.getControl();
			final Combo servers = find(control, Combo.class);
			// Combo.select fires no event, so the Selection listener is called by hand for the
			// page to react.
			servers.select(servers.indexOf("tpl")); //$NON-NLS-1$
			servers.notifyListeners(SWT.Selection, null);
			// A server alone is not enough; the environment is still missing.
			assertFalse(page.isPageComplete());

			// The environment combo is the fourth direct child of the page, and it is taken by
			// index because find would return the first combo, which lists the servers.
			final Combo environments = (Combo) control.getChildren()[3];
			assertEquals(Arrays.asList("env1", "env2"), Arrays.asList(environments.getItems())); //$NON-NLS-1$ //$NON-NLS-2$
			// Index 1 is "env2", which the assertion below expects in the export VO.
			environments.select(1);
			environments.notifyListeners(SWT.Selection, null);

			assertTrue(page.isPageComplete());
			assertEquals("tpl", vo.getServer().getServerInfo().getName()); //$NON-NLS-1$
			assertEquals("env2", vo.getEnvironment()); //$NON-NLS-1$
			assertEquals(Arrays.asList(project), vo.getProjects());

			// The dtp step is complete with no files chosen, and calling dialogChanged again keeps
			// it complete.
			assertTrue(dtpPage.isPageComplete());
			dtpPage.dialogChanged();
			assertTrue(dtpPage.isPageComplete());
		} finally {
			dialog.close();
		}
	}

	/** Select all on the dtp step records every file of the folder listed, as checking them one by one does. */
	@Test
	public void selectAllRecordsTheDtpFilesOfTheFolder() throws Exception {
		// Two empty files are enough; only the ones listed for the folder are counted.
		final File folder = Files.createTempDirectory("dtp").toFile(); //$NON-NLS-1$
		new File(folder, "sx5.dtp").createNewFile(); //$NON-NLS-1$
		new File(folder, "sx6.dtp").createNewFile(); //$NON-NLS-1$
		final TemplateExportVO vo = new TemplateExportVO();
		final DtpSelectExportWizardPage page = new DtpSelectExportWizardPage(vo);
		final WizardDialog dialog = TemplateUIFixture.dialog(page);
		try {
			// the folder as the browse button lists it
			((Text) field(page, "folder")).setText(folder.getPath()); //$NON-NLS-1$
			final Method list = DtpSelectExportWizardPage.class.getDeclaredMethod("getDtpFiles", IProject.class, //$NON-NLS-1$
					String.class);
			list.setAccessible(true);
			// The private getDtpFiles is called with a null project and the folder path, to fill
			// the list before select all is used.
			list.invoke(page, null, folder.getPath());
			final Button all = (Button) field(page, "checkBtnSelectAll"); //$NON-NLS-1$
			// setSelection fires no event, so the listener of the select-all button is called
			// directly.
			all.setSelection(true);
			all.notifyListeners(SWT.Selection, null);

			// Both files of the folder are recorded in the VO.
			assertEquals(2, vo.getDtpFiles().size());
		} finally {
			dialog.close();
		}
	}

	/**
	 * getDeclaredField looks only at the object's own runtime class, so the field must be declared
	 * there and not in a superclass.
	 */
	private static Object field(final Object owner, final String name) throws Exception {
		final Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}
}

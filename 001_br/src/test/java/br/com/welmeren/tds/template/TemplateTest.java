package br.com.welmeren.tds.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.com.welmeren.tds.server.IServerInfo;
import br.com.welmeren.tds.server.connector.IAppServerConnector;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.util.Arrays;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.Path;
import org.junit.Test;

public class TemplateTest {

	private static <T> T fake(final Class<T> type, final Object... answers) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
			for (int i = 0; i < answers.length; i += 2) {
				if (answers[i].equals(method.getName())) {
					return answers[i + 1];
				}
			}
			return null;
		}));
	}

	/**
	 * The template layout: header and settings, then per project its folders, files and the
	 * contents, each field closed by a zero byte; entries added twice under one name are kept once.
	 */
	@Test
	public void buildWritesProjectFoldersAndFilesOnce() throws Exception {
		final TemplateBuilderVO vo = new TemplateBuilderVO();
		vo.setVersion("8.0"); //$NON-NLS-1$
		vo.setBeforeApply("U_BEFORE"); //$NON-NLS-1$
		final TemplateProject project = new TemplateProject();
		project.setName("fin"); //$NON-NLS-1$
		final TemplateFolder src = new TemplateFolder();
		src.setName("src"); //$NON-NLS-1$
		final TemplateFolder again = new TemplateFolder();
		again.setName("src"); //$NON-NLS-1$
		final TemplateFile file = new TemplateFile();
		file.setName("a.prw"); //$NON-NLS-1$
		file.setContent(Arrays.asList("x:=1".getBytes())); //$NON-NLS-1$
		file.setContentSize(4);
		file.setLastModified(7);
		((TemplateContainer) project.addResource(src)).addResource(file);
		assertTrue(project.addResource(again) == src);
		vo.addProject(project);

		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (final byte[] part : TemplateBuilderUnbuilder.getInstance().build(vo)) {
			out.write(part);
		}
		assertEquals("Template - fin|8.0|U_BEFORE|||8.0||||\u0001|||fin|\u0001||" //$NON-NLS-1$
				+ "|src||\u0001||" + "|a.prw|T|\u0004|7|x:=1|" + "||", out.toString().replace('\0', '|')); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	/**
	 * A descriptor names its sources by workspace path, the form loadDescriptor reads back.
	 */
	@Test
	public void descriptorNamesSourcesByWorkspacePath() {
		final TemplateExportVO vo = new TemplateExportVO();
		vo.setTemplateFile("fin.tpl"); //$NON-NLS-1$
		vo.setEnvironment("env1"); //$NON-NLS-1$
		vo.setServer(fake(IAppServerConnector.class, "getServerInfo", fake(IServerInfo.class, "getName", "tpl"))); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		vo.setSources(Arrays.asList(fake(IResource.class, "getFullPath", new Path("/fin/src/a.prw"), //$NON-NLS-1$ //$NON-NLS-2$
				"getLocation", new Path("/elsewhere/fin/src/a.prw")))); //$NON-NLS-1$ //$NON-NLS-2$

		final String descriptor = vo.getDescriptorContents();

		assertTrue(descriptor, descriptor.contains("<server value=\"tpl\"/>")); //$NON-NLS-1$
		assertTrue(descriptor, descriptor.contains("<sources><source value=\"/fin/src/a.prw\"/></sources>")); //$NON-NLS-1$
	}
}

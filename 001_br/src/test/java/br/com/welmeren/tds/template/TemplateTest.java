package br.com.welmeren.tds.template;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.com.welmeren.tds.server.IServerInfo;
import br.com.welmeren.tds.server.connector.IAppServerConnector;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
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

	/**
	 * A source's bytes are written as they came, even where they are no text in the default
	 * charset, such as a Latin-1 accent.
	 */
	@Test
	public void unbuildWritesTheSourceBytesAsRead() throws Exception {
		final byte[] source = { 'a', ':', '=', '"', (byte) 0xE9, '"' };
		final File target = Files.createTempFile("a", ".prw").toFile(); //$NON-NLS-1$ //$NON-NLS-2$
		final IFile file = fake(IFile.class, "getFullPath", new Path("/fin/src/a.prw"), "exists", Boolean.FALSE, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				"getLocation", new Path(target.getPath())); //$NON-NLS-1$
		final IFolder folder = fake(IFolder.class, "getFullPath", new Path("/fin/src"), "getFile", file); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		final List<Byte[]> content = new ArrayList<Byte[]>();
		for (final byte[] field : new byte[][] { "a.prw".getBytes(), { 'T' }, {}, {}, source }) { //$NON-NLS-1$
			final Byte[] boxed = new Byte[field.length];
			for (int i = 0; i < field.length; i++) {
				boxed[i] = field[i];
			}
			content.add(boxed);
		}
		final TemplateFile templateFile = new TemplateFile();
		templateFile.setName("a.prw"); //$NON-NLS-1$
		final Field version = TemplateBuilderUnbuilder.class.getDeclaredField("templateVersion"); //$NON-NLS-1$
		version.setAccessible(true);
		version.set(TemplateBuilderUnbuilder.getInstance(), "7.0"); //$NON-NLS-1$
		final Method unbuild = TemplateBuilderUnbuilder.class.getDeclaredMethod("unbuildContentForSource", //$NON-NLS-1$
				IFolder.class, TemplateFolder.class, TemplateFile.class, List.class);
		unbuild.setAccessible(true);
		unbuild.invoke(TemplateBuilderUnbuilder.getInstance(), folder, new TemplateFolder(), templateFile, content);

		assertArrayEquals(source, Files.readAllBytes(target.toPath()));
	}
}

/*
 * Writes a FileVO's text content into a workspace file, either directly or through a link to a
 * local file. createFile first resolves the target with getFile, which throws a CoreException
 * unless the VO's target folder exists and is a container. In link mode it writes the content to
 * the local path from getPathLink and then links the workspace file to that path. Otherwise it
 * streams the content in, replacing an existing file's contents or creating a new file. Progress
 * goes to the VO's monitor as a two-unit task.
 */
package br.com.welmeren.tds.sdk.source;

import br.com.welmeren.tds.sdk.Messages;

import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;

public final class FileFactory {

	public IFile createFile(FileVO fileVO) throws CoreException, IOException {
		
		// Two units in total, matched by the two worked(1) calls after the file is written.
		fileVO.getMonitor().beginTask(String.format(Messages.FileFactory_0, fileVO.getFileName()), 2); 
		
		final IFile file = getFile(fileVO);
		
		if(fileVO.isCreateLink()) {
			// The local file has to be written before createLink points the workspace file at that
			// path.
			createLocalFile(fileVO);
			Path path = new Path(fileVO.getPathLink());
			file.createLink(path, IResource.NONE, fileVO.getMonitor());
		}else {

			final InputStream stream = openContentStream(fileVO);
			
			// create fails on a file that already exists, so existing files take setContents
			// instead.
			if (file.exists()) {
				file.setContents(stream, true, true, fileVO.getMonitor());
			} else {
				file.create(stream, true, fileVO.getMonitor());
			}
			
			stream.close();			
		}
		


		fileVO.getMonitor().worked(1);
		fileVO.getMonitor().setTaskName(Messages.FileFactory_1);
		fileVO.getMonitor().worked(1);

		return file;
	}

	private InputStream openContentStream(FileVO fileVO) {
		String contents = fileVO.getContent().toString();
		// getBytes uses the platform default charset.
		return new ByteArrayInputStream(contents.getBytes());
	}
	
	private boolean createLocalFile(FileVO fileVO) throws IOException{		
		BufferedWriter out = new BufferedWriter(new FileWriter(fileVO.getPathLink()));
		out.write(fileVO.getContent().toString());
		out.close();
		File file = new File(fileVO.getPathLink());
		return file.exists();
	}

	private void throwCoreException(String message) throws CoreException {
		final IStatus status = new Status(IStatus.ERROR, "br.com.welmeren.tds.sdk", 0, message, //$NON-NLS-1$
				null);
		throw new CoreException(status);
	}


	public IFile getFile(FileVO fileVO) throws CoreException {
		final IResource selectedResource = fileVO.getTargetFolder();

		if (!selectedResource.exists() || !(selectedResource instanceof IContainer)) {
			this.throwCoreException(String.format(Messages.FileFactory_2, selectedResource.getFullPath().toString()));
		}

		final IContainer container = (IContainer) selectedResource;

		return container.getFile(new Path(fileVO.getFileName()));		
	}

}

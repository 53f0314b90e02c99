// Stand-in for DLTK: org.eclipse.dltk.internal.core.SourceModule. It reads its file (or, as an editor's working
// copy, its document); its AST comes from the nature's source parser and its children from the language's source
// element parser; completion and selection run the engines contributed for the language.
package org.eclipse.dltk.internal.core;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.dltk.ast.declarations.ModuleDeclaration;
import org.eclipse.dltk.codeassist.ICompletionEngine;
import org.eclipse.dltk.codeassist.ISelectionEngine;
import org.eclipse.dltk.compiler.util.Util;
import org.eclipse.dltk.core.CompletionRequestor;
import org.eclipse.dltk.core.DLTKCore;
import org.eclipse.dltk.core.DLTKLanguageManager;
import org.eclipse.dltk.core.ICodeSelection;
import org.eclipse.dltk.core.IDLTKLanguageToolkit;
import org.eclipse.dltk.core.IModelElement;
import org.eclipse.dltk.core.IScriptProject;
import org.eclipse.dltk.core.ISourceElementParser;
import org.eclipse.dltk.core.ISourceModule;
import org.eclipse.dltk.core.ISourceRange;
import org.eclipse.dltk.core.ModelException;
import org.eclipse.dltk.core.SourceParserUtil;
import org.eclipse.dltk.core.SourceRange;
import org.eclipse.jface.text.IDocument;

public class SourceModule extends ModelElement implements ISourceModule {
	private final IFile file;
	private final IPath path;
	private final IDLTKLanguageToolkit toolkit;
	private IDocument document;

	private String fileText;
	private long fileStamp = Long.MIN_VALUE;
	private String structureSource;
	private ModuleDeclaration declaration;
	private boolean declarationBuilt;
	private IModelElement[] children;

	/** The module of a workspace file, read from the file. */
	public SourceModule(ScriptProject project, IFile file, IDLTKLanguageToolkit toolkit) {
		super(project, file.getName());
		this.file = file;
		this.path = file.getFullPath();
		this.toolkit = toolkit;
	}

	/** A working copy: the module of an editor's document (a workspace file, or a file outside it when file is null). */
	public SourceModule(IFile file, IPath path, IDLTKLanguageToolkit toolkit, IDocument document) {
		super(file == null ? null : new ScriptProject(file.getProject()),
				file != null ? file.getName() : path.lastSegment());
		this.file = file;
		this.path = file != null ? file.getFullPath() : path;
		this.toolkit = toolkit;
		this.document = document;
	}

	public IDLTKLanguageToolkit getLanguageToolkit() {
		return toolkit;
	}

	public IFile getFile() {
		return file;
	}

	@Override
	public int getElementType() {
		return SOURCE_MODULE;
	}

	@Override
	public IResource getResource() {
		return file;
	}

	@Override
	public IPath getPath() {
		return path;
	}

	@Override
	public IScriptProject getScriptProject() {
		return file == null ? null : (IScriptProject) getParent();
	}

	@Override
	public boolean exists() {
		return file == null ? path.toFile().exists() : file.exists();
	}

	@Override
	public boolean isWorkingCopy() {
		return document != null;
	}

	@Override
	public IModelElement getModelElement() {
		return this;
	}

	@Override
	public String getFileName() {
		return path.toString();
	}

	/** The document's text for a working copy, else the saved file's text (re-read when the file changes). */
	@Override
	public synchronized String getSourceContents() {
		if (document != null) {
			return document.get();
		}
		if (file != null) {
			long stamp = file.getModificationStamp();
			if (fileText == null || stamp != fileStamp) {
				fileText = readFile();
				fileStamp = stamp;
			}
			return fileText;
		}
		try {
			return Files.readString(Path.of(path.toOSString()), Charset.defaultCharset());
		} catch (IOException | RuntimeException e) {
			return ""; //$NON-NLS-1$
		}
	}

	private String readFile() {
		try (InputStream stream = file.getContents(true)) {
			return new String(Util.getInputStreamAsCharArray(stream, -1, file.getCharset()));
		} catch (IOException | CoreException e) {
			if (DLTKCore.DEBUG) {
				e.printStackTrace();
			}
			return ""; //$NON-NLS-1$
		}
	}

	@Override
	public String getSource() {
		return getSourceContents();
	}

	@Override
	public ISourceRange getSourceRange() {
		return new SourceRange(0, getSourceContents().length());
	}

	@Override
	public ISourceRange getNameRange() {
		return new SourceRange(0, 0);
	}

	/** Drops the AST and children when the text changed since they were built. */
	private synchronized void refresh() {
		String text = getSourceContents();
		if (structureSource == null || !structureSource.equals(text)) {
			structureSource = text;
			declaration = null;
			declarationBuilt = false;
			children = null;
		}
	}

	/** The AST of the current text, from the nature's source parser (null without one). */
	public synchronized ModuleDeclaration getModuleDeclaration() {
		refresh();
		if (!declarationBuilt) {
			declarationBuilt = true;
			declaration = toolkit == null ? null : SourceParserUtil.parse(this, toolkit.getNatureId(), null);
		}
		return declaration;
	}

	@Override
	public synchronized IModelElement[] getChildren() {
		refresh();
		if (children == null) {
			children = NO_ELEMENTS;
			ISourceElementParser parser = toolkit == null ? null
					: DLTKLanguageManager.getSourceElementParser(toolkit.getNatureId());
			if (parser != null) {
				SourceModuleStructureRequestor requestor = new SourceModuleStructureRequestor(this);
				parser.setRequestor(requestor);
				try {
					parser.parseSourceModule(this);
				} catch (RuntimeException e) {
					DLTKCore.error("Building the structure of " + getFileName(), e); //$NON-NLS-1$
				}
				children = requestor.getChildren();
			}
		}
		return children.clone();
	}

	@Override
	public IModelElement getElementAt(int position) {
		for (IModelElement child : getChildren()) {
			if (child instanceof SourceRefElement) {
				IModelElement found = ((SourceRefElement) child).getElementAt(position);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Override
	public void codeComplete(int offset, CompletionRequestor requestor) throws ModelException {
		codeComplete(offset, requestor, toolkit == null ? null : toolkit.getNatureId());
	}

	/** Runs the completion engine contributed for the nature (the module's own when null). */
	public void codeComplete(int offset, CompletionRequestor requestor, String natureId) throws ModelException {
		String nature = natureId != null ? natureId : toolkit == null ? null : toolkit.getNatureId();
		ICompletionEngine engine = DLTKLanguageManager.getCompletionEngine(nature);
		if (engine == null) {
			return;
		}
		engine.setRequestor(requestor);
		try {
			engine.complete(this, offset, 0);
		} catch (RuntimeException e) {
			requestor.completionFailure(e);
			DLTKCore.error("Completion in " + getFileName(), e); //$NON-NLS-1$
		}
	}

	@Override
	public IModelElement[] codeSelect(int offset, int length) throws ModelException {
		ISelectionEngine engine = toolkit == null ? null
				: DLTKLanguageManager.getSelectionEngine(toolkit.getNatureId());
		if (engine == null) {
			return new IModelElement[0];
		}
		int end = length > 0 ? offset + length - 1 : offset;
		IModelElement[] elements = engine.select(this, offset, end);
		return elements == null ? new IModelElement[0] : elements;
	}

	@Override
	public ICodeSelection codeSelectAll(int offset, int length) throws ModelException {
		return new CodeSelection(codeSelect(offset, length));
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof SourceModule)) {
			return false;
		}
		SourceModule other = (SourceModule) obj;
		return other.path.equals(path) && other.isWorkingCopy() == isWorkingCopy();
	}

	@Override
	public int hashCode() {
		return path.hashCode();
	}
}

package br.com.welmeren.tds.sdk.advpl.ui.quickFixer;

import br.com.welmeren.tds.sdk.advpl.parser.source.AdvplSourceParser;
import br.com.welmeren.tds.sdk.advpl.parser.structure.AdvplModuleDeclaration;
import br.com.welmeren.tds.sdk.advpl.parser.structure.ClassDeclaration;
import br.com.welmeren.tds.sdk.advpl.parser.structure.IParsedAdvplFile;
import br.com.welmeren.tds.sdk.advpl.parser.structure.ParsedAdvplFile;
import br.com.welmeren.tds.sdk.parser.structure.SdkMethodDeclaration;
import br.com.welmeren.tds.sdk.ui.SdkUIIcons;
import br.com.welmeren.tds.startup.log.TdsLogging;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.filebuffers.FileBuffers;
import org.eclipse.core.filebuffers.LocationKind;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IRegion;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IMarkerResolution2;
import org.eclipse.ui.editors.text.TextFileDocumentProvider;
import org.eclipse.ui.texteditor.IDocumentProvider;
import org.eclipse.ui.views.markers.WorkbenchMarkerResolution;

/**
 * Quick Fixer para correção das inconsistências de prototipação.
 *
 */
public class MissingClassQuickFixer extends WorkbenchMarkerResolution implements IMarkerResolution2 {

	/**
	 * The quick fixer offers two resolutions for a method implemented without a prototype in its
	 * class: insert the prototype, or delete the implementation.
	 */
	private List<IResource> resources;
	private boolean insert;

	/**
	 * Construtor.
	 *
	 * @param insert
	 *            true para adicionar a prototipação, false para remover a
	 *            implementação
	 */
	public MissingClassQuickFixer(final boolean insert) {
		super();
		this.insert = insert;
		this.resources = new ArrayList<>();
	}

	@Override
	public String getLabel() {
		return insert ? "Adicionar prototipação" : "Remover implementação";
	}

	@Override
	public void run(final IMarker marker) {
		IResource resource = marker.getResource();
		// Marker lines start at 1, so the default of 0 means the marker has no position.
		int targetLine = marker.getAttribute("lineNumber", 0);

		if (resource != null && targetLine != 0) {
			IDocumentProvider provider = new TextFileDocumentProvider();
			try {

				// Every connect is paired with the disconnect in the finally block, which also
				// runs after the early return. A buffer that exists before the connect is an open
				// editor's, which keeps the edit; otherwise the edit is saved before the disconnect.
				boolean open = FileBuffers.getTextFileBufferManager().getTextFileBuffer(resource.getFullPath(),
						LocationKind.IFILE) != null;
				provider.connect(resource);
				IDocument document = provider.getDocument(resource);

				/*
				 * REALIZA O PARSE NO ARQUIVO
				 */
				final String content = document.get();
				boolean ok = false;
				final AdvplSourceParser parser = new AdvplSourceParser();
				final AdvplModuleDeclaration moduleDeclaration = (AdvplModuleDeclaration) parser.parse(content, resource.getName(), null);
				IParsedAdvplFile parsedFile = new ParsedAdvplFile(moduleDeclaration, (IFile) resource);
				List<SdkMethodDeclaration> methods = parsedFile.getMethodsList();

				/* Linha do marcador inicia em 1; a do documento, em 0	*/
				targetLine--;

				for (SdkMethodDeclaration method : methods) {
					int start = method.start();
					int line = document.getLineOfOffset(start);
					// Only the method whose declaration starts on the marker's line is edited, and
					// the first such method wins.
					if (line != targetLine) {
						continue;
					}
					if (insert) {
						String className = method.getDeclaringTypeName();

						List<ClassDeclaration> classes = parsedFile.getClassList();
						for (ClassDeclaration clazz : classes) {
							if (clazz.getName().equalsIgnoreCase(className)) {
								// The prototype is inserted at the start of the line holding the
								// class body end, so it lands just before that closing line.
								int endBody = clazz.getBodyEnd();
								line = document.getLineOfOffset(endBody);
								IRegion lineInfo = document.getLineInformation(line);
									String text = method.getArguments().toString();
									// This drops the first and last characters of the argument
									// text. For example, "[a, b]" for method foo becomes "method
									// foo(a, b)".
									text = text.substring(1, text.length() - 1);
									text = String.format("method %s(%s)", method.getName(), text);
									// The delimiter of the target line is reused, so the inserted
									// line follows the file's own line endings.
									text += document.getLineDelimiter(line);

								document.replace(lineInfo.getOffset(), 0, text);
								ok = true;
								break;
							}
						}
						/* Remove método que está sem definição					*/
					} else {
						// The removal runs from the method start to the start of the line after
						// its end, so the trailing line break goes too; a method ending the file
						// without one runs to the file's end.
						line = document.getLineOfOffset(method.end());
						line++;
						final int end = line < document.getNumberOfLines() ? document.getLineOffset(line) : document.getLength();
						document.replace(start, end - start, "");
						ok = true;
					}

					if (ok) {
						break;
					}
				}

				// The marker is deleted only when the document was actually edited.
				if (ok) {
					if (!open) {
						provider.saveDocument(null, resource, document, false);
					}
					marker.delete();
				}
				return;

			} catch (Exception e) {
				TdsLogging.getDefault().logError(e);
			}

			finally {
				provider.disconnect(resource);
			}
		} else {
			try {
				// Without a resource or a line the marker cannot be resolved, so it is discarded.
				// A failure to delete it is ignored.
				marker.delete();

			} catch (final CoreException e) {
			}
			TdsLogging.getDefault().logError("Não foi possível obter o arquivo ou posição da ocorrência.");
		}

	}

	@Override
	public String getDescription() {
		return insert ? "Adiciona a prototipação do método na classe." : "Remove a implementação do método.";
	}

	@Override
	public Image getImage() {
		return JFaceResources.getResources().createImage(insert ? SdkUIIcons.getAdd() : SdkUIIcons.getDel());
	}

	@Override
	public IMarker[] findOtherMarkers(final IMarker[] markers) {
		List<IMarker> result = new ArrayList<>();

		return result.toArray(new IMarker[result.size()]);
	}

}

// Stand-in for DLTK: the script builder (org.eclipse.dltk.core.scriptbuilder) that ScriptNature puts on projects.
// For each source file of a language it parses the file with that language nature's source parser, turns the reported
// problems into problem markers, and runs the build participants contributed for the nature.
package org.eclipse.dltk.internal.core.builder;

import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IncrementalProjectBuilder;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.dltk.compiler.problem.IProblem;
import org.eclipse.dltk.compiler.problem.ProblemCollector;
import org.eclipse.dltk.core.DLTKCore;
import org.eclipse.dltk.core.DLTKLanguageManager;
import org.eclipse.dltk.core.IDLTKLanguageToolkit;
import org.eclipse.dltk.core.SourceParserUtil;
import org.eclipse.dltk.core.builder.IBuildContext;
import org.eclipse.dltk.core.builder.IBuildParticipant;
import org.eclipse.dltk.core.builder.IBuildParticipantFactory;
import org.eclipse.dltk.internal.core.ScriptProject;
import org.eclipse.dltk.internal.core.SourceModule;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.Document;

public class ScriptBuilder extends IncrementalProjectBuilder {

	@Override
	protected IProject[] build(int kind, Map<String, String> args, IProgressMonitor monitor) throws CoreException {
		IProject project = getProject();
		IResourceDelta delta = kind == FULL_BUILD ? null : getDelta(project);
		SubMonitor progress = SubMonitor.convert(monitor, "Building " + project.getName(), 100); //$NON-NLS-1$
		ScriptProject scriptProject = new ScriptProject(project);
		if (delta == null) {
			project.accept(resource -> {
				if (resource instanceof IFile) {
					buildFile(scriptProject, (IFile) resource);
				}
				return !resource.isDerived() && !resource.isTeamPrivateMember();
			});
		} else {
			delta.accept(child -> {
				IResource resource = child.getResource();
				if (resource instanceof IFile && child.getKind() != IResourceDelta.REMOVED) {
					buildFile(scriptProject, (IFile) resource);
				}
				return true;
			});
		}
		progress.done();
		return null;
	}

	@Override
	protected void clean(IProgressMonitor monitor) throws CoreException {
		getProject().deleteMarkers(DLTKCore.PROBLEM_MARKER, true, IResource.DEPTH_INFINITE);
		getProject().deleteMarkers(DLTKCore.TASK_MARKER, true, IResource.DEPTH_INFINITE);
	}

	private void buildFile(ScriptProject scriptProject, IFile file) throws CoreException {
		if (!file.isAccessible()) {
			return;
		}
		// the language of the file, whichever script nature put the builder on the project (e.g. the umbrella
		// nature of a project holding sources of several languages)
		IDLTKLanguageToolkit toolkit = DLTKLanguageManager.findToolkit(file);
		if (toolkit == null) {
			return;
		}
		file.deleteMarkers(DLTKCore.PROBLEM_MARKER, true, IResource.DEPTH_ZERO);
		file.deleteMarkers(DLTKCore.TASK_MARKER, true, IResource.DEPTH_ZERO);
		SourceModule module = new SourceModule(scriptProject, file, toolkit);
		String text = module.getSourceContents();
		Document lines = new Document(text);

		ProblemCollector problems = new ProblemCollector();
		SourceParserUtil.parse(module, toolkit.getNatureId(), problems);
		for (IProblem problem : problems.getProblems()) {
			IMarker marker = file.createMarker(DLTKCore.PROBLEM_MARKER);
			marker.setAttribute(IMarker.MESSAGE, problem.getMessage());
			marker.setAttribute(IMarker.SEVERITY,
					problem.getSeverity() == null ? IMarker.SEVERITY_WARNING : problem.getSeverity().getMarkerSeverity());
			int start = Math.max(0, Math.min(problem.getSourceStart(), text.length()));
			int end = Math.max(start, Math.min(problem.getSourceEnd(), text.length()));
			marker.setAttribute(IMarker.CHAR_START, start);
			marker.setAttribute(IMarker.CHAR_END, end);
			marker.setAttribute(IMarker.LINE_NUMBER,
					problem.getSourceLineNumber() > 0 ? problem.getSourceLineNumber() : lineOf(lines, start));
		}

		List<IBuildParticipantFactory> factories = DLTKLanguageManager.getBuildParticipantFactories(toolkit.getNatureId());
		if (factories.isEmpty()) {
			return;
		}
		IBuildContext context = new Context(file, text);
		for (IBuildParticipantFactory factory : factories) {
			try {
				IBuildParticipant participant = factory.createBuildParticipant(scriptProject);
				if (participant != null) {
					participant.build(context);
				}
			} catch (CoreException | RuntimeException e) {
				DLTKCore.error("Build participant " + factory.getClass().getName() + " on " + file, e); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
	}

	private static int lineOf(Document document, int offset) {
		try {
			return document.getLineOfOffset(offset) + 1;
		} catch (BadLocationException e) {
			return 1;
		}
	}

	/**
	 * Participants get only the file's text and task markers from this context; DLTK's build
	 * context also gives them the source module, its parsed declaration and a problem reporter.
	 */
	private static final class Context implements IBuildContext {
		private final IFile file;
		private final String text;

		Context(IFile file, String text) {
			this.file = file;
			this.text = text;
		}

		@Override
		public char[] getContents() {
			return text.toCharArray();
		}

		@Override
		public void reportTask(String message, int lineNumber, int priority, int charStart, int charEnd) {
			try {
				IMarker marker = file.createMarker(DLTKCore.TASK_MARKER);
				marker.setAttribute(IMarker.MESSAGE, message);
				marker.setAttribute(IMarker.PRIORITY, priority);
				marker.setAttribute(IMarker.LINE_NUMBER, lineNumber);
				marker.setAttribute(IMarker.CHAR_START, charStart);
				marker.setAttribute(IMarker.CHAR_END, charEnd);
				marker.setAttribute(IMarker.USER_EDITABLE, false);
			} catch (CoreException e) {
				DLTKCore.error("Task marker on " + file, e); //$NON-NLS-1$
			}
		}
	}
}

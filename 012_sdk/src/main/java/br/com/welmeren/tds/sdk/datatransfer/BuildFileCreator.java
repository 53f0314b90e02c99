/*
 * Builds an in-memory XML DOM that describes a build: a root project element with a generated
 * warning comment above it, plus server, target, property, compile, fileset, program-list and
 * project elements. The constructor creates the document and the root, so every later method works
 * inside that one tree. createServer, createTarget and setProperty attach their elements straight
 * to the root. createFileset, createProgramList, createResource and createProject return detached
 * elements that the caller must append, and createCompile links a server reference and program
 * includes into a given target. getDoc returns the finished tree for serialisation.
 */
package br.com.welmeren.tds.sdk.datatransfer;

import br.com.welmeren.tds.sdk.Messages;
import br.com.welmeren.tds.server.IServerInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;
import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class BuildFileCreator {

	/**
	 * Two message parts joined into the warning that opens the comment placed before the root.
	 */
	@SuppressWarnings("boxing")
	private static final String WARNING = new StringBuilder(64).append(Messages.BuildFileCreator_0).append(Messages.BuildFileCreator_1).toString();
	private static final String NOTE = Messages.BuildFileCreator_2;

	private final IProject project;
	private final Document doc;
	/**
	 * Assigned by createRoot. Every method that appends to the root depends on it, and the
	 * constructor sets it before any of them can be called.
	 */
	private Element root;

	public BuildFileCreator(final IProject projeto, final IProgressMonitor monitor) throws ParserConfigurationException {
		project = projeto;

		final DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		doc = dbf.newDocumentBuilder().newDocument();

		createRoot();
	}

	public void createRoot() {

		root = doc.createElement("project");

		// Without a project, the root is named 'build', which matches the default target name set
		// below.
		if (project != null) {
			root.setAttribute("name", project.getName());
		}
		else {
			root.setAttribute("name", "build");
		}

		root.setAttribute("default", "build");
		root.setAttribute("basedir", ".");

		doc.appendChild(root);

		// Uses the default-locale pattern, and the formatted current time fills the placeholder in
		// NOTE.
		final SimpleDateFormat sdf = new SimpleDateFormat();
		final Comment comment = doc
				.createComment(new StringBuilder(128).append(WARNING).append('\n').append(String.format(NOTE, sdf.format(Calendar.getInstance().getTime())))
						.toString());

		// Inserting before the root puts the comment ahead of the project element in document
		// order.
		doc.insertBefore(comment, root);

	}

	@SuppressWarnings("boxing")
	public Element createServer(final IServerInfo server, final String user, final String password, final List<String> environments) {
		final Element serverElement = doc.createElement("server");

		// createCompile copies this id into its server refid, so a server element must exist
		// before a compile step can refer to it.
		serverElement.setAttribute("id", server.getId().toString());
		serverElement.setAttribute("serverType", server.getServerType());

		serverElement.setAttribute("serverURL", server.getAddress().getHost());
		serverElement.setAttribute("port", String.valueOf(server.getAddress().getPort()));

		serverElement.setAttribute("user", user);
		serverElement.setAttribute("psw", password);

		serverElement.setAttribute("build", server.getVersion().getName());

		root.appendChild(serverElement);

		// Adds one environment child per list entry, in list order. An empty list leaves the
		// server with no environments.
		for (final String value : environments) {
			final Element environment = doc.createElement("environment");
			environment.setAttribute("name", value);

			serverElement.appendChild(environment);

		}
		return serverElement;

	}

	public void createCompile(final Element server, final Element targetElement, final List<Element> programList) {
		final Element compile = doc.createElement("tds.compile");

		final Element refServer = doc.createElement("server");
		// Refers to the server by its id attribute instead of nesting the server element itself.
		refServer.setAttribute("refid", server.getAttribute("id"));
		compile.appendChild(refServer);

		for (final Element include : programList) {
			// Each element is moved under the compile element, because appending a DOM node that
			// already has a parent removes it from that parent.
			compile.appendChild(include);

		}
		targetElement.appendChild(compile);

	}

	public Element createFileset(final String dir, final String[] files) {

		final Element fileset = doc.createElement("fileset");

		fileset.setAttribute("dir", dir);

		for (final String file : files) {
			final Element include = doc.createElement("include");
			include.setAttribute("name", file);
			fileset.appendChild(include);

		}

		return fileset;

	}

	public Element[] createResource(final List<IFile> resources) {

		final List<Element> elements = new ArrayList<>();

		for (final IFile include : resources) {
			final Element resource = doc.createElement("resource");

			// name holds the workspace path and fullPath holds the file-system path.
			resource.setAttribute("name", include.getFullPath().toString());
			resource.setAttribute("fullPath", include.getLocation().toOSString());

			elements.add(resource);

		}

		return elements.toArray(new Element[elements.size()]);

	}

	public Element createProgramList(final String dir, final String[] files) {

		final Element programList = doc.createElement("programList");
		for (final String file : files) {
			final Element include = doc.createElement("include");
			include.setAttribute("name", file);
			programList.appendChild(include);

		}

		return programList;

	}

	public Document getDoc() {
		return doc;
	}

	public Element createTarget(final String name) {
		final Element target = doc.createElement("target");

		target.setAttribute("name", name);

		root.appendChild(target);
		return target;

	}

	public Element createProject(final String projectName, final String[] includeFolders, final Element[] resources) {
		final Element totvsproject = doc.createElement("welmerenProject");

		totvsproject.setAttribute("name", projectName);

		for (final String include : includeFolders) {

			// Empty folder names are skipped, so a blank entry produces no includeFolder element.
			if (!include.isEmpty()) {

				final Element includeFolder = doc.createElement("includeFolder");

				includeFolder.setAttribute("name", include);

				totvsproject.appendChild(includeFolder);
			}

		}

		// Resource elements are moved in from the array, typically the output of createResource.
		for (final Element resource : resources) {

			totvsproject.appendChild(resource);

		}

		return totvsproject;

	}

	public void setProperty(final String id, final String attributes) {
		final Element property = doc.createElement("property");

		// Property names get a 'tds.' prefix, so the id 'x' becomes the property 'tds.x'.
		property.setAttribute("name", "tds.".concat(id));
		property.setAttribute("value", attributes);

		root.appendChild(property);

	}
}

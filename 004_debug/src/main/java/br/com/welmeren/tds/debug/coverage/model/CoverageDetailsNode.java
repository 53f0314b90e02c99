/*
 * Tree node for showing coverage data, wrapping either a CoverageSourceProcess or an IResource,
 * chosen by the public constructor that built it. Building a node with a non-null parent appends
 * it to that parent's child list, so the tree takes shape purely through construction. Each node
 * also keeps its session and a hash-validity flag that starts true.
 */
package br.com.welmeren.tds.debug.coverage.model;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IResource;
import org.eclipse.swt.graphics.Image;

public class CoverageDetailsNode {

	private List<CoverageDetailsNode> childrenList = new ArrayList<CoverageDetailsNode>();
	private CoverageDetailsNode parent;
	private CoverageSourceProcess sourceProcess;
	private IResource resource;
	private boolean isSourceProcessBased = false;
	private boolean isResourceBased = false;
	private CoverageSession session;
	private boolean validHash = true;

	/**
	 * Both public constructors go through here, so the node is already in its parent's list;
	 * calling addChild for it again would list it twice.
	 */
	private CoverageDetailsNode(CoverageSession session, CoverageDetailsNode parent) {
		this.parent = parent;
		this.session = session;
		if (parent != null) {
			parent.addChild(this);
		}
	}

	public CoverageDetailsNode(CoverageSession session, CoverageSourceProcess sourceProcess, CoverageDetailsNode parent) {
		this(session, parent);
		this.sourceProcess = sourceProcess;
		this.isSourceProcessBased = true;
	}

	public CoverageDetailsNode(CoverageSession session, IResource resource, CoverageDetailsNode parent) {
		this(session, parent);
		this.resource = resource;
		this.isResourceBased = true;
	}

	// Genérico para tornar esse método apenas responsável em verificar se
	// pode extrair o objeto desse nó da árvore apresenta ao usuário.
	public final <T> T getElement() {
		// The cast is unchecked, so asking for a type other than the stored element fails with
		// ClassCastException where the caller assigns the result.
		T element = null;

		if (this.isSourceProcessBased) {
			element = (T) sourceProcess;
		}
		else if (this.isResourceBased) {
			element = (T) resource;
		}

		return element;
	}

	public final CoverageSourceProcess getSourceProcess() {
		return sourceProcess;
	}

	/**
	 * The kind flags stay as the constructor set them, so getElement keeps returning the original
	 * kind while getText prefers this process when it is non-null.
	 */
	public final void setSourceProcess(CoverageSourceProcess sourceProcess) {
		this.sourceProcess = sourceProcess;
	}

	public final CoverageSession getSession() {
		return session;
	}

	public final CoverageDetailsNode[] getChildren() {
		// Returns a new array each call, so changing it does not alter the node's children.
		return childrenList.toArray(new CoverageDetailsNode[childrenList.size()]);
	}

	public final void addChild(CoverageDetailsNode child) {
		childrenList.add(child);
	}

	public final boolean hasChildren() {
		return childrenList.isEmpty() == false;
	}

	public final CoverageDetailsNode getParent() {
		return parent;
	}

	public final String getText() {
		String text = "";

		// The source process name wins over the resource name; with neither set the text is empty.
		if (this.sourceProcess != null) {
			text = this.sourceProcess.getName();
		}
		else if (this.resource != null) {
			text = this.resource.getName();
		}

		return text;
	}

	public final Image getImage() {
		return null;
	}

	public void setValidHash(boolean validHash) {
		this.validHash = validHash;
	}

	public boolean isValidHash() {
		return validHash;
	}

}

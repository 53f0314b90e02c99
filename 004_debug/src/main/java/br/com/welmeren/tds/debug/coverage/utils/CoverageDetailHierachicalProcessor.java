package br.com.welmeren.tds.debug.coverage.utils;

import br.com.welmeren.tds.debug.coverage.model.CoverageDetailsNode;
import br.com.welmeren.tds.debug.coverage.model.CoverageSession;
import br.com.welmeren.tds.debug.coverage.model.CoverageSourceProcess;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;

/**
 * <p>
 * This processor create a list of {@link CoverageDetailsNode}, that
 * represent a hierarchical structure of the estrutura de cobertura 
 * de código.
 * </p>
 */
public class CoverageDetailHierachicalProcessor {

	/**
	 * List of root nodes for hierarchy.
	 */
	private List<CoverageDetailsNode> rootNodes = new ArrayList<CoverageDetailsNode>();
	
	/**
	 * List of all nodes.
	 */
	private List<CoverageDetailsNode> allNodes = new ArrayList<CoverageDetailsNode>();
	
	/**
	 * Count of nodes in hierarchical structure.
	 */
	private int nodeCount;
	
	/**
	 * Receives a list of process and return the root of hierachical structure.
	 * 
	 * @param session - session to be associate with node. 
	 * @param allContributions - list of contributions to process and project a hierachical structare.
	 */
	public CoverageDetailHierachicalProcessor(CoverageSession session, List<CoverageSourceProcess> allContributions){
		// The whole tree is built here, so the getters only read finished lists.
		createHierarchicalStructure( session, allContributions );
	}
	
	/**
	 * Creates the hierarchical structure of coverage details nodes.
	 * 
	 * @param session - session to be associate with node. 
	 * @param allContributions - list of contributions to process and project a hierachical structare.
	 */
	private void createHierarchicalStructure( CoverageSession session, List<CoverageSourceProcess> allContributions ){
		CoverageDetailsNode lastSegmentNode = null;
		int index, segmentCount;
		
		nodeCount = 0;
		// Each contribution adds its project as a root, then one node per project-relative path
		// segment, each under the previous one. For example, "src/a.prw" gives project, then
		// "src", then "a.prw".
		for (CoverageSourceProcess ctnFile : allContributions) {
			/* Creates the project node */
			IFile sourceFile = ctnFile.getSourceFile();
			IProject project = sourceFile.getProject();
			CoverageDetailsNode projectNode = addProjectToList( session, project );
			/* Finds segments associated with the source file and adds the segments to the structure of projects */ 
			IPath path = sourceFile.getProjectRelativePath();
			segmentCount = path.segmentCount();
			lastSegmentNode = projectNode;
			for(index = 0; index < segmentCount && lastSegmentNode != null; index++){
				String segmentName = path.segment( index );
				// The node returned for this segment becomes the parent for the next segment.
				lastSegmentNode = addSegment( session, segmentName, lastSegmentNode, ctnFile );
			}
			
		}
	}
	
	/**
	 * Adds a child node for the node pass by parameter
	 * @param session - session to be associate with node. 
	 * @param segmentName - name of segment as path separator.
	 * @param node - hierachical node.
	 * @param ctnFile - project contribution file.
	 * @return child node with segmentName name.
	 */
	private CoverageDetailsNode addSegment( CoverageSession session, String segmentName, CoverageDetailsNode node, CoverageSourceProcess ctnFile ){
		IResource member;
		Object element = node.getElement();
		CoverageDetailsNode childNode = null;
		member = null;

		if (element instanceof IProject) {
			IProject project = (IProject) element;
			// The member is looked up by name relative to the container, so it exists only if the
			// workspace holds it.
			member = project.findMember( segmentName );
		} else if (element instanceof IFolder) {
			IFolder folder = (IFolder) element;
			member = folder.findMember( segmentName );
		}

		// Returns null when the parent is neither a project nor a folder, or when no member has
		// this name.
		if (member != null) {
			childNode = addNode( session, member, node, ctnFile );
		}
		return childNode;
	}
	
	/**
	 * Return the child node of tree or creates it.
	 * 
	 * @param session - session to be associate with node. 
	 * @param member - parent file.
	 * @param parentNode - parent node.
	 * @param ctnFile - project contribution file.
	 * @return node
	 */
	private CoverageDetailsNode addNode( CoverageSession session, IResource member, CoverageDetailsNode parentNode,
			CoverageSourceProcess ctnFile ){
		CoverageDetailsNode node;
		List<CoverageDetailsNode> nodeList = null;
		
		// A null parent means a project level node, so it is matched against the root list instead
		// of children.
		if(parentNode != null ){
			CoverageDetailsNode[] children = parentNode.getChildren();
			// The array is wrapped, not copied; findNode only reads it.
			nodeList = Arrays.asList( children );
		}else{
			nodeList = rootNodes;
		}
		// An existing node with the same name is reused, so files sharing folders share the folder
		// nodes and nothing is duplicated.
		node = findNode( member, nodeList );
		if ( node == null ) {
			node = new CoverageDetailsNode( session, member, parentNode );
			allNodes.add( node );
			// Only file nodes carry the source process; project and folder nodes get none.
			if ( member instanceof IFile ) {
				node.setSourceProcess( ctnFile );
			}
			// Only newly created nodes are counted, so nodeCount always equals allNodes.size().
			nodeAdded();
		}
		return node;
	}
	
	/**
	 * Adds the project to root list.
	 * 
	 * @param session -  coverage session.
	 * @param project project.
	 * 
	 * @return project node created or founded.
	 * 
	 */
	private CoverageDetailsNode addProjectToList(CoverageSession session, IProject project ){
		// The root list holds one node per project name; a project seen in several contributions
		// is added only once.
		CoverageDetailsNode node = findNode( project, rootNodes );
		if ( node == null ) {
			node = addNode( session, project, null, null );
			rootNodes.add( node );
		}
		return node;
	}

	/**
	 * Increment the counter of nodes.
	 */
	private void nodeAdded() {
		nodeCount += 1;
	}

	/**
	 * Returns the CoverageDetailsNodes whose name is equal to <code>name</code>
	 * contained in <code>nodeArray</code> or null if nodeArray does not
	 * contain a with equal name.
	 * 
	 * @param resource resource to find
	 * 
	 * @param nodeArray array of CoverageDetailsNode
	 * 
	 * @return the last CoverageDetailsNodes whose name is equal to
	 *         <code>name</code> contained in <code>nodeArray</code> or null
	 *         if nodeArray does not contain a with equal name.
	 */
	private CoverageDetailsNode findNode( final IResource resource, final List<CoverageDetailsNode> nodeArray ) {
		CoverageDetailsNode nodeFound = null;
		// Linear scan that returns the first node whose text equals the resource name. Matching is
		// by name only, not by the resource.
		for (CoverageDetailsNode rootNode : nodeArray) {
			String rootText = rootNode.getText();
			if (rootText.equals( resource.getName() )) {
				nodeFound = rootNode;
				break;
			}
		}
		return nodeFound;
	}

	/**
	 * @return list of root folders applications
	 */
	final public List<CoverageDetailsNode> getRootList() {
		// Copies are returned so callers cannot change the internal lists.
		return new ArrayList<CoverageDetailsNode>( rootNodes );
	}

	/**
	 * @return list of all nodes
	 */
	final public List<CoverageDetailsNode> getAllNodes() {
		return new ArrayList<CoverageDetailsNode>( allNodes );
	}

	/**
	 * @return count of all nodes
	 */
	final public int getNodeCount() {
		return nodeCount;
	}

}

/*
 * Holds the user's coverage selection: for each session, the detail nodes picked, plus two indexes
 * built from those nodes' source processes, one per session and one across all sessions keyed by
 * process id. addDetailsNode and removeDetailsNode keep the three maps in step, and the
 * per-session clear rechecks the global index afterwards. Selected sessions and the last session
 * selected are tracked apart from node selection. Refresh listeners registered here are notified
 * in registration order by fireRefreshRequest.
 */
package br.com.welmeren.tds.debug.ui.views;

import br.com.welmeren.tds.debug.coverage.model.CoverageDetailsNode;
import br.com.welmeren.tds.debug.coverage.model.CoverageSession;
import br.com.welmeren.tds.debug.coverage.model.CoverageSourceProcess;
import br.com.welmeren.tds.debug.events.ICoverageRefreshEvent;
import br.com.welmeren.tds.debug.listener.IRefreshRequestListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.viewers.ISelection;

public class CoverageViewSelection implements ISelection {

	/**
	 * Global index by process id; an id stays while any session still has a selected node whose
	 * process has that id. A later put with the same id replaces the earlier process.
	 */
	private Map<Integer, CoverageSourceProcess> allSourcesProcessMap = new HashMap<Integer, CoverageSourceProcess>();
	/**
	 * Primary state: the nodes selected in each session, in insertion order, duplicates allowed.
	 * Both indexes are derived from it.
	 */
	private Map<CoverageSession, List<CoverageDetailsNode>> allDetailsNodeSelected = new HashMap<CoverageSession, List<CoverageDetailsNode>>();
	/**
	 * Per-session list of the distinct source processes of the selected nodes; nodes without a
	 * source process are skipped.
	 */
	private Map<CoverageSession, List<CoverageSourceProcess>> sourceProcessBySessionMap = new HashMap<CoverageSession, List<CoverageSourceProcess>>();
	private Collection<IRefreshRequestListener> refreshRequestListenerList = new ArrayList<IRefreshRequestListener>();
	/**
	 * Kept apart from node selection: a session can be listed here with no nodes, and clearing
	 * nodes does not touch this list.
	 */
	private Collection<CoverageSession> sessionsSelected = new ArrayList<CoverageSession>();
	private CoverageSession lastSessionSelected;

	@Override
	public final boolean isEmpty() {
		// Only the node map is checked. Keys remain after their lists are emptied by removal or by
		// the per-session clear, so the selection stays non-empty until the full
		// clearDetailsNodeSelection() runs.
		return allDetailsNodeSelected.isEmpty();
	}

	public final Collection<CoverageSession> getAllCurrentSelectedSessions() {
		// Returns a copy, so callers can iterate while sessions are added or removed.
		return new ArrayList<CoverageSession>(sessionsSelected);
	}

	public final Collection<CoverageSourceProcess> getAllSourcesProcessSelected() {
		Collection<CoverageSourceProcess> values = allSourcesProcessMap.values();
		Collection<CoverageSourceProcess> collection = null;
		if(values != null){
			collection = new ArrayList<CoverageSourceProcess>(values);
		}
		else{
			collection = new ArrayList<CoverageSourceProcess>();
		}
		return collection;
	}

	public final void addDetailsNode(CoverageSession session, CoverageDetailsNode node) {
		List<CoverageDetailsNode> nodesList = allDetailsNodeSelected.get(session);
		if (nodesList == null) {
			nodesList = new ArrayList<CoverageDetailsNode>();
			allDetailsNodeSelected.put(session, nodesList);
		}
		// The same node can be added twice; it is then stored twice and needs two removals to
		// leave the list.
		nodesList.add(node); // TODO: May increase this map with hashcode dictionary

		// only when added a new element, 
		// we can guarantee to update this map:
		// SESSION  | SOURCES
		// session A| source 1,source 2
		// session B| source 1,source 2, source 3
		// session C|	.
		// session D| Map is Empty
		addToAllSourceProcessMap(node);
		addToSourceProcessBySessionMap(session, node);
	}

	public final void addSessionSelected(CoverageSession session) {
		sessionsSelected.add(session);
	}

	public final void removeDetailsNode(CoverageSession session, CoverageDetailsNode node) {
		List<CoverageDetailsNode> nodesList = allDetailsNodeSelected.get(session);
		if (nodesList != null) {
			// The node must leave the list before the index updates below, because both scan the
			// lists to decide whether another selected node still refers to the same process id;
			// done the other way round, the process would never be dropped.
			nodesList.remove(node);

			removeSourceProcessFromMap(node);
			removeFromSourceProcessBySessionMap(session, node);
		}
	}

	public final void clearDetailsNodeSelection() {
		allDetailsNodeSelected.clear();
		allSourcesProcessMap.clear();
		sourceProcessBySessionMap.clear();
	}

	public final void removeSessionSelected(CoverageSession session) {
		sessionsSelected.remove(session);
	}

	public final void addRefreshRequestListener(IRefreshRequestListener listener) {
		// Duplicates are ignored, so each listener is notified once per refresh.
		if (!refreshRequestListenerList.contains(listener)) {
			refreshRequestListenerList.add(listener);
		}
	}

	/**
	 * Returns the source process with the given ID among the nodes selected in the session.
	 **/
	public final CoverageSourceProcess getSourceProcess(CoverageSession session, int sourceProcessId) {
		List<CoverageDetailsNode> list = allDetailsNodeSelected.get(session);
		CoverageSourceProcess sourceProcessFound = null;
		if (list != null) {
			// Scans every node without stopping, so when several nodes share the id the last one's
			// process wins; null when the session has no list or no node matches. Example: node
			// processes with ids 3, 5, 3 and a request for 3 return the third node's process.
			for (CoverageDetailsNode node : list) {
				CoverageSourceProcess sourceProcess = node.getSourceProcess();
				if (sourceProcess != null && sourceProcess.getId() == sourceProcessId) {
					sourceProcessFound = sourceProcess;
				}
			}
		}
		return sourceProcessFound;
	}

	/**
	 * Returns the available source process for all sessions with ID 
	 */
	public final CoverageSourceProcess getSourceProcess(int sourceProcessId) {
		// Map lookup only; null when no selected node in any session has this id.
		return allSourcesProcessMap.get(sourceProcessId);
	}

	public final void removeRefreshRequestListener(IRefreshRequestListener listener) {
		if (refreshRequestListenerList.contains(listener)) {
			refreshRequestListenerList.remove(listener);
		}
	}

	public final void fireRefreshRequest(ICoverageRefreshEvent event) {
		// Listeners are called in registration order over the live collection, so a listener must
		// not add or remove refresh listeners from inside refreshRequested.
		Iterator<IRefreshRequestListener> iterator = refreshRequestListenerList.iterator();
		while (iterator.hasNext()) {
			IRefreshRequestListener iRefreshRequestListener = iterator.next();
			iRefreshRequestListener.refreshRequested(event);
		}
	}

	public final boolean hasSourceProcessSelected(CoverageSession coverageSessionResult) {
		List<CoverageDetailsNode> list = allDetailsNodeSelected.get(coverageSessionResult);
		// True when the session has at least one selected node, whether or not that node has a
		// source process.
		if (list != null && !list.isEmpty()) {
			return true;
		}
		return false;
	}

	public final void setLastSessionSelected(CoverageSession session) {
		lastSessionSelected = session;
	}

	public final CoverageSession getLastSessionSelected() {
		return lastSessionSelected;
	}

	public final Collection<CoverageDetailsNode> getAllDetailsNodeSelected(CoverageSession session) {
		List<CoverageDetailsNode> list = allDetailsNodeSelected.get(session);
		Collection<CoverageDetailsNode> collection = null;
		if(list != null){
		   collection = new ArrayList<CoverageDetailsNode>(list);
		}
		else{
			collection = new ArrayList<CoverageDetailsNode>();
		}
		return collection;
	}

	public final void clearDetailsNodeSelection(CoverageSession session) {
		List<CoverageDetailsNode> list = allDetailsNodeSelected.get(session);
		// The session's processes are gathered before its list is cleared, since afterwards
		// nothing would tell which global entries to recheck.
		Collection<CoverageSourceProcess> sourceProcessSelected = getSourceProcessSelected(session);
		if (list != null) {
			list.clear();
		}
		// The per-session index entry is removed outright, while the node list stays behind as an
		// empty value under its key.
		sourceProcessBySessionMap.remove(session);
		for (CoverageSourceProcess sourceProcess : sourceProcessSelected) {
			// This session's list is already empty here, so only other sessions can keep the id.
			// Example: source 7 selected in sessions A and B; clearing A leaves 7 in the global
			// map, and clearing B too then removes it.
			if (!isSourceProcessSelected(sourceProcess.getId())) {
				allSourcesProcessMap.remove(sourceProcess.getId());
			}
		}
	}

	private Collection<CoverageSourceProcess> getSourceProcessSelected(CoverageSession session) {
		List<CoverageDetailsNode> nodesList = allDetailsNodeSelected.get(session);
		Collection<CoverageSourceProcess> allSourceProcess = new ArrayList<CoverageSourceProcess>();
		if(nodesList != null){
			for (CoverageDetailsNode coverageSourceProcess : nodesList) {
				CoverageSourceProcess sourceProcess = coverageSourceProcess.getSourceProcess();
				if(sourceProcess != null){
					allSourceProcess.add(sourceProcess);
				}
			}
			return allSourceProcess;
		}
		else{
			return allSourceProcess;
		}
	}

	private void addToSourceProcessBySessionMap(CoverageSession session, CoverageDetailsNode node) {
		CoverageSourceProcess sourceProcess = node.getSourceProcess();
		if (sourceProcess != null) {
			List<CoverageSourceProcess> list = sourceProcessBySessionMap.get(session);
			if (list == null) {
				list = new ArrayList<CoverageSourceProcess>();
				sourceProcessBySessionMap.put(session, list);
			}
			// Keeps this list free of duplicates as judged by the process's equals.
			if (!list.contains(sourceProcess)) {

				list.add(sourceProcess);
			}
		}
	}

	private void addToAllSourceProcessMap(CoverageDetailsNode node) {
		CoverageSourceProcess sourceProcess = node.getSourceProcess();
		if (sourceProcess != null) {
			allSourcesProcessMap.put(sourceProcess.getId(), sourceProcess);
		}
	}

	private void removeFromSourceProcessBySessionMap(CoverageSession session, CoverageDetailsNode node) {
		CoverageSourceProcess sourceProcess = node.getSourceProcess();
		if (sourceProcess != null) {
			List<CoverageSourceProcess> list = sourceProcessBySessionMap.get(session);
			// Runs after the node has left the list: the process is dropped from this session only
			// when no remaining node of the same session has its id.
			if (list != null && getSourceProcess(session, sourceProcess.getId()) == null) {
				list.remove(sourceProcess);
			}
		}
	}

	private void removeSourceProcessFromMap(CoverageDetailsNode node) {
		CoverageSourceProcess sourceProcess = node.getSourceProcess();
		// Dropped from the global map only when no session's remaining nodes refer to the id.
		if (sourceProcess != null && !isSourceProcessSelected(sourceProcess.getId())) {
			allSourcesProcessMap.remove(sourceProcess.getId());
		}
	}

	private boolean isSourceProcessSelected(int sourceProcessId) {
		// Cost grows with all selected nodes of all sessions, since each session's list is scanned
		// in full until a match.
		for (CoverageSession session : allDetailsNodeSelected.keySet()) {
			if (getSourceProcess(session, sourceProcessId) != null) {
				return true;
			}
		}
		return false;
	}
}

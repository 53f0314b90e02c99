/*
 * Row model for the connection monitor tree. Each node is a server row or a connection row, with a
 * parent link and a list of children. Column values live in one map keyed by property name. Every
 * setter goes through set, which stores the value and fires a PropertyChangeEvent carrying the old
 * and new values to the listeners for that name. createChildren turns a positional list of cells
 * into a child row, choosing the column layout by whether the server info is a DBAccess server.
 * Each new child copies its parent's server info and user type.
 */
package br.com.welmeren.tds.server.ui.internal.monitors.views;

import br.com.welmeren.tds.server.IServerInfo;
import br.com.welmeren.tds.server.dba.ini.IDbaServerInfo;
import br.com.welmeren.tds.server.ui.monitor.IItemMonitor;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeListenerProxy;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Linha do monitor de conexões: um servidor (raiz) ou uma conexão dele. As colunas são guardadas
 * pelo nome da propriedade e cada alteração é avisada aos ouvintes.
 */
public class ItemMonitor implements IItemMonitor {

	/** Tipo da linha. */
	public enum MonitorType {
		SERVER, CONNECTION
	}

	/** Tipo do usuário que monitora. */
	public enum UserType {
		ADMIN, USER
	}

	/** Campo de cada posição de uma linha de usuário, como o conector a devolve (null: não mostrado). */
	private static final String[] COLUMNS = { "UserServer", "Machine", "ThreadId", "ServerName", null, null, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			"Environment", "User" }; //$NON-NLS-1$ //$NON-NLS-2$

	/** Campo de cada posição de uma linha de thread de um servidor DBAccess. */
	private static final String[] DBA_COLUMNS = { "ThreadId", "User", "TotalIos", "Tables", "Comments", "Procedure", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
			"Environment", "DbThread", "Start", "IP" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

	/**
	 * Keys are the property names the accessors use. A key that was never set reads as null.
	 */
	private final Map<String, String> values = new HashMap<String, String>();
	/**
	 * setPropertyChangeSupport can replace this object; listeners registered on the old one no
	 * longer receive events from set.
	 */
	private PropertyChangeSupport support = new PropertyChangeSupport(this);
	/**
	 * setChildren replaces this list without setting each child's parent link.
	 */
	private List<ItemMonitor> children = new ArrayList<ItemMonitor>();
	private IItemMonitor parent;
	private UUID serverUuid;
	/**
	 * These defaults make a new item a user-level connection row. Server rows must set SERVER
	 * explicitly.
	 */
	private MonitorType monitorType = MonitorType.CONNECTION;
	private UserType userType = UserType.USER;
	private IServerInfo serverInfo;
	private boolean visible = true;

	private String get(final String property) {
		return values.get(property);
	}

	private void set(final String property, final String value) {
		// values.put returns the previous value, which becomes the event's old value.
		// PropertyChangeSupport fires no event when the old and new values are equal and non-null,
		// so setting the same value again notifies nobody.
		support.firePropertyChange(property, values.put(property, value), value);
	}

	@Override
	public void addPropertyChangedListener(final String property, final PropertyChangeListener listener) {
		// The listener hears only changes to the named property.
		support.addPropertyChangeListener(property, listener);
	}

	@Override
	public void removePropertyChangedListener(final PropertyChangeListener listener) {
		// First removes the listener's registration for all properties. Per-property registrations
		// come back from getPropertyChangeListeners wrapped in PropertyChangeListenerProxy,
		// matched by identity, and are removed one by one. One call therefore detaches the
		// listener from every property it was added for.
		support.removePropertyChangeListener(listener);
		for (final PropertyChangeListener registered : support.getPropertyChangeListeners()) {
			if (registered instanceof PropertyChangeListenerProxy
					&& ((PropertyChangeListenerProxy) registered).getListener() == listener) {
				support.removePropertyChangeListener(((PropertyChangeListenerProxy) registered).getPropertyName(),
						listener);
			}
		}
	}

	/**
	 * Each getter/setter pair uses one map key. Keys that appear in COLUMNS or DBA_COLUMNS are
	 * filled by createChildren; the others are filled only through their setters.
	 */
	@Override public String getEnvironment() { return get("Environment"); }
	@Override public void setEnvironment(final String value) { set("Environment", value); }
	@Override public String getMachine() { return get("Machine"); }
	@Override public void setMachine(final String value) { set("Machine", value); }
	@Override public String getThreadId() { return get("ThreadId"); }
	@Override public void setThreadId(final String value) { set("ThreadId", value); }
	@Override public String getServerName() { return get("ServerName"); }
	@Override public void setServerName(final String value) { set("ServerName", value); }
	@Override public String getUserServer() { return get("UserServer"); }
	@Override public void setUserServer(final String value) { set("UserServer", value); }
	@Override public String getProgram() { return get("Program"); }
	@Override public void setProgram(final String value) { set("Program", value); }
	@Override public String getConection() { return get("Conection"); }
	@Override public void setConection(final String value) { set("Conection", value); }
	@Override public String getTimeElapsed() { return get("TimeElapsed"); }
	@Override public void setTimeElapsed(final String value) { set("TimeElapsed", value); }
	@Override public String getInstructions() { return get("Instructions"); }
	@Override public void setInstructions(final String value) { set("Instructions", value); }
	@Override public String getInstructionsXSeconds() { return get("InstructionsXSeconds"); }
	@Override public void setInstructionsXSeconds(final String value) { set("InstructionsXSeconds", value); }
	/**
	 * setObservation writes the same "Observations" key that getObservations reads.
	 */
	@Override public String getObservations() { return get("Observations"); }
	@Override public void setObservation(final String value) { set("Observations", value); }
	@Override public String getMemory() { return get("Memory"); }
	@Override public void setMemory(final String value) { set("Memory", value); }
	@Override public String getSID() { return get("SID"); }
	@Override public void setSID(final String value) { set("SID", value); }
	@Override public String getRPO() { return get("RPO"); }
	@Override public void setRPO(final String value) { set("RPO", value); }
	@Override public String getUser() { return get("User"); }
	@Override public void setUser(final String value) { set("User", value); }
	@Override public String getTotalIos() { return get("TotalIos"); }
	@Override public void setTotalIos(final String value) { set("TotalIos", value); }
	@Override public String getTables() { return get("Tables"); }
	@Override public void setTables(final String value) { set("Tables", value); }
	@Override public String getComments() { return get("Comments"); }
	@Override public void setComments(final String value) { set("Comments", value); }
	@Override public String getProcedure() { return get("Procedure"); }
	@Override public void setProcedure(final String value) { set("Procedure", value); }
	/**
	 * getDbThread and setDBThread share the "DbThread" key, which is also the name used in
	 * DBA_COLUMNS.
	 */
	@Override public String getDbThread() { return get("DbThread"); }
	@Override public void setDBThread(final String value) { set("DbThread", value); }
	@Override public String getStart() { return get("Start"); }
	@Override public void setStart(final String value) { set("Start", value); }
	@Override public String getIP() { return get("IP"); }
	@Override public void setIP(final String value) { set("IP", value); }
	@Override public String getTimeInactivity() { return get("TimeInactivity"); }
	@Override public void setTimeInactivity(final String value) { set("TimeInactivity", value); }
	@Override public String getTypeConnection() { return get("TypeConnection"); }
	@Override public void setTypeConnection(final String value) { set("TypeConnection", value); }

	/**
	 * Cria a conexão filha a partir de uma linha do conector, com as células na ordem das colunas
	 * do tipo do servidor.
	 */
	@Override
	public IItemMonitor createChildren(final List<String> items) {
		final ItemMonitor child = new ItemMonitor();
		// DBAccess servers use DBA_COLUMNS; any other server info, including null, uses COLUMNS.
		final String[] columns = serverInfo instanceof IDbaServerInfo ? DBA_COLUMNS : COLUMNS;
		// The loop stops at the shorter of the two lists. For example, with COLUMNS and items [u1,
		// PC1, 42, srv, a, b, env, joe, x], positions 4 and 5 are skipped and x is dropped. The
		// row gets UserServer=u1, Machine=PC1, ThreadId=42, ServerName=srv, Environment=env and
		// User=joe. A shorter items list leaves the remaining properties null.
		for (int i = 0; i < items.size() && i < columns.length; i++) {
			if (columns[i] != null) {
				// Writes the map directly, so no change events fire; the new child has no
				// listeners yet anyway.
				child.values.put(columns[i], items.get(i));
			}
		}
		child.serverInfo = serverInfo;
		child.userType = userType;
		// Sets the parent link and appends the child, without checking for an existing equal row.
		addChildren(child);
		return child;
	}

	@Override public List<ItemMonitor> getChildren() { return children; }
	@Override public void setChildren(final List<ItemMonitor> children) { this.children = children; }

	@Override
	public void addChildren(final ItemMonitor child) {
		child.setParent(this);
		// Duplicates are allowed, so adding the same child twice lists it twice.
		children.add(child);
	}

	/**
	 * equals is not overridden here, so this removes the first entry that is the same object. The
	 * child's parent link is left as it was.
	 */
	@Override public void removeChildren(final IItemMonitor child) { children.remove(child); }
	/**
	 * Clears the list only; the removed children keep their parent reference.
	 */
	@Override public void removeChildrenAll() { children.clear(); }
	@Override public UUID getServerUUID() { return serverUuid; }
	@Override public void setServerUUID(final UUID serverUuid) { this.serverUuid = serverUuid; }
	@Override public IItemMonitor getParent() { return parent; }
	@Override public void setParent(final IItemMonitor parent) { this.parent = parent; }
	@Override public PropertyChangeSupport getPropertyChangeSupport() { return support; }
	@Override public void setPropertyChangeSupport(final PropertyChangeSupport support) { this.support = support; }
	@Override public MonitorType getMonitorType() { return monitorType; }
	@Override public void setMonitorType(final MonitorType monitorType) { this.monitorType = monitorType; }
	@Override public IServerInfo getServerInfo() { return serverInfo; }
	@Override public void setServerInfo(final IServerInfo serverInfo) { this.serverInfo = serverInfo; }
	@Override public boolean isVisible() { return visible; }
	@Override public void setVisible(final boolean visible) { this.visible = visible; }
	@Override public UserType getUserType() { return userType; }
	@Override public void setUserType(final UserType userType) { this.userType = userType; }
	/**
	 * True only for ADMIN; new items start as USER.
	 */
	@Override public boolean isAdmin() { return userType == UserType.ADMIN; }
}

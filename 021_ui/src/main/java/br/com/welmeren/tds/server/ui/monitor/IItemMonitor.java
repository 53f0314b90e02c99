/*
 * Describes one node of the server monitor view as a tree: each item can point to a parent, hold a
 * list of children and carry server identity as a UUID and an IServerInfo. Most monitored values,
 * such as machine, program, memory, elapsed time or instruction counts, are plain strings. Callers
 * can follow changes through java.beans listeners backed by an exposed PropertyChangeSupport.
 */
package br.com.welmeren.tds.server.ui.monitor;

import br.com.welmeren.tds.server.IServerInfo;
import br.com.welmeren.tds.server.ui.internal.monitors.views.ItemMonitor;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.List;
import java.util.UUID;

public interface IItemMonitor {

	/**
	 * A listener is registered for one named property, while removal below takes only the listener
	 * and no property name.
	 */
	void addPropertyChangedListener(String property, PropertyChangeListener listener);

	void removePropertyChangedListener(PropertyChangeListener listener);

	String getEnvironment();

	void setEnvironment(String environment);

	String getMachine();

	void setMachine(String machine);

	String getThreadId();

	void setThreadId(String thread);

	String getServerName();

	void setServerName(String serverName);

	IItemMonitor createChildren(List<String> items);

	/**
	 * Children are typed as the concrete ItemMonitor here and in the setter and adder, while the
	 * parent and the removal method use the IItemMonitor interface.
	 */
	List<ItemMonitor> getChildren();

	void setChildren(List<ItemMonitor> children);

	void addChildren(ItemMonitor children);

	void removeChildren(IItemMonitor children);

	void removeChildrenAll();

	UUID getServerUUID();

	void setServerUUID(UUID serverUuid);

	IItemMonitor getParent();

	void setParent(IItemMonitor parent);

	String getUserServer();

	void setUserServer(String userServer);

	String getProgram();

	void setProgram(String Program);

	String getConection();

	void setConection(String conection);

	/**
	 * Elapsed time, like the counters that follow, is kept as a String, so a caller needing a
	 * number must parse it.
	 */
	String getTimeElapsed();

	void setTimeElapsed(String timeElapsed);

	String getInstructions();

	void setInstructions(String instructions);

	String getInstructionsXSeconds();

	void setInstructionsXSeconds(String instructionsXSeconds);

	String getObservations();

	void setObservation(String observations);

	String getMemory();

	void setMemory(String memory);

	String getSID();

	void setSID(String SID);

	String getRPO();

	void setRPO(String RPO);

	PropertyChangeSupport getPropertyChangeSupport();

	void setPropertyChangeSupport(PropertyChangeSupport propertyChangeSupport);

	ItemMonitor.MonitorType getMonitorType();

	void setMonitorType(ItemMonitor.MonitorType monitorType);

	String getUser();

	void setUser(String user);

	IServerInfo getServerInfo();

	void setServerInfo(IServerInfo serverInfo);

	String getTotalIos();

	void setTotalIos(String totalIos);

	String getTables();

	void setTables(String tables);

	String getComments();

	void setComments(String comments);

	String getProcedure();

	void setProcedure(String procedure);

	String getDbThread();

	void setDBThread(String dbThead);

	String getStart();

	void setStart(String start);

	String getIP();

	void setIP(String ip);

	boolean isVisible();

	void setVisible(boolean visible);

	ItemMonitor.UserType getUserType();

	void setUserType(ItemMonitor.UserType userType);

	/**
	 * Unlike the other flags, this one has no matching setter in the interface, so callers cannot
	 * set it through IItemMonitor.
	 */
	boolean isAdmin();

	String getTimeInactivity();

	void setTimeInactivity(String timeInactivity);

	String getTypeConnection();

	void setTypeConnection(String typeConnection);

}

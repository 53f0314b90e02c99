/*
 * Talks to a remote DBA server through a single TDbaMsgCliManager built lazily from the server's
 * address, and most methods simply forward to it. Reading the ini stores its raw text in
 * iniContent, and getDbaServerIni parses that text into a DBAccessIni that is kept in serverIni
 * and returned. login checks typed credentials against the admin and guest users of that ini,
 * obtained through the server info's getServerLoginInfo, and records the outcome as the admin and
 * killGuestUser flags on the server info. The class also supplies the monitor column layout and
 * the user, lock, log, diagnosis and trace operations.
 */
package br.com.welmeren.tds.server.dba.internal.connector;

import br.com.welmeren.osgi.messageservice.comm.ServerOsInfo;
import br.com.welmeren.osgi.messageservice.comm.dba.TDbaMsgCliManager;
import br.com.welmeren.osgi.messageservice.statusreturn.ServerReturn;
import br.com.welmeren.osgi.messageservice.statusreturn.TraceReturn;
import br.com.welmeren.tds.server.ConnType;
import br.com.welmeren.tds.server.IServerInfo;
import br.com.welmeren.tds.server.ServerOsType;
import br.com.welmeren.tds.server.connector.AbstractServerConnector;
import br.com.welmeren.tds.server.connector.IServerMonitorConnector;
import br.com.welmeren.tds.server.dba.Messages;
import br.com.welmeren.tds.server.dba.connector.IDbaServerConnector;
import br.com.welmeren.tds.server.dba.ini.IDbaServerInfo;
import br.com.welmeren.tds.server.dba.ini.IDbaServerIni;
import br.com.welmeren.tds.server.dba.internal.ini.DBAccessIni;
import br.com.welmeren.tds.server.ini.WelmerenConfigIni;
import br.com.welmeren.tds.server.ini.impl.ServerIni;
import br.com.welmeren.tds.server.monitor.MonitorColumn;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Conector de um servidor DBA remoto.
 * 
 */
public final class DbaServerConnector extends AbstractServerConnector implements //
        IServerMonitorConnector, IDbaServerConnector {
    /**
     * Keys under which login expects the typed password and user name in its dataMap argument.
     */
    private final String PASSWORD = "password"; //$NON-NLS-1$
    private final String USER_NAME = "username"; //$NON-NLS-1$

    private TDbaMsgCliManager clientManager;
    private IDbaServerIni serverIni;
    /**
     * Raw ini text from the last readServerIni call; getDbaServerIni parses this field, so it must
     * be refreshed before parsing.
     */
    private String iniContent;
    /**
     * Only stored and returned through its getter and setter; nothing in this class computes it.
     */
    private byte[] serverIniMD5;

    public DbaServerConnector(final IServerInfo serverInfo) {
        super(serverInfo);
    }

    public ServerOsType connect(final ConnType connType) throws Exception {
        final ServerOsInfo connect = getClientManager().connect(connType.getCode());
        // The server reports its OS as a name, which is mapped back to the enum constant.
        return getServerOsTypeByName(connect.getOsType());
    }

    @Override
    public void disconnect() {
        getClientManager().disconnect();
    }

    public boolean isConnected() {
        return getClientManager().isConnected();
    }

    public String readServerIni() throws IOException, InterruptedException {
        iniContent = getClientManager().getServerIni();

        return iniContent;
    }

    public void writeServerIni(final String iniContentString) throws Exception {
        // The client manager takes a StringBuilder, so the text is wrapped unchanged.
        getClientManager().writeServerIni(new StringBuilder(iniContentString));
    }

    /**
     * Created on first use from the address the server info holds at that moment, then shared by
     * every later call, so connect, disconnect and all queries use the same client.
     */
    private TDbaMsgCliManager getClientManager() {
        if (clientManager == null) {
            clientManager = new TDbaMsgCliManager(getServerInfo().getAddress());
        }

        return clientManager;
    }

    /**
     * Linear search comparing each constant's OS name exactly, case included; a name matching none
     * yields OS_INVALID rather than an exception.
     */
    private ServerOsType getServerOsTypeByName(final String osTypeName) {
        final ServerOsType[] values = ServerOsType.values();
        for (final ServerOsType serverOsType : values) {
            if (serverOsType.getOsName().equals(osTypeName)) {
                return serverOsType;
            }
        }

        return ServerOsType.OS_INVALID;
    }

    public String getBuild() throws Exception {
        return getClientManager().getBuild();
    }

    public boolean login(final Map<String, String> dataMap) throws Exception {
        // The login info comes back through the server info, which reads the current dba.ini from
        // the server before building the key map.
        final Map<String, String> serverIniLoginInfo = ((IDbaServerInfo) getServerInfo()).getServerLoginInfo();

        final String adminUser = serverIniLoginInfo.get("adminUsername");
        final String guestUser = serverIniLoginInfo.get("guestuser");
        final String adminPassword = serverIniLoginInfo.get("adminPassword");
        final String guestPassword = serverIniLoginInfo.get("guestpassword");
        final String killUser = serverIniLoginInfo.get("guestkilluser");

        boolean logged = true;

        final IDbaServerInfo dbaInfo = (IDbaServerInfo) getServerInfo();

        // Example: ini admin "sa" with password "x". Typed "SA"/"x" passes the admin check, since
        // the user compares ignoring case and the password exactly, so logged and admin are true.
        // Typed guest credentials fail the admin check, pass the guest one, and give logged true
        // with admin false. Anything else gives logged false. With no admin user, null or empty,
        // no check runs: logged stays true and admin is set true.
        if (adminUser != null && !adminUser.equals("")) {
            final String typedUser = dataMap.get(USER_NAME);
            final String typedPwd = dataMap.get(PASSWORD);

            logged = internalLogin(adminUser, adminPassword, typedUser, typedPwd);

            if (!logged) {
                logged = internalLogin(guestUser, guestPassword, typedUser, typedPwd);
            }

            // A missing typed user is treated as non-admin and allowed to kill guests, though a
            // guestkilluser value below replaces that second flag.
            if (typedUser == null) {
                dbaInfo.setAdmin(false);
                dbaInfo.setKillGuestUser(true);
            } else {
                if (typedUser.equalsIgnoreCase(adminUser) && typedPwd != null && typedPwd.equals(adminPassword)) {
                    dbaInfo.setAdmin(true);
                } else {
                    dbaInfo.setAdmin(false);
                }
            }

            // The changed info is set back on the connector after its flags are updated.
            setServerInfo(dbaInfo);
        } else {
            dbaInfo.setAdmin(true);
        }

        // Only the exact value "1" enables killing guests and any other value disables it; without
        // the key the flag is left as set above or as it was.
        if (killUser != null) {
            if (killUser.equals("1")) { //$NON-NLS-1$
                dbaInfo.setKillGuestUser(true);
            } else {
                dbaInfo.setKillGuestUser(false);
            }
        }

        return logged;
    }

    /**
     * Returns true only when typedUser equals serverUser ignoring case and typedPwd equals
     * serverPassword exactly; a null typedUser never matches.
     */
    private boolean internalLogin(final String serverUser, final String serverPassword, final String typedUser,
            final String typedPwd) {
        boolean ok = false;
        // usuário não configurado no servidor nunca autentica
        if (serverUser != null && serverUser.equalsIgnoreCase(typedUser)) {
            ok = serverPassword.equals(typedPwd);
        }
        return ok;
    }

    @Override
    public IDbaServerIni getDbaServerIni() throws IOException, InterruptedException {
        // readServerIni must run first: it returns the text and also sets iniContent, which parser
        // reads below, so both steps see the same text. Each call re-reads the file and replaces
        // serverIni.
        final String readServerIni = readServerIni();

        final WelmerenConfigIni welmerenConfigIni = new WelmerenConfigIni(readServerIni);
        serverIni = new DBAccessIni(welmerenConfigIni);
        serverIni.parser(iniContent);

        return serverIni;
    }

    @Override
    public boolean validConnection(final String database, final String env, final boolean isAdvpl) throws IOException {
        return getClientManager().validConnection(database, env, isAdvpl);
    }

    public boolean isEnableConnection() throws Exception {
        return getClientManager().isConnectionEnabled();
    }

    public void setEnableConnection(final boolean enabled) throws Exception {
        getClientManager().setConnectionEnabled(enabled);
    }

    @Override
    public ArrayList<MonitorColumn> getColumnsToMonitor() {
        ArrayList<MonitorColumn> columns = new ArrayList<MonitorColumn>();
        // Orders run from 1 to 11 in the order columns are added; only the first two columns pass
        // true.
        int order = 1;

        final MonitorColumn columnServer = new MonitorColumn(Messages.DbaServerConnector_4, true, order++);
        columns.add(columnServer);

        final MonitorColumn columnEnvironment = new MonitorColumn(Messages.DbaServerConnector_5, true, order++);
        columns.add(columnEnvironment);

        // This label, like "DB Thread" and "IP", is literal rather than taken from Messages.
        final MonitorColumn columnID = new MonitorColumn("ID", false, order++); //$NON-NLS-1$
        columns.add(columnID);

        final MonitorColumn columnUser = new MonitorColumn(Messages.DbaServerConnector_7, false, order++);
        columns.add(columnUser);

        final MonitorColumn columnIOSTotals = new MonitorColumn(Messages.DbaServerConnector_8, false, order++);
        columns.add(columnIOSTotals);

        final MonitorColumn columnTables = new MonitorColumn(Messages.DbaServerConnector_9, false, order++);
        columns.add(columnTables);

        final MonitorColumn columnComments = new MonitorColumn(Messages.DbaServerConnector_10, false, order++);
        columns.add(columnComments);

        final MonitorColumn columnProcedure = new MonitorColumn(Messages.DbaServerConnector_11, false, order++);
        columns.add(columnProcedure);

        final MonitorColumn columnDBThread = new MonitorColumn("DB Thread", false, order++); //$NON-NLS-1$
        columns.add(columnDBThread);

        final MonitorColumn columnStart = new MonitorColumn(Messages.DbaServerConnector_13, false, order++);
        columns.add(columnStart);

        final MonitorColumn columnIP = new MonitorColumn("IP", false, order++); //$NON-NLS-1$
        columns.add(columnIP);

        return columns;
    }

    @Override
    public List<List<String>> getUsers() {
        return getClientManager().getUsers();
    }

    /**
     * Only threadID is used, turned into text for killUser; the user, computer and server
     * arguments are ignored, and killUser's boolean result is dropped.
     */
    public void disconnectUser(final String userName, final String computerName, final int threadID, final String serverName) throws Exception {
        getClientManager().killUser(String.valueOf(threadID));
    }

    @Override
    public String getLockInfo() {
        return getClientManager().getLockInfo();
    }

    @Override
    public boolean killUser(final String threadID) {
        return getClientManager().killUser(threadID);
    }

    @Override
    public String getDiagnoseFile(final String file) {
        return getClientManager().getDiagFile(file);
    }

    @Override
    public String getDiagnoseLog() {
        return getClientManager().getDiagLog();
    }

    @Override
    public void clearLog() {
        getClientManager().clearLog();
    }

    @Override
    public String readLog() {
        return getClientManager().readLog();
    }

    @Override
    public double[] getMiscInfo() {
        return getClientManager().getMiscInfo();
    }

    /**
     * Any exception is printed to standard error and swallowed, so the caller gets no sign that
     * the disconnect failed.
     */
    public void disconnectUserImmediately(final String user, final String machine, final Integer threadID, final String userServer) {
        try {
            disconnectUser(user, machine, threadID, userServer);

        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    public byte[] getServerIniMD5() {
        return serverIniMD5;
    }

    public void setServerIniMD5(final byte[] serverIniMd5) {
        this.serverIniMD5 = serverIniMd5;
    }

    /**
     * A DBAccess server keeps no application-server ini.
     */
    public void setServerIni(final ServerIni serverIni) {
    }

    /**
     * Trace calls go straight to the client manager, addressed by the same dialog id across start,
     * get, count and stop.
     */
    @Override
    public boolean startTrace(final String threadRastreaDialogID) {
        return getClientManager().startTrace(threadRastreaDialogID);
    }

    @Override
    public TraceReturn getTrace(final String threadRastreaDialogID) {
        return getClientManager().getTrace(threadRastreaDialogID);
    }

    @Override
    public ServerReturn stopTrace(final String threadRastreaDialogID) {
        return getClientManager().stopTrace(threadRastreaDialogID);
    }

    @Override
    public int traceCount(final String threadRastreaDialogID) {
        return getClientManager().traceCount(threadRastreaDialogID);
    }
}

/*
 * Represents a DBA server whose data is fetched on demand: each method that needs server data gets
 * the connector for this instance from ServerConnectorFactory, casts it to IDbaServerConnector and
 * forwards the call, so nothing from the server is kept here. getServerLoginInfo turns the general
 * section of the remote dba.ini into the key map that the connector's login reads back. That login
 * then writes the admin and killGuestUser flags kept here, and these two flags are not part of the
 * external form written by doWriteExternal.
 */
package br.com.welmeren.tds.server.dba.internal;

import br.com.welmeren.osgi.messageservice.statusreturn.ServerReturn;
import br.com.welmeren.osgi.messageservice.statusreturn.TraceReturn;
import br.com.welmeren.tds.server.BaseServerInfo;
import br.com.welmeren.tds.server.connector.version.ConnectionServer;
import br.com.welmeren.tds.server.dba.connector.IDbaServerConnector;
import br.com.welmeren.tds.server.dba.ini.IDBAccessIniGeneral;
import br.com.welmeren.tds.server.dba.ini.IDbaServerInfo;
import br.com.welmeren.tds.server.dba.ini.IDbaServerIni;
import br.com.welmeren.tds.server.factory.ServerConnectorFactory;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Representa um servidor DBA remoto.
 * 
 */
public final class DbaServerInfo extends BaseServerInfo implements //
        IDbaServerInfo {

    /**
     * Whether the current login has admin rights; starts true and is overwritten by the
     * connector's login, which sets it false when the typed credentials do not match the
     * configured admin.
     */
    private boolean admin = true;

    /**
     * Whether guest users may be killed; login sets it from the guestkilluser value when the ini
     * has one.
     */
    private boolean killGuestUser = false;

    /**
     * Construtor.
     */
    public DbaServerInfo() {
    }

    /**
     * Construtor.
     * @param name
     */
    public DbaServerInfo(final String name) {
        super(name);
    }

    @ConnectionServer(state = ConnectionServer.ConnectionState.REQUIRED)
    @Override
    public Map<String, String> getServerLoginInfo() throws Exception {
        // getDbaServerIni reads and parses the ini from the server anew on every call, so the
        // returned map reflects the current file.
        final IDbaServerConnector connector = (IDbaServerConnector) ServerConnectorFactory.getConnector(this);

        final IDbaServerIni dbaServerIni = connector.getDbaServerIni();
        final IDBAccessIniGeneral sectionGeneral = dbaServerIni.getSectionGeneral();

        final Map<String, String> dataMap = new HashMap<String, String>();

        // With no general section the map stays empty, and login then sees no admin user, grants
        // admin and accepts the typed credentials without a check.
        if (sectionGeneral != null) {
            final String user = sectionGeneral.getUser();
            // Each pair is added only when its user name is non-null, so a password key here
            // always comes with its user key; the password value itself may still be null.
            if (user != null) {
                final String password = sectionGeneral.getPassword();

                dataMap.put("adminUsername", user);
                dataMap.put("adminPassword", password);
            }

            final String guestUser = sectionGeneral.getGuestUser();
            if (guestUser != null) {
                final String guestPassword = sectionGeneral.getGuestPassword();

                dataMap.put("guestuser", guestUser);
                dataMap.put("guestpassword", guestPassword);
            }

            // Stored as the raw ini text; login compares it with "1".
            final String guestKillUser = sectionGeneral.getGuestKillUser();
            if (guestKillUser != null) {
                dataMap.put("guestkilluser", guestKillUser);
            }
        }
        return dataMap;
    }

    /**
     * Only the base fields are read and written; admin and killGuestUser are not part of the
     * serialized form.
     */
    @Override
    public void doReadExternal(final ObjectInput in) throws IOException, ClassNotFoundException {
        super.doReadExternal(in);

    }

    @Override
    public void doWriteExternal(final ObjectOutput out) throws IOException {
        super.doWriteExternal(out);

    }

    @Override
    public boolean isAdmin() {
        return admin;
    }

    @Override
    public void setAdmin(final boolean admin) {
        this.admin = admin;
    }

    @Override
    public boolean isKillGuestUser() {
        return killGuestUser;
    }

    @Override
    public void setKillGuestUser(final boolean killGuestUser) {
        this.killGuestUser = killGuestUser;
    }

    @Override
    @ConnectionServer(state = ConnectionServer.ConnectionState.REQUIRED)
    public String getDiagnoseFile(final String file) throws Exception {
        final IDbaServerConnector connector = (IDbaServerConnector) ServerConnectorFactory.getConnector(this);
        return connector.getDiagnoseFile(file);
    }

    @Override
    @ConnectionServer(state = ConnectionServer.ConnectionState.REQUIRED)
    public String getDiagnoseLog() throws Exception {
        final IDbaServerConnector connector = (IDbaServerConnector) ServerConnectorFactory.getConnector(this);
        return connector.getDiagnoseLog();
    }

    /**
     * Builds a new list on each call holding the same thirteen fixed strings in a fixed order, so
     * a caller may change the returned list without affecting later calls.
     */
    @Override
    public ArrayList<String> getAllVersions() {
        ArrayList<String> ret = new ArrayList<String>();

        ret.add("20170202"); //$NON-NLS-1$
        ret.add("20161016"); //$NON-NLS-1$
        ret.add("20160402"); //$NON-NLS-1$
        ret.add("20141119"); //$NON-NLS-1$
        ret.add("20131204"); //$NON-NLS-1$
        ret.add("20130225"); //$NON-NLS-1$
        ret.add("20120327"); //$NON-NLS-1$
        ret.add("20110919"); //$NON-NLS-1$
        ret.add("20110603"); //$NON-NLS-1$
        ret.add("20100927"); //$NON-NLS-1$
        ret.add("20100602"); //$NON-NLS-1$
        ret.add("20090304"); //$NON-NLS-1$
        ret.add("20090303"); //$NON-NLS-1$

        return ret;
    }

    @Override
    @ConnectionServer(state = ConnectionServer.ConnectionState.REQUIRED)
    public IDbaServerIni getServerIni() throws Exception {
        final IDbaServerConnector connector = (IDbaServerConnector) ServerConnectorFactory.getConnector(this);
        return connector.getDbaServerIni();
    }

    /**
     * Start, getTrace, traceCount and stopTrace all pass the same dialog id straight to the
     * connector, which uses it to address one trace.
     */
    @Override
    public boolean startTrace(final String threadRastreaDialogID) throws Exception {
        final IDbaServerConnector connector = (IDbaServerConnector) ServerConnectorFactory.getConnector(this);
        return connector.startTrace(threadRastreaDialogID);
    }

    @Override
    public TraceReturn getTrace(final String threadRastreaDialogID) throws Exception {
        final IDbaServerConnector connector = (IDbaServerConnector) ServerConnectorFactory.getConnector(this);
        return connector.getTrace(threadRastreaDialogID);
    }

    @Override
    public ServerReturn stopTrace(final String threadRastreaDialogID) throws Exception {
        final IDbaServerConnector connector = (IDbaServerConnector) ServerConnectorFactory.getConnector(this);
        return connector.stopTrace(threadRastreaDialogID);
    }

    @Override
    public int traceCount(final String threadRastreaDialogID) throws Exception {
        final IDbaServerConnector connector = (IDbaServerConnector) ServerConnectorFactory.getConnector(this);
        return connector.traceCount(threadRastreaDialogID);
    }

}

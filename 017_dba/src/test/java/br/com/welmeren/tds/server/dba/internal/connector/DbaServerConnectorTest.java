/*
 * Runs the DBAccess connector against a local stub started with port 0 and addressed through
 * getPort. The stub is fed a temporary INI, user rows, trace rows, a log, a lock line and a build
 * text. Each test gets a fresh stub and a connector from the factory for the monitor connection
 * type, and tearDown disconnects and stops both. The tests cover connect, reading and writing the
 * INI, users and kills, tracing, the log, locks and misc counters, the activities report job,
 * blocking new connections and the factory's lookup.
 */
package br.com.welmeren.tds.server.dba.internal.connector;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import br.com.welmeren.osgi.messageservice.statusreturn.ServerReturn;
import br.com.welmeren.osgi.messageservice.statusreturn.TraceReturn;
import br.com.welmeren.tds.server.ConnType;
import br.com.welmeren.tds.server.ServerOsType;
import br.com.welmeren.tds.server.dba.connector.IDbaServerConnector;
import br.com.welmeren.tds.server.dba.ini.IDbaServerIni;
import br.com.welmeren.tds.server.dba.internal.DbaServerInfo;
import br.com.welmeren.tds.server.dba.internal.lock.DBAccessLockInfo;
import br.com.welmeren.tds.server.dba.internal.lock.DBAccessLockInfoItem;
import br.com.welmeren.tds.server.dba.jobs.DBAccessAtividadesJob;

import dbaccess.DbAccess;

import java.io.File;
import java.net.InetAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.List;

import org.eclipse.core.runtime.jobs.Job;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DbaServerConnectorTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private DbAccess server;
	private DbaServerInfo info;
	private IDbaServerConnector connector;

	@Before
	public void setUp() throws Exception {
		File ini = folder.newFile("dbaccess.ini");
		// Three sections: General with user admin, MSSQL listing environment P12, and MSSQL/P12
		// with its own user and password, which the INI test reads back.
		Files.writeString(ini.toPath(), "[General]\nUSER=admin\n\n[MSSQL]\nENVIRONMENTS=P12\n\n[MSSQL/P12]\nUSER=sa\nPASSWORD=pw\n");
		// User rows are tab-separated and start with the thread id, 7 and 9; trace rows are thread
		// id, time and SQL text, two for thread 7 and one for thread 9.
		server = new DbAccess(ini.toPath(), List.of("7\tadmin\t120\t3\t\tMATA010\tP12\t5001\t08:00", "9\tguest\t15\t1\t\tFINA040\tP12\t5002\t08:05"),
				List.of("7\t0.25\t(MATA010)SELECT A1_COD FROM SA1010", "7\t0.5\t(MATA010)UPDATE SA1010 SET A1_NOME = ?",
						"9\t0.1\t(FINA040)SELECT 1"),
				"started\nconnected 7", "Lock: 7\tTable: P12|SA1010\tRecno: 15", "20170202 build");
		server.start(0);
		info = new DbaServerInfo("dba");
		info.setAddress(URI.create("//" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getPort()));
		connector = (IDbaServerConnector) new DbaServerConnectorFactory().getConnector(info, ConnType.MONITOR);
	}

	@After
	public void tearDown() throws Exception {
		connector.disconnect();
		server.stop();
	}

	@Test
	public void connectReadsBuildAndOs() throws Exception {
		// The expected OS depends on the machine running the test: Linux hosts expect OS_LINUX,
		// all others OS_INVALID.
		assertEquals(System.getProperty("os.name").contains("Linux") ? ServerOsType.OS_LINUX : ServerOsType.OS_INVALID,
				connector.connect(ConnType.MONITOR));
		assertEquals("20170202 build", connector.getBuild());
	}

	@Test
	public void iniKeyWrittenBackIsReadAgain() throws Exception {
		IDbaServerIni ini = connector.getDbaServerIni();
		assertEquals("admin", ini.getSectionGeneral().getUser());
		// Changes the P12 user in memory, writes the section into the INI text and sends that text
		// to the server; a fresh read must then show "dbo".
		ini.getSectionMSSQL("P12").setUser("dbo");
		ini.getSectionMSSQL("P12").saveObjectIni(ini.getServerConfigIni());
		connector.writeServerIni(ini.getServerConfigIni().toString());

		assertEquals("dbo", connector.getDbaServerIni().getSectionMSSQL("P12").getUser());
	}

	@Test
	public void listsUsersAndKillsOne() throws Exception {
		assertEquals(2, connector.getUsers().size());
		// The first kill of thread 9 succeeds; the second fails because that thread is gone.
		assertTrue(connector.killUser("9"));
		assertFalse(connector.killUser("9"));
		List<List<String>> users = connector.getUsers();
		assertEquals(1, users.size());
		// Only thread 7 remains, and the first column of a user row is its id.
		assertEquals("7", users.get(0).get(0));
	}

	@Test
	public void tracesAThread() throws Exception {
		connector.connect(ConnType.DEBUG);
		assertTrue(connector.startTrace("7"));
		// Thread 7 has two trace rows in setUp, so the count is 2.
		assertEquals(2, connector.traceCount("7"));
		TraceReturn trace = connector.getTrace("7");
		assertTrue(trace.isOperationOk());
		// getTrace returns the first row, 0.25 seconds with the SELECT text.
		assertEquals(0.25, trace.getTraceTime(), 0);
		assertEquals("(MATA010)SELECT A1_COD FROM SA1010", trace.getReturnMessage());
		// Stopping returns the next row, the UPDATE, and afterwards no rows are left for thread 7.
		ServerReturn stop = connector.stopTrace("7");
		assertTrue(stop.isOperationOk());
		assertEquals("(MATA010)UPDATE SA1010 SET A1_NOME = ?", stop.getReturnMessage());
		assertEquals(0, connector.traceCount("7"));
	}

	@Test
	public void readsAndClearsTheLog() throws Exception {
		assertEquals("started\nconnected 7", connector.readLog());
		connector.clearLog();
		// After clearing, the log reads as empty.
		assertEquals("", connector.readLog());
	}

	@Test
	public void readsLockAndMiscInfo() throws Exception {
		connector.connect(ConnType.MONITOR);
		// The lock line parses into lock number 7, environment P12 and table SA1010 split from
		// "P12|SA1010", and recno 15.
		List<DBAccessLockInfoItem> locks = new DBAccessLockInfo(connector.getLockInfo()).getLockItens();
		assertEquals(1, locks.size());
		assertArrayEquals(new String[] { "7", "P12", "SA1010", "15" }, new String[] { locks.get(0).getNumberLock(),
				locks.get(0).getEnvironmentName(), locks.get(0).getTableName(), locks.get(0).getRecno() });
		double[] misc = connector.getMiscInfo();
		assertEquals(2, misc.length);
		// Only the count and a positive first value are checked, not the exact numbers.
		assertTrue(misc[0] > 0);
	}

	@Test
	public void activitiesReportListsTheThreadsAndTheirLocks() throws Exception {
		connector.connect(ConnType.MONITOR);
		File report = folder.newFile("report.txt");
		Job job = new DBAccessAtividadesJob("report", report.getPath(), report.getName(), connector);
		job.schedule();
		// join waits until the job has finished writing the report.
		job.join();

		String text = Files.readString(report.toPath());
		// Each user row is written with a trailing tab; locks are grouped under an environment and
		// table line, followed by a thread and recno line.
		assertTrue(text, text.contains("\n9\tguest\t15\t1\t\tFINA040\tP12\t5002\t08:05\t\n"));
		assertTrue(text, text.contains("\nP12\tSA1010\n7\t15\n"));
	}

	@Test
	public void blocksAndUnblocksNewConnections() throws Exception {
		connector.connect(ConnType.MONITOR);
		// validConnection for MSSQL/P12 follows the enable flag: true while open, false after
		// disabling, true again after enabling.
		assertTrue(connector.validConnection("MSSQL", "P12", true));
		connector.setEnableConnection(false);
		assertFalse(connector.isEnableConnection());
		assertFalse(connector.validConnection("MSSQL", "P12", true));
		connector.setEnableConnection(true);
		assertTrue(connector.isEnableConnection());
		assertTrue(connector.validConnection("MSSQL", "P12", true));
	}

	@Test
	public void uncachedConnectorIsBuiltForAKnownKey() throws Exception {
		DbaServerConnectorFactory factory = new DbaServerConnectorFactory();
		// After a first lookup for this info and type, the overload with false must still return a
		// connector.
		factory.getConnector(info, ConnType.MONITOR);
		assertNotNull(factory.getConnector(info, ConnType.MONITOR, false));
	}
}

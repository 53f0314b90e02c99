/*
 * Integration test that starts an AppServer and connects a TAppMsgCliManager to it over loopback.
 * It logs in, opens a build, compiles one source and sends one resource. It then checks the
 * function list, the program count and the program map that the client reads back. The server is
 * stopped in finally, so a failing assertion still shuts it down.
 */
package br.com.welmeren.osgi.messageservice.comm.protheus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import appserver.AppServer;
import br.com.welmeren.osgi.messageservice.entity.IRpoElement.RpoObjectType;
import br.com.welmeren.osgi.messageservice.entity.RpoFunction;
import br.com.welmeren.osgi.messageservice.entity.RpoObject;
import br.com.welmeren.osgi.messageservice.types.MsDatetime;
import br.com.welmeren.osgi.messageservice.types.MsUint;
import br.com.welmeren.osgi.messageservice.types.TBinaryBuffer;

public class TAppMsgCliManagerTest {

	@Test
	public void compiledSourcesAndResourcesAreListedAsRpoObjects() throws Exception {
		AppServer server = new AppServer();
		server.addUser("admin", "secret");
		server.start(0);
		try {
			// The port comes from the server after start(0), so the test does not fix a port.
			TAppMsgCliManager client = new TAppMsgCliManager(new URI("//127.0.0.1:" + server.getPort()), msg -> true);
			assertEquals("5", client.connect(3, "20150715023837").getOsType());
			assertTrue(client.isConnected(3));
			assertTrue(client.loginAdmin("env", "admin", "secret").bSuccess.getValue());
			assertTrue(client.startBuild(1, 0, "env").getOpenOk().getValue());
			byte[] source = "User Function A()\nReturn\n\nStatic Function B()\nReturn\n".getBytes(StandardCharsets.ISO_8859_1);
			long now = System.currentTimeMillis();
			assertTrue(client.compile("a.prw", new MsDatetime(now), new TBinaryBuffer(source, source.length),
					new MsUint(1L)).getSuccess().getValue());
			assertTrue(client.sendResource("logo.png", new TBinaryBuffer(new byte[] { 1 }, 1), new MsDatetime(now), 0)
					.getbSuccess().getValue());

			List<RpoFunction> functions = client.getFunctionList("env");
			assertEquals("B", functions.get(1).getName());
			assertEquals(4, functions.get(1).getLineNumber());
			assertEquals("a.prw", functions.get(1).getProgram().getName());
			assertEquals(3, client.getProgramCount());

			// Two names are passed but only one object, a program, is expected back when the flag
			// is true.
			List<RpoObject> objects = client.getProgramMap("env", Arrays.asList("LOGO.PNG", "a.prw"), true);
			assertEquals(1, objects.size());
			assertEquals(RpoObjectType.PROGRAM, objects.get(0).getType());
			// The "*.png" pattern is expected to return the resource sent above.
			assertEquals(RpoObjectType.RESOURCE, client.getProgramMap("env", "*.png").get(0).getType());
			client.endBuild(false);
			client.close();
		} finally {
			server.stop();
		}
	}
}

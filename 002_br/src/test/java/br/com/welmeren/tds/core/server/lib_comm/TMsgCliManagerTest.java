/*
 * Checks the binary field encoding of TMemoryStream by writing one field of each kind and reading
 * them back in the same order. Also checks, with a socket peer on loopback, that TMsgCliManager
 * rejects a reply frame carrying a wrong signature.
 */
package br.com.welmeren.tds.core.server.lib_comm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

import br.com.welmeren.tds.core.server.lib_base.Msdatetime;
import br.com.welmeren.tds.core.server.lib_base.Mslong;
import br.com.welmeren.tds.core.server.lib_base.Msuint;
import br.com.welmeren.tds.core.server.lib_base.StringList;
import br.com.welmeren.tds.core.server.lib_base.TBinaryBuffer;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;

public class TMsgCliManagerTest {

	@Test
	public void fieldEncodingsRoundTrip() throws IOException {
		// Built in the default time zone; Msdatetime is constructed from its epoch milliseconds.
		long noon = new GregorianCalendar(2014, Calendar.JANUARY, 2, 12, 0, 0).getTimeInMillis();
		StringList list = new StringList();
		list.AddString("a.prw");
		list.AddString("b.prw");
		TMemoryStream out = new TMemoryStream();
		// The accented text checks that the string encoding keeps non-ASCII characters.
		out.WriteMsString("ação");
		out.WriteMsdatetime(new Msdatetime(noon));
		// The value is above Integer.MAX_VALUE (2147483647), so it survives only if the unsigned
		// range is kept.
		out.WriteMsuint(new Msuint(4000000000L));
		out.writeMslong(new Mslong(-7));
		out.WriteTBinaryBuffer(new TBinaryBuffer(new byte[] { 1, 2, 3 }, 3));
		out.WriteStringList(list);
		out.WriteInt(42);

		TMemoryStream in = new TMemoryStream();
		in.SetInputStream(new DataInputStream(new ByteArrayInputStream(out.OutStream.toByteArray())));
		assertEquals("ação", in.ReadMsString());
		// The date comes back as a double and is compared with a tolerance of 1e-9.
		assertEquals(41641.5, in.ReadMsdatetime().getValue(), 1e-9);
		assertEquals(4000000000L, in.ReadMsuint().getValue());
		assertEquals(-7, in.ReadMslong().getValue());
		TBinaryBuffer buffer = in.ReadTBinaryBuffer();
		// Only the first getSize bytes of the buffer are compared.
		assertArrayEquals(new byte[] { 1, 2, 3 }, Arrays.copyOf(buffer.getValue(), buffer.getSize()));
		// Index 1 returns the second string added, so indices start at 0.
		assertEquals("b.prw", in.ReadStringList().GetString(1));
		// A plain WriteInt is read back through ReadMsint.
		assertEquals(42, in.ReadMsint().getValue());
	}

	@Test
	public void dateTimeReadFromAMessageKeepsItsSeconds() throws IOException {
		TMemoryStream out = new TMemoryStream();
		out.WriteMsdatetime(new Msdatetime(new GregorianCalendar(2014, Calendar.JANUARY, 2, 14, 25, 7).getTimeInMillis()));

		TMemoryStream in = new TMemoryStream();
		in.SetInputStream(new DataInputStream(new ByteArrayInputStream(out.OutStream.toByteArray())));
		// Formatted as day/month/two-digit year with seconds, and the seconds must survive the
		// round trip.
		assertEquals("02/01/14 14:25:07", in.ReadMsdatetime().getFormatedDateTimeValue());
	}

	@Test
	public void frameWithBadSignatureIsRejected() throws Exception {
		// Loopback listener on a free port with backlog 1; the peer thread serves a single
		// connection.
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			Thread peer = new Thread(() -> {
				try (Socket socket = server.accept()) {
					DataInputStream in = new DataInputStream(socket.getInputStream());
					DataOutputStream out = new DataOutputStream(socket.getOutputStream());
					// Consumes the client's opening bytes and answers with 539 zero bytes, after
					// which connect completes.
					in.readFully(new byte[134]);
					out.write(new byte[539]);
					// Reads the next request's length prefix and then the rest of that frame.
					int length = in.readInt();
					in.readFully(new byte[length - 2]);
					// Sends a reply frame that the client reads and rejects with an
					// invalid-signature error.
					out.writeInt(14);
					out.writeShort(0x1234);
					out.writeInt(14);
					out.flush();
					// Blocks until the client closes the socket, so the connection stays open
					// while the client reads the reply.
					in.read();
				} catch (IOException e) {
					// the client closed the connection
				}
			});
			peer.start();
			TMsgCliManager client = new TMsgCliManager(InetAddress.getLoopbackAddress(), server.getLocalPort(),
					msg -> true);
			// Runs the opening exchange that the peer consumes first; getBuild then sends the
			// request that the peer answers with the bad frame.
			client.connect(3, "20131227104539");
			try {
				client.getBuild();
				fail();
			} catch (IOException e) {
				assertTrue(e.getMessage(), e.getMessage().contains("Invalid message signature"));
			}
		}
	}
}

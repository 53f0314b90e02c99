/*
 * Talks to DBAccess over one raw socket opened by connect, which sends a handshake and keeps the
 * socket only if the server answers with status 0. Each public query builds a message_op_* object
 * and passes it to send. send serializes it with write_conn and hands the bytes to exchange, which
 * writes a length-prefixed frame and, when a reply is expected, reads one back. read_conn then
 * fills the reply fields into the same object that the caller reads. The socket is shared state,
 * guarded by the instance lock held in connect, disconnect and send. send turns I/O failures into
 * UncheckedIOException, so query methods can fail without declaring it.
 */
package br.com.welmeren.osgi.messageservice.comm.dba;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import br.com.welmeren.osgi.messageservice.comm.ServerOsInfo;
import br.com.welmeren.osgi.messageservice.statusreturn.ServerReturn;
import br.com.welmeren.osgi.messageservice.statusreturn.TraceReturn;
import br.com.welmeren.tds.core.StringPool;
import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;
import br.com.welmeren.tds.core.server.messages.TConstantes;
import br.com.welmeren.tds.core.server.messages.message_op_clearlog;
import br.com.welmeren.tds.core.server.messages.message_op_connection_enabled;
import br.com.welmeren.tds.core.server.messages.message_op_diagfile;
import br.com.welmeren.tds.core.server.messages.message_op_diaglog;
import br.com.welmeren.tds.core.server.messages.message_op_disconnect;
import br.com.welmeren.tds.core.server.messages.message_op_getbuild;
import br.com.welmeren.tds.core.server.messages.message_op_getlockinfo;
import br.com.welmeren.tds.core.server.messages.message_op_getmiscinfo;
import br.com.welmeren.tds.core.server.messages.message_op_gettrace;
import br.com.welmeren.tds.core.server.messages.message_op_info;
import br.com.welmeren.tds.core.server.messages.message_op_killuser;
import br.com.welmeren.tds.core.server.messages.message_op_readbufferini;
import br.com.welmeren.tds.core.server.messages.message_op_readlog;
import br.com.welmeren.tds.core.server.messages.message_op_set_connection_enabled;
import br.com.welmeren.tds.core.server.messages.message_op_starttrace;
import br.com.welmeren.tds.core.server.messages.message_op_stoptrace;
import br.com.welmeren.tds.core.server.messages.message_op_tracecount;
import br.com.welmeren.tds.core.server.messages.message_op_writebufferini;

/**
 * Cliente do DBAccess (mensagens message_op_*). Cada quadro, nos dois sentidos, é um int com o
 * tamanho seguido do corpo. A conexão abre com um quadro de {@link TConstantes#TOP_SIGNATURE}, o
 * tipo (TOP_CONN*) e o alias banco/ambiente (vazio exceto em {@link #validConnection}); a resposta é
 * um short de status e, em 0, o código do sistema operacional (byte). O corpo de uma mensagem
 * começa pelo código da operação; o da resposta traz os campos que a mensagem lê.
 */
public class TDbaMsgCliManager {

	/**
	 * A single shared handle instance goes into every message this class builds.
	 */
	private static final MshandleC HANDLE = new MshandleC();

	/** Tamanho máximo do trecho de rastreamento pedido ao servidor. */
	private static final int TRACE_BUFFER = 65536;

	/**
	 * Only the host and port of this URI are used, both for the main socket and for
	 * validConnection probes.
	 */
	private final URI address;

	/**
	 * Stays null until a handshake succeeds and goes back to null in disconnect; send refuses to
	 * run while it is null or closed.
	 */
	private Socket socket;

	public TDbaMsgCliManager(URI address) {
		this.address = address;
	}

	/**
	 * Conexões de monitor e de depuração (rastreamento) abrem como tais; as demais, como cliente.
	 */
	public synchronized ServerOsInfo connect(int connType) throws IOException {
		// The socket is opened before the handshake, so any failure below must close it here
		// because no field holds it yet.
		Socket connection = new Socket(address.getHost(), address.getPort());
		// Example: connType 13 gives TOP_CONNMONITOR, 3 gives TOP_CONNTRACE, and any other value
		// such as 0 gives TOP_CONNCLIENT.
		byte kind = connType == 13 ? TConstantes.TOP_CONNMONITOR
				: connType == 3 ? TConstantes.TOP_CONNTRACE : TConstantes.TOP_CONNCLIENT;
		int os;
		try {
			// handshake has already consumed the status short, so the next byte in the reply is
			// the operating-system code.
			os = handshake(connection, kind, "").ReadMsbyte().getValue();
		} catch (IOException | RuntimeException e) {
			// Closes the unused socket on any failure; a close error is attached as suppressed so
			// the handshake error is the one that propagates.
			try {
				connection.close();
			} catch (IOException ce) {
				e.addSuppressed(ce);
			}
			throw e;
		}
		// Assigned only after a successful handshake, so a failed connect leaves the field as it
		// was.
		socket = connection;
		// The OS code is bounds-checked before indexing. For example, a code equal to
		// OSType.length, or a negative one, yields an empty string instead of an exception.
		return new ServerOsInfo(os >= 0 && os < StringPool.OSType.length ? StringPool.OSType[os] : "");
	}

	public synchronized void disconnect() {
		if (socket != null) {
			try {
				// If this send throws (for example UncheckedIOException), the finally block still
				// closes the socket and clears the field before the exception propagates.
				send(new message_op_disconnect(HANDLE));
			} finally {
				try {
					socket.close();
				} catch (IOException e) {
				}
				socket = null;
			}
		}
	}

	public boolean isConnected() {
		return socket != null && !socket.isClosed();
	}

	/**
	 * O servidor aceita uma conexão de cliente ao banco/ambiente quando os conhece.
	 */
	public boolean validConnection(String database, String environment, boolean isAdvpl) throws IOException {
		// The probe uses its own socket and never touches the field. try-with-resources closes it
		// on every path.
		try (Socket probe = new Socket(address.getHost(), address.getPort())) {
			// The alias is database and environment joined by '/'; for example "DB" and "ENV"
			// become "DB/ENV".
			handshake(probe, TConstantes.TOP_CONNCLIENT, database + "/" + environment);
			return true;
		} catch (RefusedException e) {
			return false;
		}
	}

	public String getServerIni() throws IOException {
		message_op_readbufferini msg = send(new message_op_readbufferini(HANDLE));
		if (!msg.bSuccess) {
			throw new IOException("DBAccess " + address + ": dbaccess.ini not read"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return msg.BufferIni;
	}

	public void writeServerIni(StringBuilder ini) throws IOException {
		message_op_writebufferini msg = new message_op_writebufferini(HANDLE);
		msg.BufferIni = ini.toString();
		if (!send(msg).retWrite) {
			throw new IOException("DBAccess " + address + ": dbaccess.ini not written"); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	public String getBuild() {
		return send(new message_op_getbuild(HANDLE)).sBuild;
	}

	public boolean isConnectionEnabled() {
		message_op_connection_enabled msg = send(new message_op_connection_enabled(HANDLE));
		// Both a zero error code and a non-zero Buffer are needed for true.
		return msg.retError == 0 && msg.Buffer != 0;
	}

	public void setConnectionEnabled(boolean enabled) throws IOException {
		message_op_set_connection_enabled msg = new message_op_set_connection_enabled(HANDLE);
		msg.state = enabled ? 1 : 0;
		if (send(msg).retError != 0) {
			throw new IOException("DBAccess " + address + ": " + msg.retError); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/**
	 * Uma linha por conexão (separadas por '\n'), colunas separadas por tabulação.
	 */
	public List<List<String>> getUsers() {
		List<List<String>> users = new ArrayList<List<String>>();
		// split drops trailing empty strings, and the isEmpty check skips blank lines, so
		// "a\n\nb\n" gives two rows.
		for (String line : send(new message_op_info(HANDLE)).sUsers.split("\n")) { //$NON-NLS-1$
			if (!line.isEmpty()) {
				// The -1 limit keeps trailing empty columns, so "x\t\ty\t" gives four cells: x,
				// "", y, "".
				users.add(Arrays.asList(line.split("\t", -1))); //$NON-NLS-1$
			}
		}
		return users;
	}

	public boolean killUser(String threadId) {
		message_op_killuser msg = new message_op_killuser(HANDLE);
		msg.threadID = threadId;
		return send(msg).retError == 0;
	}

	public String getLockInfo() {
		return send(new message_op_getlockinfo(HANDLE)).infoBuffer;
	}

	public String getDiagFile(String file) {
		message_op_diagfile msg = new message_op_diagfile(HANDLE);
		msg.file = file;
		return send(msg).buffer;
	}

	public String getDiagLog() {
		return send(new message_op_diaglog(HANDLE)).buffer;
	}

	public void clearLog() {
		send(new message_op_clearlog(HANDLE));
	}

	public String readLog() {
		return send(new message_op_readlog(HANDLE)).message;
	}

	/**
	 * @return memória em uso e carga do servidor.
	 */
	public double[] getMiscInfo() {
		message_op_getmiscinfo msg = send(new message_op_getmiscinfo(HANDLE));
		// Index 0 holds appmem and index 1 holds loadavg.
		return new double[] { msg.appmem, msg.loadavg };
	}

	public boolean startTrace(String threadId) {
		message_op_starttrace msg = new message_op_starttrace(HANDLE);
		msg.threadID = threadId;
		return send(msg).retError == 0;
	}

	public TraceReturn getTrace(String threadId) {
		message_op_gettrace msg = new message_op_gettrace(HANDLE);
		msg.threadID = threadId;
		// Caps how much trace text the server returns in one call.
		msg.sizeBuffer = TRACE_BUFFER;
		send(msg);
		// send fills this same msg, so its reply fields are read after the call.
		return new TraceReturn(msg.retError == 0, msg.Buffer, msg.retTime);
	}

	public ServerReturn stopTrace(String threadId) {
		message_op_stoptrace msg = new message_op_stoptrace(HANDLE);
		msg.threadID = threadId;
		send(msg);
		return new ServerReturn(msg.retError == 0, msg.Buffer);
	}

	public int traceCount(String threadId) {
		message_op_tracecount msg = new message_op_tracecount(HANDLE);
		msg.threadID = threadId;
		return send(msg).retCount;
	}

	/** Recusa do servidor na abertura da conexão. */
	private static final class RefusedException extends IOException {
		private static final long serialVersionUID = 1L;

		RefusedException(String message) {
			super(message);
		}
	}

	private TMemoryStream handshake(Socket connection, byte kind, String alias) throws IOException {
		TMemoryStream body = new TMemoryStream();
		// ISO-8859-1 writes one byte per character of the signature.
		body.OutStream.write(TConstantes.TOP_SIGNATURE.getBytes(StandardCharsets.ISO_8859_1));
		body.OutStream.write(kind);
		body.WriteMsString(alias);
		// The handshake always waits for a reply, since the status decides success.
		TMemoryStream reply = exchange(connection, body, true);
		short status = reply.ReadMsshort().getValue();
		// Any non-zero status becomes RefusedException, which validConnection maps to false and
		// connect rethrows.
		if (status != 0) {
			throw new RefusedException("DBAccess " + address + ": " + status); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return reply;
	}

	/**
	 * Holding the instance lock keeps request and reply frames of concurrent callers from
	 * interleaving. It is the same lock connect and disconnect use.
	 */
	private synchronized <T extends TSendMessage> T send(T msg) {
		try {
			if (!isConnected()) {
				throw new IOException("DBAccess " + address + ": not connected"); //$NON-NLS-1$ //$NON-NLS-2$
			}
			TMemoryStream body = new TMemoryStream();
			msg.write_conn(body);
			// When Wait is false, no reply frame is read and read_conn is skipped, so the reply
			// fields keep their initial values.
			TMemoryStream reply = exchange(socket, body, msg.Wait);
			if (msg.Wait) {
				msg.read_conn(reply);
			}
			return msg;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * The stream wrappers are not closed, because closing them would close the socket's streams
	 * and end the connection.
	 */
	private static TMemoryStream exchange(Socket connection, TMemoryStream body, boolean wait) throws IOException {
		DataOutputStream out = new DataOutputStream(connection.getOutputStream());
		// DataOutputStream writes the length as a 4-byte big-endian int. For example, a 12-byte
		// body goes out as 4 prefix bytes followed by 12 body bytes.
		out.writeInt(body.outputLength());
		body.OutStream.writeTo(out);
		out.flush();
		if (!wait) {
			return null;
		}
		DataInputStream in = new DataInputStream(connection.getInputStream());
		// readFully blocks until the whole frame arrives; an early end of stream throws
		// EOFException, and a negative length throws NegativeArraySizeException.
		byte[] frame = new byte[in.readInt()];
		in.readFully(frame);
		TMemoryStream reply = new TMemoryStream();
		// The reply is parsed from an in-memory copy, so later reads never touch the socket.
		reply.SetInputStream(new DataInputStream(new ByteArrayInputStream(frame)));
		return reply;
	}
}

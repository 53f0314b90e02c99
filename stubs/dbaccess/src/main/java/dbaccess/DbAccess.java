/*
 * Stand-in for the DBAccess database gateway: listens on 127.0.0.1, speaks the handshake and
 * framing of the DBAccess client (TDbaMsgCliManager) and answers its op messages from the state it
 * keeps: the dbaccess.ini it was started with (read, and written back to that file), the connected
 * threads it was given (a kill removes one), the statements those threads run (collected while a
 * trace of the thread is on), the log and lock texts, its own memory use and the machine's load,
 * and the flag that lets new client connections in. Written from the client code of this project.
 */
package dbaccess;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DbAccess {

	static final String SIGNATURE = "\u00AETOP\u00AE\0";
	static final int CONN_CLIENT = 48;

	private final Path iniFile;
	private String ini;
	/** One line per connected thread, columns separated by tabs; the first column is the thread id. */
	private final List<String> threads;
	/** Lines "thread id TAB seconds TAB (routine)statement". */
	private final List<String> statements;
	private final Map<String, Deque<String>> traces = new HashMap<>();
	private String log;
	private final String locks;
	private final String build;
	private boolean enabled = true;
	private ServerSocket socket;

	public DbAccess(Path iniFile, List<String> threads, List<String> statements, String log, String locks,
			String build) throws IOException {
		this.iniFile = iniFile;
		this.ini = iniFile == null ? "" : Files.readString(iniFile, StandardCharsets.ISO_8859_1);
		this.threads = new ArrayList<>(threads);
		this.statements = statements;
		this.log = log;
		this.locks = locks;
		this.build = build;
	}

	public static void main(String[] args) throws IOException {
		Map<String, String> options = new HashMap<>();
		for (int i = 0; i + 1 < args.length; i += 2) {
			options.put(args[i], args[i + 1]);
		}
		DbAccess server = new DbAccess(path(options.get("--ini")), lines(options.get("--threads")),
				lines(options.get("--statements")), String.join("\n", lines(options.get("--log"))),
				String.join("\n", lines(options.get("--locks"))), options.getOrDefault("--build", ""));
		server.start(Integer.parseInt(options.getOrDefault("--port", "0")));
		System.out.println("dbaccess listening on 127.0.0.1:" + server.getPort());
	}

	private static Path path(String name) {
		return name == null ? null : Paths.get(name);
	}

	private static List<String> lines(String name) throws IOException {
		return name == null ? List.of() : Files.readAllLines(Paths.get(name), StandardCharsets.ISO_8859_1);
	}

	/** Starts accepting connections on 127.0.0.1; port 0 takes a free one. */
	public void start(int port) throws IOException {
		socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		Thread acceptor = new Thread(() -> {
			while (!socket.isClosed()) {
				try {
					Socket connection = socket.accept();
					Thread session = new Thread(() -> serve(connection));
					session.setDaemon(true);
					session.start();
				} catch (IOException e) {
					// closed
				}
			}
		});
		acceptor.start();
	}

	public int getPort() {
		return socket.getLocalPort();
	}

	public void stop() throws IOException {
		socket.close();
	}

	private void serve(Socket connection) {
		try (connection) {
			DataInputStream in = new DataInputStream(connection.getInputStream());
			DataOutputStream out = new DataOutputStream(connection.getOutputStream());
			if (!handshake(frame(in), out)) {
				return;
			}
			while (true) {
				DataInputStream request = frame(in);
				int op = request.readShort() & 0xFFFF;
				if (op == 0xFE) {
					return;
				}
				ByteArrayOutputStream reply = new ByteArrayOutputStream();
				synchronized (this) {
					answer(op, request, new DataOutputStream(reply));
				}
				out.writeInt(reply.size());
				reply.writeTo(out);
				out.flush();
			}
		} catch (EOFException e) {
			// client gone
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** A client connection is refused while connections are blocked, or for an alias the ini lacks. */
	private synchronized boolean handshake(DataInputStream request, DataOutputStream out) throws IOException {
		byte[] signature = new byte[SIGNATURE.length()];
		request.readFully(signature);
		if (!new String(signature, StandardCharsets.ISO_8859_1).equals(SIGNATURE)) {
			return false;
		}
		int kind = request.readByte();
		String alias = string(request);
		int status = kind == CONN_CLIENT && !enabled ? 1
				: !alias.isEmpty() && !ini.toUpperCase().contains("[" + alias.toUpperCase() + "]") ? 2 : 0;
		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		DataOutputStream data = new DataOutputStream(reply);
		data.writeShort(status);
		data.writeByte(System.getProperty("os.name").contains("Linux") ? 5 : 0);
		out.writeInt(reply.size());
		reply.writeTo(out);
		out.flush();
		return status == 0;
	}

	private void answer(int op, DataInputStream request, DataOutputStream reply) throws IOException {
		switch (op) {
		case 0x40: // users
			reply.writeInt(threads.size());
			string(reply, String.join("\n", threads));
			break;
		case 0x42: { // start trace: the thread's statements are collected from now on
			String id = string(request);
			boolean known = thread(id) >= 0;
			if (known) {
				Deque<String> trace = new ArrayDeque<>();
				for (String statement : statements) {
					if (statement.startsWith(id + "\t")) {
						trace.add(statement.substring(id.length() + 1));
					}
				}
				traces.put(id, trace);
			}
			reply.writeShort(known ? 0 : 1);
			break;
		}
		case 0x43: { // stop trace: what was not read yet
			Deque<String> trace = traces.remove(string(request));
			reply.writeShort(trace == null ? 1 : 0);
			if (trace != null) {
				List<String> rest = new ArrayList<>();
				for (String line : trace) {
					rest.add(line.substring(line.indexOf('\t') + 1));
				}
				string(reply, String.join("\n", rest));
			}
			break;
		}
		case 0x44: { // trace count
			Deque<String> trace = traces.get(string(request));
			reply.writeShort(trace == null ? 0 : trace.size());
			break;
		}
		case 0x45: { // next traced statement, cut to the client's buffer
			Deque<String> trace = traces.get(string(request));
			int size = request.readInt();
			String line = trace == null ? null : trace.poll();
			reply.writeShort(line == null ? 1 : 0);
			if (line != null) {
				String text = line.substring(line.indexOf('\t') + 1);
				reply.writeDouble(Double.parseDouble(line.substring(0, line.indexOf('\t'))));
				string(reply, text.substring(0, Math.min(size, text.length())));
			}
			break;
		}
		case 0x46: { // kill
			String id = string(request);
			int index = thread(id);
			if (index >= 0) {
				threads.remove(index);
				traces.remove(id);
			}
			reply.writeShort(index >= 0 ? 0 : 1);
			break;
		}
		case 0x47: // read log
			reply.writeShort(0);
			string(reply, log);
			break;
		case 0x48: // clear log
			log = "";
			break;
		case 0x51: // lock info
			reply.writeShort(0);
			string(reply, locks);
			break;
		case 0x52: // block / unblock new connections
			enabled = request.readUnsignedShort() != 0;
			reply.writeShort(0);
			break;
		case 0x53:
			reply.writeShort(0);
			reply.writeByte(enabled ? 1 : 0);
			break;
		case 0x82: { // memory in use (MB) and load
			Runtime runtime = Runtime.getRuntime();
			reply.writeShort(0);
			reply.writeDouble((runtime.totalMemory() - runtime.freeMemory()) / 1048576.0);
			reply.writeDouble(ManagementFactory.getOperatingSystemMXBean().getSystemLoadAverage());
			break;
		}
		case 0x83: // read dbaccess.ini
			reply.writeShort(0);
			string(reply, ini);
			break;
		case 0x84: // write dbaccess.ini
			ini = string(request);
			if (iniFile != null) {
				Files.writeString(iniFile, ini, StandardCharsets.ISO_8859_1);
			}
			reply.writeShort(0);
			break;
		case 0xF0:
			string(reply, build);
			break;
		default: // an operation this stand-in does not serve (licence operations included) fails
			reply.writeShort(1);
		}
	}

	private int thread(String id) {
		for (int i = 0; i < threads.size(); i++) {
			if (threads.get(i).split("\t", 2)[0].equals(id)) {
				return i;
			}
		}
		return -1;
	}

	private static DataInputStream frame(DataInputStream in) throws IOException {
		byte[] body = new byte[in.readInt()];
		in.readFully(body);
		return new DataInputStream(new ByteArrayInputStream(body));
	}

	private static String string(DataInputStream in) throws IOException {
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		int b;
		while (in.available() > 0 && (b = in.readByte()) != 0) {
			text.write(b);
		}
		return text.toString(StandardCharsets.ISO_8859_1);
	}

	private static void string(DataOutputStream out, String text) throws IOException {
		out.write(text.getBytes(StandardCharsets.ISO_8859_1));
		out.writeByte(0);
	}
}

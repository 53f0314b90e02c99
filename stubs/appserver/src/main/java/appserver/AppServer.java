/*
 * Stand-in for the application server: listens on 127.0.0.1, speaks the client's handshake and
 * framing and answers the requests the command-line tool and the IDE send, from an in-memory
 * repository (what was compiled or applied is what later listings and patches return), and the
 * data-dictionary queries of TDSProcess from the tables of a dictionary file (--dictionary), and
 * debug sessions that run a given program line by line (--debug-stops); its server.ini lists the
 * environments it holds (or is the file of --ini), and its console log goes to the ini's ConsoleFile.
 * Written from the client code of this project.
 */
package appserver;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppServer {

	static final int SIGNATURE = 0xAB21;
	static final int MS_RETURN = 0xC16E;
	static final String PATCH_HEADER = "APPSERVER-PATCH";
	static final String[] PATCH_EXT = { "", "upd", "pak", "ptm" };
	static final Map<String, String> BUILDS = Map.of("20120420095030", "7.00.120420A", "20111010014818",
			"7.00.111010P", "20110000000000", "7.00.100812P", "20101202100748", "7.00.101202A", "20121227024531",
			"7.00.121227P", "20131227104539", "7.00.131227A", "20150715023837", "7.00.150715P", "20170117104539",
			"7.00.170117A");
	/** Functions of the server itself, with their parameters' codes (type and R, required, or O, optional). */
	static final Map<String, String> NATIVE_FUNCTIONS = Map.of("ALLTRIM", "CR", "LEN", "*R", "SUBSTR", "CRNRNO",
			"STR", "NRNONO", "VAL", "CR", "UPPER", "CR", "LOWER", "CR", "DATE", "", "TIME", "", "CONOUT", "*R");
	static final Pattern FUNCTION = Pattern
			.compile("^\\s*(?:user\\s+|static\\s+|main\\s+)?function\\s+(\\w+)", Pattern.CASE_INSENSITIVE);
	static final Pattern SELECT = Pattern.compile(
			"\\s*SELECT\\s+(.+?)\\s+FROM\\s+(\\w+)(?:\\s+WHERE\\s+(.+?))?(?:\\s+ORDER\\s+BY\\s+.+)?\\s*",
			Pattern.CASE_INSENSITIVE);
	static final Pattern BLOCK = Pattern.compile("^\\s*(END\\s+)?(MAIN|FUNCTION|REPORT)\\b", Pattern.CASE_INSENSITIVE);
	static final Pattern CONSOLE_FILE = Pattern.compile("(?im)^\\s*ConsoleFile\\s*=\\s*(.+?)\\s*$");

	/** A program or resource kept in an environment's repository. */
	static class Program {
		String name;
		char type;
		double date;
		long checkSum;
		byte[] content;
	}

	/** A patch applied to an environment. */
	static class Applied {
		double genDate, applDate;
		String genBuild, applBuild;
		List<Program> programs;
	}

	final Map<String, Map<String, Program>> rpo = new ConcurrentHashMap<>();
	final Map<String, List<Applied>> applied = new ConcurrentHashMap<>();
	final Map<String, byte[]> files = new ConcurrentHashMap<>();
	final Map<String, String> users = new ConcurrentHashMap<>();
	final Map<String, String> guests = new ConcurrentHashMap<>();
	final Map<String, List<Map<String, String>>> dictionary = new ConcurrentHashMap<>();
	final Map<String, List<String>> dictionaryColumns = new ConcurrentHashMap<>();
	final List<Session> sessions = new ArrayList<>();
	public final Templates templates = new Templates(this);
	int lastThread;
	/** The server.ini read from --ini or last written; null: one listing the environments held. */
	volatile String ini;
	Path iniFile;
	/** RootPath of the environments, holding the console log of the ini the server makes. */
	Path root;
	/** The environments held, in the order they were named or created. */
	final List<String> environments = new CopyOnWriteArrayList<>();
	/** Whether new logins are accepted (false: blocked by the monitor). */
	volatile boolean connectionsEnabled = true;
	/** The server type the IDE checks a new server against: ADVPL, or 4GL for a Logix server. */
	String type = "ADVPL";
	String debugFunction = "", debugProgram = "";
	List<Integer> debugLines = List.of();
	private ServerSocket socket;
	private Thread acceptor;

	public static void main(String[] args) throws IOException, InterruptedException {
		int port = 0;
		AppServer server = new AppServer();
		for (int i = 0; i + 1 < args.length; i += 2) {
			if (args[i].equals("--port")) {
				port = Integer.parseInt(args[i + 1]);
			} else if (args[i].equals("--user")) {
				String[] account = args[i + 1].split(":", 2);
				server.users.put(account[0], account.length > 1 ? account[1] : "");
			} else if (args[i].equals("--guest")) {
				String[] account = args[i + 1].split(":", 2);
				server.guests.put(account[0], account.length > 1 ? account[1] : "");
			} else if (args[i].equals("--dictionary")) {
				server.loadDictionary(Path.of(args[i + 1]));
			} else if (args[i].equals("--type")) {
				server.type = args[i + 1];
			} else if (args[i].equals("--debug-stops")) {
				server.setDebugStops(args[i + 1]);
			} else if (args[i].equals("--environments")) {
				for (String name : args[i + 1].split(",")) {
					server.env(name.trim());
				}
			} else if (args[i].equals("--ini")) {
				server.iniFile = Path.of(args[i + 1]);
				server.ini = Files.exists(server.iniFile) ? Files.readString(server.iniFile, StandardCharsets.ISO_8859_1) : null;
			}
		}
		server.start(port);
		System.out.println("appserver listening on 127.0.0.1:" + server.getPort());
		server.acceptor.join();
	}

	/** Starts accepting connections on 127.0.0.1; port 0 takes a free one. */
	public void start(int port) throws IOException {
		socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		root = Files.createTempDirectory("appserver");
		acceptor = new Thread(() -> {
			while (!socket.isClosed()) {
				try {
					Socket client = socket.accept();
					Session session = new Session(client);
					new Thread(session::run, "appserver-session").start();
				} catch (IOException e) {
					return;
				}
			}
		}, "appserver");
		acceptor.setDaemon(true);
		acceptor.start();
	}

	public int getPort() {
		return socket.getLocalPort();
	}

	public void addUser(String user, String password) {
		users.put(user, password);
	}

	public void addGuest(String user, String password) {
		guests.put(user, password);
	}

	/** The program each debug session runs: "FUNCTION:PROGRAM:LINE,LINE,..." (e.g. "U_TEST:prog.prw:10,12"). */
	public void setDebugStops(String spec) {
		String[] part = spec.split(":", 3);
		List<Integer> lines = new ArrayList<>();
		for (String line : part[2].split(",")) {
			lines.add(Integer.parseInt(line.trim()));
		}
		debugFunction = part[0];
		debugProgram = part[1];
		debugLines = lines;
	}

	public void stop() throws IOException {
		socket.close();
	}

	/**
	 * Reads data-dictionary tables: a line "[TABLE]", a line of its column names, then its rows;
	 * fields are separated by "|", lines starting with "#" are comments.
	 */
	public void loadDictionary(Path file) throws IOException {
		List<String> columns = null;
		List<Map<String, String>> rows = null;
		String name = "";
		for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
			if (line.isBlank() || line.startsWith("#")) {
				continue;
			}
			if (line.startsWith("[")) {
				rows = new ArrayList<>();
				name = line.substring(1, line.indexOf(']')).trim().toUpperCase();
				dictionary.put(name, rows);
				columns = null;
			} else if (columns == null) {
				columns = Arrays.asList(line.trim().toUpperCase().split("\\s*\\|\\s*", -1));
				dictionaryColumns.put(name, columns);
			} else {
				String[] cells = line.split("\\|", -1);
				Map<String, String> row = new HashMap<>();
				for (int i = 0; i < columns.size() && i < cells.length; i++) {
					row.put(columns.get(i), cells[i]);
				}
				rows.add(row);
			}
		}
	}

	/**
	 * Answer of TDSProcess operation 2 (company, subsidiary, 2, ["", sql, maxRows, [values]]):
	 * ["", "", rows] with the selected columns of the rows of the FROM table that the WHERE keeps;
	 * else the error text.
	 */
	Object select(List<Object> params) {
		if (params.size() < 4 || !Double.valueOf(2).equals(params.get(2))) {
			return "TDSProcess operation not served";
		}
		List<?> data = (List<?>) params.get(3);
		Matcher sql = SELECT.matcher(String.valueOf(data.get(1)));
		if (!sql.matches()) {
			return "Statement not served: " + data.get(1);
		}
		List<Map<String, String>> table = dictionary.get(sql.group(2).toUpperCase());
		if (table == null) {
			return "Table not found: " + sql.group(2);
		}
		Where where = new Where(sql.group(3), (List<?>) data.get(3));
		List<Object> rows = new ArrayList<>();
		for (Map<String, String> row : table) {
			if (rows.size() < ((Double) data.get(2)).intValue() && where.test(row)) {
				List<Object> cells = new ArrayList<>();
				for (String column : sql.group(1).split(",")) {
					cells.add(row.getOrDefault(column.trim().toUpperCase(), ""));
				}
				rows.add(cells);
			}
		}
		return List.of("", "", rows);
	}

	/**
	 * Answer of the 4GL schema request (database, table, field): with no table, the dictionary's
	 * tables (one row each, the name); with a table, its columns, or the one field named, each as
	 * name, type (C: the file holds text), size (the widest value), decimals and order. The database
	 * name is not looked at: the dictionary is the one database.
	 */
	void schema(In in, Out out) throws IOException {
		in.s();
		String table = in.s().toUpperCase();
		String field = in.s();
		List<List<String>> rows = new ArrayList<>();
		List<String> columns = dictionaryColumns.getOrDefault(table, List.of());
		for (int i = 0; i < columns.size(); i++) {
			String column = columns.get(i);
			if (field.isEmpty() || field.equalsIgnoreCase(column)) {
				int size = dictionary.get(table).stream().mapToInt(row -> row.getOrDefault(column, "").length())
						.max().orElse(0);
				rows.add(List.of(column, "C", String.valueOf(size), "0", String.valueOf(i + 1)));
			}
		}
		if (table.isEmpty()) {
			dictionary.keySet().stream().sorted().forEach(name -> rows.add(List.of(name)));
		}
		out.i(rows.size());
		for (List<String> row : rows) {
			out.i(row.size());
			for (String cell : row) {
				out.s(cell);
			}
		}
	}

	/**
	 * A WHERE of "COLUMN = ?" conditions joined by AND, OR and parentheses, the "?" bound to the
	 * values in order; values compare as fixed-length text does, ignoring trailing blanks.
	 */
	static class Where {
		final List<String> tokens = new ArrayList<>();
		final List<?> values;
		Map<String, String> row;
		int token, value;

		Where(String where, List<?> values) {
			Matcher matcher = Pattern.compile("\\(|\\)|\\w+\\s*=\\s*\\?|\\w+").matcher(where == null ? "" : where);
			while (matcher.find()) {
				tokens.add(matcher.group());
			}
			this.values = values;
		}

		boolean test(Map<String, String> row) {
			this.row = row;
			token = value = 0;
			return tokens.isEmpty() || or();
		}

		boolean or() {
			boolean result = and();
			while (next("OR")) {
				result |= and();
			}
			return result;
		}

		boolean and() {
			boolean result = condition();
			while (next("AND")) {
				result &= condition();
			}
			return result;
		}

		boolean next(String word) {
			boolean found = token < tokens.size() && tokens.get(token).equalsIgnoreCase(word);
			token += found ? 1 : 0;
			return found;
		}

		boolean condition() {
			String text = tokens.get(token++);
			if (text.equals("(")) {
				boolean result = or();
				token++;
				return result;
			}
			String column = text.substring(0, text.indexOf('=')).trim().toUpperCase();
			return row.getOrDefault(column, "").stripTrailing()
					.equals(String.valueOf(values.get(value++)).stripTrailing());
		}
	}

	Map<String, Program> env(String name) {
		return rpo.computeIfAbsent(name.toLowerCase(), k -> {
			environments.add(name);
			return new ConcurrentHashMap<>();
		});
	}

	/** The server.ini: the one read or written, else a console log and a section per environment held. */
	String ini() {
		if (ini != null) {
			return ini;
		}
		StringBuilder text = new StringBuilder("[General]\nConsoleLog=1\nConsoleFile=" + root.resolve("console.log") + "\n");
		for (String name : environments) {
			if (!name.isBlank()) {
				text.append("\n[").append(name).append("]\nSourcePath=").append(root.resolve("apo")).append("\nRootPath=")
						.append(root).append("\nStartPath=/system/\n");
			}
		}
		return text.toString();
	}

	/** Writes a line to the error output and to the ini's ConsoleFile. */
	void log(String line) {
		System.err.println("appserver: " + line);
		Matcher file = CONSOLE_FILE.matcher(ini());
		try {
			if (file.find()) {
				Files.writeString(Path.of(file.group(1)), line + System.lineSeparator(), StandardCharsets.ISO_8859_1,
						StandardOpenOption.CREATE, StandardOpenOption.APPEND);
			}
		} catch (IOException | RuntimeException e) {
			System.err.println("appserver: console log not written: " + e);
		}
	}

	static double toDays(long millis) {
		return millis / 86400000.0 + 25569.0;
	}

	/** Reads the fields of one request body. */
	static class In {
		final ByteBuffer b;

		In(byte[] body) {
			b = ByteBuffer.wrap(body);
		}

		int i() {
			return b.getInt();
		}

		boolean bool() {
			return b.get() != 0;
		}

		char c() {
			return (char) b.get();
		}

		double d() {
			return b.getDouble();
		}

		String s() {
			int start = b.position();
			int end = start;
			while (end < b.limit() && b.get(end) != 0) {
				end++;
			}
			b.position(Math.min(end + 1, b.limit()));
			return new String(b.array(), start, end - start, StandardCharsets.ISO_8859_1);
		}

		byte[] buf() {
			byte[] data = new byte[b.getInt()];
			b.get(data);
			return data;
		}

		/** A typed value: a type char, then the value (A: a count and the values). */
		Object value() {
			char type = (char) b.get();
			return type == 'A' ? values() : type == 'C' ? s() : type == 'L' ? (Object) bool() : (Object) d();
		}

		List<Object> values() {
			List<Object> list = new ArrayList<>();
			for (int count = i(); count > 0; count--) {
				list.add(value());
			}
			return list;
		}
	}

	/** Builds the fields of one reply or server request. */
	static class Out {
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		final DataOutputStream out = new DataOutputStream(bytes);

		Out i(int v) throws IOException {
			out.writeInt(v);
			return this;
		}

		Out bool(boolean v) throws IOException {
			out.writeByte(v ? 1 : 0);
			return this;
		}

		Out c(char v) throws IOException {
			out.writeByte(v);
			return this;
		}

		Out d(double v) throws IOException {
			out.writeDouble(v);
			return this;
		}

		Out s(String v) throws IOException {
			out.write(v.getBytes(StandardCharsets.ISO_8859_1));
			out.writeByte(0);
			return this;
		}

		Out buf(byte[] v) throws IOException {
			out.writeInt(v.length);
			out.write(v);
			return this;
		}

		/** A typed value: lists as A, anything else as C text. */
		Out value(Object v) throws IOException {
			if (v instanceof List) {
				c('A').i(((List<?>) v).size());
				for (Object item : (List<?>) v) {
					value(item);
				}
				return this;
			}
			return c('C').s(String.valueOf(v));
		}
	}

	class Session {
		final Socket client;
		DataInputStream in;
		DataOutputStream out;
		String user = "", computer = "", build = "", environment = "";
		int thread;
		/** Line of the debug run the client is asked about (0: none); breakpoints "program:line" with their conditions. */
		int line;
		final Map<String, String> breakpoints = new HashMap<>();

		Session(Socket client) {
			this.client = client;
		}

		void run() {
			try (Socket s = client) {
				in = new DataInputStream(s.getInputStream());
				out = new DataOutputStream(s.getOutputStream());
				if (!handshake()) {
					return;
				}
				synchronized (sessions) {
					sessions.add(this);
					thread = ++lastThread;
				}
				while (true) {
					Request request = read();
					if (request.id == MS_RETURN) {
						return; // the client closes the connection
					}
					Out reply = new Out();
					if (answer(request.id, new In(request.body), reply)) {
						send(MS_RETURN, reply);
					}
				}
			} catch (EOFException | java.net.SocketException e) {
				// connection closed
			} catch (IOException e) {
				log(e.toString());
			} finally {
				synchronized (sessions) {
					sessions.remove(this);
				}
			}
		}

		boolean handshake() throws IOException {
			byte[] request = new byte[134];
			in.readFully(request);
			if (!new String(request, 0, 14, StandardCharsets.ISO_8859_1).equals("--ADVANCEDPR-B")) {
				return false;
			}
			user = text(request, 16, 32);
			computer = text(request, 82, 32);
			build = BUILDS.getOrDefault(text(request, 115, 14), "");
			byte[] answer = new byte[539];
			System.arraycopy(build.getBytes(StandardCharsets.ISO_8859_1), 0, answer, 0, build.length());
			answer[15] = 1; // Intel
			answer[16] = 5; // Linux
			out.write(answer);
			out.flush();
			return true;
		}

		String text(byte[] b, int start, int max) {
			int end = start;
			while (end < start + max && b[end] > 0) {
				end++;
			}
			return new String(b, start, end - start, StandardCharsets.ISO_8859_1);
		}

		class Request {
			int id;
			byte[] body;
		}

		Request read() throws IOException {
			int length = in.readInt();
			if (in.readUnsignedShort() != SIGNATURE) {
				throw new IOException("bad signature");
			}
			in.readInt();
			byte[] payload = new byte[length - 6];
			in.readFully(payload);
			ByteBuffer b = ByteBuffer.wrap(payload);
			Request request = new Request();
			if (payload.length < 8) {
				request.id = MS_RETURN;
				request.body = new byte[0];
				return request;
			}
			b.getInt();
			b.getShort();
			request.id = b.getShort() & 0xFFFF;
			request.body = new byte[b.remaining()];
			b.get(request.body);
			return request;
		}

		void send(int id, Out fields) throws IOException {
			fields.out.flush();
			byte[] body = fields.bytes.toByteArray();
			int length = 2 + 4 + 4 + 4 + body.length;
			out.writeInt(length);
			out.writeShort(SIGNATURE);
			out.writeInt(length);
			out.writeInt(4 + body.length);
			out.writeShort(1);
			out.writeShort(id);
			out.write(body);
			out.flush();
		}

		/**
		 * Sends a request to the client and returns the fields of its reply, answering the client's
		 * requests that come first; null when the client ends the debug session instead.
		 */
		In call(int id, Out fields) throws IOException {
			send(id, fields);
			while (true) {
				Request reply = read();
				if (reply.id == MS_RETURN) {
					return new In(reply.body);
				}
				Out answer = new Out();
				if (answer(reply.id, new In(reply.body), answer)) {
					send(MS_RETURN, answer);
				}
				if (reply.id == 49478) {
					return null;
				}
			}
		}

		/**
		 * Runs the --debug-stops lines, asking the client for the action at each: stop ('1') ends the
		 * run, run ('4') and step out ('6') go on at the next line with a breakpoint, any other goes
		 * on at the next line.
		 */
		void debugRun() throws IOException {
			for (int i = 0; i < debugLines.size(); i++) {
				line = debugLines.get(i);
				In reply = call(33100, new Out().s(debugProgram).s(debugProgram).i(line)
						.s(breakpoints.getOrDefault(debugProgram.toLowerCase() + ":" + line, "")));
				char action = reply == null ? '1' : reply.c();
				if (action == '1') {
					break;
				}
				while ((action == '4' || action == '6') && i + 1 < debugLines.size()
						&& !breakpoints.containsKey(debugProgram.toLowerCase() + ":" + debugLines.get(i + 1))) {
					i++;
				}
			}
			line = 0;
		}

		/** Copies a client file (its name as the client knows it) into memory. */
		byte[] pull(String name) throws IOException {
			int handle = call(33118, new Out().s(name).i(64).s("NULL")).i();
			if (handle < 0) {
				throw new IOException("cannot open " + name);
			}
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			while (true) {
				In read = call(33119, new Out().i(handle).i(32768));
				read.i();
				byte[] chunk = read.buf();
				if (chunk.length == 0) {
					break;
				}
				data.write(chunk);
			}
			call(33111, new Out().i(handle));
			return data.toByteArray();
		}

		/** Writes a file on the client. */
		boolean push(String name, byte[] data) throws IOException {
			int handle = call(33113, new Out().s(name).i(0)).i();
			if (handle < 0) {
				return false;
			}
			call(33124, new Out().i(handle).buf(data));
			return call(33111, new Out().i(handle)).bool();
		}

		boolean isClientPath(String path) {
			return path.length() > 2 && path.substring(0, 2).equalsIgnoreCase("l:");
		}

		/**
		 * Answers one request; false when the request takes no reply.
		 */
		boolean answer(int id, In in, Out out) throws IOException {
			switch (id) {
			case 476: // pulse
			case 21: // monitor pulse
				out.s("OK");
				break;
			case 81: { // login
				environment = in.s();
				String name = in.s();
				String password = in.s();
				String refused = !connectionsEnabled ? "New connections are blocked"
						: password.equals(users.get(name)) || password.equals(guests.get(name)) ? null
								: "Invalid user or password";
				if (refused != null) {
					out.bool(false).s(refused);
				} else if (password.equals(users.get(name))) {
					out.bool(true).c('0').s("0");
				} else {
					out.bool(true).c('1').s("1");
				}
				log("Login of " + name + " to " + environment + (refused == null ? "" : " refused: " + refused));
				if (refused == null) {
					env(environment);
				}
				break;
			}
			case 11: // application started
				break;
			case 33107: { // start build
				environment = in.s();
				out.bool(true).s("").i(1).i(applied.getOrDefault(environment.toLowerCase(), List.of()).size());
				env(environment);
				break;
			}
			case 33096: // end build
				break;
			case 33873: // build
				out.s(build);
				break;
			case 41392: // server type
				out.s(type);
				break;
			case 33101: // compile parameters
				out.bool(true).s("");
				break;
			case 33874: { // is compiled
				Program program = env(environment).get(in.s().toLowerCase());
				long checkSum = in.i() & 0xFFFFFFFFL;
				out.bool(program != null && program.checkSum == checkSum);
				break;
			}
			case 33091: // compile
			case 33875: { // compile 4GL
				Program program = new Program();
				program.name = in.s();
				program.date = in.d();
				program.checkSum = in.i() & 0xFFFFFFFFL;
				program.content = in.buf();
				program.type = 'P';
				int line = id == 33091 ? directiveLine(program.content) : blockLine(program.content);
				String error = line == 0 ? ""
						: program.name + "(" + line + ") Error: " + (id == 33091 ? "preprocessor directive not expected"
								: "MAIN, FUNCTION or REPORT not paired with its END");
				if (line == 0) {
					env(environment).put(program.name.toLowerCase(), program);
				}
				if (id == 33091) {
					out.bool(line == 0).i(line).s(error).i(0);
				} else {
					out.bool(line == 0).s(error);
				}
				break;
			}
			case 526: { // resource
				Program program = new Program();
				program.name = in.s();
				program.date = in.d();
				in.i();
				program.content = in.buf();
				program.type = 'R';
				env(environment).put(program.name.toLowerCase(), program);
				out.bool(true).s("");
				break;
			}
			case 33103: { // RPO map
				List<String[]> records = new ArrayList<>();
				Map<String, Program> programs = env(in.s());
				for (Program program : programs.values()) {
					List<String[]> functions = functions(program);
					records.addAll(functions.isEmpty() ? List.<String[]>of(new String[] { "", program.name, "0" })
							: functions);
				}
				out.i(records.size());
				for (String[] record : records) {
					Program program = programs.get(record[1].toLowerCase());
					out.s(record[0]).s(record[1]).i(Integer.parseInt(record[2])).c(program.type).d(program.date);
				}
				break;
			}
			case 33870: // functions of the server itself: name and parameter codes
				out.i(NATIVE_FUNCTIONS.size());
				for (Map.Entry<String, String> function : NATIVE_FUNCTIONS.entrySet()) {
					out.s(function.getKey()).s(function.getValue());
				}
				break;
			case 33872: { // RPO functions matching a scope such as "PAT*"
				List<String> names = new ArrayList<>();
				Map<String, Program> programs = env(in.s());
				String scope = in.s().toUpperCase().replace("*", ".*").replace("?", ".");
				for (Program program : programs.values()) {
					for (String[] function : functions(program)) {
						if (scope.isEmpty() || function[0].matches(scope)) {
							names.add(function[0]);
						}
					}
				}
				out.i(names.size());
				for (String name : names) {
					out.s(name);
				}
				break;
			}
			case 33196: { // RPO info
				String name = in.s();
				List<Applied> patches = applied.getOrDefault(name.toLowerCase(), List.of());
				out.s(build).d(toDays(System.currentTimeMillis())).i(patches.size());
				for (Applied patch : patches) {
					out.d(patch.genDate).s(patch.genBuild).d(patch.applDate).s(patch.applBuild).i(patch.programs.size());
					for (Program program : patch.programs) {
						out.s(program.name).d(program.date);
					}
					out.bool(false).i(3);
				}
				break;
			}
			case 33862: // temporary folder
				in.s();
				out.s("tmp");
				break;
			case 33863: { // file copy
				String source = in.s();
				String target = in.s();
				byte[] data = files.containsKey(key(source)) ? files.get(key(source)) : pull(source);
				if (isClientPath(target)) {
					out.bool(push(target, data));
				} else {
					files.put(key(target), data);
					out.bool(true);
				}
				break;
			}
			case 33099: { // generate patch
				String master = in.s();
				String folder = in.s();
				int type = in.i();
				String label = in.s();
				int count = in.i();
				List<String> names = new ArrayList<>();
				for (int i = 0; i < count; i++) {
					names.add(in.s());
				}
				String error = generatePatch(master, folder, type, label, names);
				out.bool(error == null);
				if (error != null) {
					out.i(1).s(error).i(0);
				}
				break;
			}
			case 33860: { // send patch to client
				in.s();
				String folder = in.s();
				String target = in.s();
				int type = in.i();
				boolean sent = false;
				for (Map.Entry<String, byte[]> file : files.entrySet()) {
					String name = file.getKey();
					if (name.startsWith(key(folder) + "/") && name.endsWith("." + PATCH_EXT[type])) {
						sent = push(target + "/" + name.substring(name.lastIndexOf('/') + 1), file.getValue());
					}
				}
				out.bool(sent);
				break;
			}
			case 551: { // validate patch
				String name = in.s();
				List<Program> programs = readPatch(in.s());
				if (programs == null) {
					out.s("Invalid patch file").s("");
					break;
				}
				out.s("").s(older(name, programs));
				break;
			}
			case 33301: { // validate patch, telling whether it is signed: the stand-in signs no patch
				String name = in.s();
				List<Program> programs = readPatch(in.s());
				out.s(programs == null ? "Invalid patch file" : "").s(programs == null ? "" : older(name, programs))
						.i(0);
				break;
			}
			case 33302: { // a file of a patch the server holds
				in.s();
				List<Program> programs = readPatch(in.s());
				String name = in.s();
				byte[] content = new byte[0];
				for (Program program : programs == null ? List.<Program>of() : programs) {
					content = program.name.equalsIgnoreCase(name) ? program.content : content;
				}
				out.buf(content);
				break;
			}
			case 33304: { // AdvPL client of a web service, from its WSDL (a server file or a URL)
				in.s();
				String url = in.s();
				try {
					byte[] wsdl = files.containsKey(key(url)) ? files.get(key(url))
							: URI.create(url).toURL().openStream().readAllBytes();
					out.bool(true).s(Wsdl.client(wsdl, url));
				} catch (Exception e) {
					out.bool(false).s("Cannot read the WSDL " + url + ": " + e.getMessage());
				}
				break;
			}
			case 33088: { // apply patch
				String name = in.s();
				String patch = in.s();
				boolean skipOld = in.bool();
				List<Program> programs = readPatch(patch.replace("|FORCEDT", ""));
				if (programs == null) {
					out.bool(false).i(1).s("Invalid patch file").i(0);
					break;
				}
				Applied entry = new Applied();
				entry.genDate = entry.applDate = toDays(System.currentTimeMillis());
				entry.genBuild = entry.applBuild = build;
				entry.programs = new ArrayList<>();
				for (Program program : programs) {
					Program current = env(name).get(program.name.toLowerCase());
					if (!(skipOld && current != null && current.date > program.date)) {
						env(name).put(program.name.toLowerCase(), program);
						entry.programs.add(program);
					}
				}
				applied.computeIfAbsent(name.toLowerCase(), k -> new ArrayList<>()).add(entry);
				out.bool(true);
				break;
			}
			case 33915: { // patch information
				in.s();
				List<Program> programs = readPatch(in.s());
				if (programs == null) {
					out.s("Invalid patch file").s("");
					break;
				}
				StringBuilder info = new StringBuilder();
				for (Program program : programs) {
					info.append(program.name).append('|').append(program.type == 'R' ? "RESOURCE" : "PROGRAM")
							.append('|').append(build).append('|').append(program.date).append('|')
							.append(program.content.length).append(',');
				}
				out.s("").s(info.toString());
				break;
			}
			case 33861: // clean up
				break;
			case 33093: { // delete programs
				int count = in.i();
				boolean deleted = count > 0;
				for (int i = 0; i < count; i++) {
					deleted &= env(environment).remove(in.s().toLowerCase()) != null;
				}
				out.bool(deleted);
				break;
			}
			case 33300: // defragment
				out.bool(true);
				break;
			case 15: { // call a function: the dictionary queries of TDSProcess
				in.s();
				String function = in.s();
				Object answer = function.equalsIgnoreCase("TDSProcess") ? select(in.values())
						: "Function not served: " + function;
				if (answer instanceof List) {
					out.bool(true).value(answer);
				} else {
					out.bool(false).s(String.valueOf(answer));
				}
				break;
			}
			case 33919: // schema of a 4GL database: its tables, a table's columns or one field
				schema(in, out);
				break;
			case 33840: // read INI
				out.bool(true).s(ini());
				break;
			case 33841: // write INI, back to the --ini file
				ini = in.s();
				if (iniFile != null) {
					Files.writeString(iniFile, ini, StandardCharsets.ISO_8859_1);
				}
				out.bool(true);
				break;
			case 33838: { // monitor users
				boolean extra = !List.of("7.00.131227A", "7.00.121227P", "7.00.120420A", "7.00.111010P",
						"7.00.101202A").contains(build);
				List<Session> list;
				synchronized (sessions) {
					list = new ArrayList<>(sessions);
				}
				out.i(list.size());
				for (Session session : list) {
					out.s(session.user).s(session.computer).i(session.thread).s("127.0.0.1").s("1").s("1")
							.s(session.environment).s(session.user).i(0).i(0).s("").bool(false).bool(false);
					if (extra) {
						out.s("").s("");
					}
				}
				break;
			}
			case 33864: // kill user immediately
			case 33865: // kill user
			case 33866: { // message to user
				in.s();
				in.s();
				int target = in.i();
				synchronized (sessions) {
					for (Session session : sessions) {
						if (session.thread == target && id != 33866) {
							session.client.close();
						}
					}
				}
				break;
			}
			case 8: // block (false) or enable (true) new connections
				connectionsEnabled = in.bool();
				log("New connections " + (connectionsEnabled ? "enabled" : "blocked"));
				break;
			case 4: // connections enabled?
			case 33869:
				out.bool(connectionsEnabled);
				break;
			case 33867: // stop server: replies, then closes every connection
				send(MS_RETURN, out);
				log("Server stopped");
				stop();
				synchronized (sessions) {
					for (Session session : sessions) {
						session.client.close();
					}
				}
				return false;
			case 636: { // debug started: hands out the debug id, runs the program, then replies
				boolean showProfile = in.bool();
				if (call(33105, new Out().i(thread)) != null) {
					debugRun();
				}
				if (showProfile) {
					out.i(0);
				}
				break;
			}
			case 33104: { // breakpoint
				boolean create = in.bool();
				String key = in.s().toLowerCase() + ":" + in.i();
				String condition = in.s();
				if (create) {
					breakpoints.put(key, condition);
				} else {
					breakpoints.remove(key);
				}
				break;
			}
			case 33106: // stack: the function at the line of the stop
				if (line > 0) {
					out.i(1).i(line).s(debugFunction).s(debugProgram).s("");
				} else {
					out.i(0);
				}
				break;
			case 33102: // variables of a scope at a stack level: the local NLINE holds the line of the stop
			case 33916: { // the same in 4GL, its types as strings
				char scope = in.c();
				in.i();
				List<String> names = new ArrayList<>();
				for (int count = in.i(); count > 0; count--) {
					names.add(in.s().toUpperCase());
				}
				boolean local = scope == '3' && line > 0 && (names.isEmpty() || names.contains("NLINE"));
				out.i(local ? 1 : 0);
				if (local) {
					out.s("NLINE");
					(id == 33916 ? out.s("N") : out.c('N')).s(String.valueOf(line));
				}
				break;
			}
			case 33097: // evaluation of an expression: the variables of the stop, else undefined
			case 33917: { // the same in 4GL
				boolean known = line > 0 && in.s().trim().equalsIgnoreCase("NLINE");
				out.c(known ? 'N' : 'U').s(known ? String.valueOf(line) : "");
				break;
			}
			case 33881: // disassembly
				out.i(0);
				break;
			case 49478: // debug disconnect: no reply
				return false;
			case 513: // dictionary data: the companies and branches
				templates.companies(in, out);
				break;
			case 33283: // create template
				templates.create(environment, in, out);
				break;
			case 33282: // apply template
				templates.apply(this, in, out);
				break;
			default:
				log("message " + id + " not served");
			}
			return true;
		}

		String key(String path) {
			String name = path.replace('\\', '/').toLowerCase();
			return name.startsWith("/") ? name.substring(1) : name;
		}

		/** Writes the programs named (or all, with a master) of the session environment into a patch. */
		String generatePatch(String master, String folder, int type, String label, List<String> names) {
			Map<String, Program> programs = env(environment);
			List<Program> selected = new ArrayList<>();
			if (!master.isEmpty()) {
				selected.addAll(programs.values());
			}
			for (String name : names) {
				Program program = programs.get(name.toLowerCase());
				if (program == null) {
					return "Program not found in RPO: " + name;
				}
				selected.add(program);
			}
			StringBuilder patch = new StringBuilder(PATCH_HEADER).append('\n');
			for (Program program : selected) {
				patch.append(program.name).append('\t').append(program.type).append('\t').append(program.date)
						.append('\t').append(Base64.getEncoder().encodeToString(program.content)).append('\n');
			}
			// with no label of its own ("rpo_label") the patch is named after the RPO: the environment's name
			String name = label.equals("rpo_label") ? environment.toLowerCase() : label;
			files.put(key(folder) + "/" + name + "." + PATCH_EXT[type],
					patch.toString().getBytes(StandardCharsets.ISO_8859_1));
			return null;
		}

		/** The programs of a patch older than those of the environment, as "name|date,...". */
		String older(String name, List<Program> programs) {
			StringBuilder old = new StringBuilder();
			for (Program program : programs) {
				Program current = env(name).get(program.name.toLowerCase());
				if (current != null && current.date > program.date) {
					old.append(old.length() > 0 ? "," : "").append(program.name).append('|').append(program.date);
				}
			}
			return old.toString();
		}

		/** Programs of a patch kept by the server; null if it is missing or not a patch. */
		List<Program> readPatch(String path) {
			byte[] data = files.get(key(path));
			String[] lines = data == null ? new String[0] : new String(data, StandardCharsets.ISO_8859_1).split("\n");
			if (lines.length == 0 || !lines[0].equals(PATCH_HEADER)) {
				return null;
			}
			List<Program> programs = new ArrayList<>();
			for (int i = 1; i < lines.length; i++) {
				String[] field = lines[i].split("\t");
				Program program = new Program();
				program.name = field[0];
				program.type = field[1].charAt(0);
				program.date = Double.parseDouble(field[2]);
				program.content = Base64.getDecoder().decode(field.length > 3 ? field[3] : "");
				programs.add(program);
			}
			return programs;
		}

		/** Line of the first preprocessor directive left in a source (the compiler takes none); 0 if none. */
		int directiveLine(byte[] content) {
			String[] lines = new String(content, StandardCharsets.ISO_8859_1).split("\r?\n");
			for (int i = 0; i < lines.length; i++) {
				if (lines[i].trim().startsWith("#")) {
					return i + 1;
				}
			}
			return 0;
		}

		/**
		 * Line where a 4GL source's MAIN, FUNCTION and REPORT stop pairing with their END lines (a
		 * block opened in another, an END of no open block, a block left open); 0 if none. Lines
		 * starting with "#" or "--" are comments.
		 */
		int blockLine(byte[] content) {
			String[] lines = new String(content, StandardCharsets.ISO_8859_1).split("\r?\n");
			String open = null;
			int start = 0;
			for (int i = 0; i < lines.length; i++) {
				Matcher block = BLOCK.matcher(lines[i]);
				if (block.find()) {
					String word = block.group(2).toUpperCase();
					if ((block.group(1) == null) == (open != null) || block.group(1) != null && !word.equals(open)) {
						return i + 1;
					}
					open = block.group(1) == null ? word : null;
					start = i + 1;
				}
			}
			return open == null ? 0 : start;
		}

		/** Functions declared in a compiled source: name, file, line. */
		List<String[]> functions(Program program) {
			List<String[]> list = new ArrayList<>();
			if (program.type == 'P') {
				String[] lines = new String(program.content, StandardCharsets.ISO_8859_1).split("\r?\n");
				for (int i = 0; i < lines.length; i++) {
					Matcher matcher = FUNCTION.matcher(lines[i]);
					if (matcher.find()) {
						list.add(new String[] { matcher.group(1).toUpperCase(), program.name, String.valueOf(i + 1) });
					}
				}
			}
			return list;
		}
	}

	/** Programs of an environment, for inspection. */
	public Map<String, String> programs(String environment) {
		Map<String, String> list = new LinkedHashMap<>();
		for (Program program : env(environment).values()) {
			list.put(program.name, new String(program.content, StandardCharsets.ISO_8859_1));
		}
		return list;
	}
}

/*
 * Stand-in for the application server's project templates (a part of AppServer): the companies and
 * branches a template is applied to (the SYS_COMPANY table of the dictionary file), the template files the
 * import uploads, kept per environment, and the steps of applying them, which run the before/after
 * functions from the environment's repository. Written from the client code of this project.
 */
package appserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.CopyOnWriteArrayList;

public class Templates {

	/** One environment's uploaded template files, the steps applied and the messages not read yet. */
	static class Environment {
		final Map<String, byte[]> files = new ConcurrentHashMap<>();
		final List<String> applied = new CopyOnWriteArrayList<>();
		final Deque<String> messages = new ConcurrentLinkedDeque<>();
	}

	static final Map<String, String> DEFAULT_COMPANY = Map.of("M0_CODIGO", "01", "M0_NOME", "Company 01",
			"M0_CODFIL", "01", "M0_FILIAL", "Head office");

	final AppServer server;
	final Map<String, Environment> environments = new ConcurrentHashMap<>();

	Templates(AppServer server) {
		this.server = server;
	}

	Environment of(String environment) {
		return environments.computeIfAbsent(environment.toLowerCase(), k -> new Environment());
	}

	/** The steps applied to an environment: the functions run and the files applied with their companies. */
	public List<String> applied(String environment) {
		return new ArrayList<>(of(environment).applied);
	}

	/**
	 * Message 513 for the companies (kind 0, SM0): "company / branch|company code branch code" for each
	 * row of the dictionary's SYS_COMPANY table, else one default company.
	 */
	void companies(AppServer.In in, AppServer.Out out) throws IOException {
		in.s();
		if (in.i() != 0) {
			out.bool(false).s("Dictionary data not served");
			return;
		}
		List<Map<String, String>> rows = server.dictionary.getOrDefault("SYS_COMPANY", List.of(DEFAULT_COMPANY));
		out.bool(true).c('A').i(rows.size());
		for (Map<String, String> row : rows) {
			out.c('C').s(row.get("M0_NOME") + " / " + row.get("M0_FILIAL") + "|" + row.get("M0_CODIGO")
					+ row.get("M0_CODFIL"));
		}
	}

	/** Message 33283: keeps a template file in the environment of the session. */
	void create(String environment, AppServer.In in, AppServer.Out out) throws IOException {
		String name = in.s();
		of(environment).files.put(name.toLowerCase(), in.buf());
		out.i(0).s("").s(environment.toLowerCase() + "/" + name);
	}

	/**
	 * Message 33282, one step of applying: ResetTplMessage clears the messages, CheckTemplate wants every
	 * file uploaded, RunTemplate applies them to the companies at once (IsTplExec then answers 0, not
	 * running), GetTplMessage hands out the next message (1 when none is left); any other name is a
	 * function of the environment's repository, run before or after applying. Answers 0, else -1.
	 */
	void apply(AppServer.Session session, AppServer.In in, AppServer.Out out) throws IOException {
		String environment = in.s();
		String function = in.s();
		in.bool();
		List<String> empFils = strings(in);
		List<String> files = in.b.hasRemaining() ? strings(in) : List.of();
		Environment target = of(environment);
		String message = "";
		int result = 0;
		switch (function) {
		case "ResetTplMessage":
			target.messages.clear();
			break;
		case "CheckTemplate":
			for (String file : files) {
				if (!target.files.containsKey(file.toLowerCase())) {
					message = "Template file not uploaded: " + file;
					result = -1;
				}
			}
			break;
		case "RunTemplate":
			target.applied.add(files + " " + empFils);
			target.messages.add("Template " + files + " applied to " + empFils);
			break;
		case "IsTplExec":
			break;
		case "GetTplMessage":
			message = target.messages.isEmpty() ? "" : target.messages.poll();
			result = message.isEmpty() ? 1 : 0;
			break;
		default:
			String name = function.replaceAll("(?i)^U_|\\(\\)$", "").toUpperCase();
			boolean known = server.env(environment).values().stream()
					.anyMatch(program -> session.functions(program).stream().anyMatch(f -> f[0].equals(name)));
			if (known) {
				target.applied.add(function);
			} else {
				message = "Function not found: " + function;
				result = -1;
			}
		}
		server.log("template " + function + " in " + environment + ": " + result + " " + message);
		out.i(result).s(message);
	}

	static List<String> strings(AppServer.In in) {
		List<String> list = new ArrayList<>();
		for (int count = in.i(); count > 0; count--) {
			list.add(in.s());
		}
		return list;
	}
}

/*
 * Stand-in for the AdvPL preprocessor appre. Takes the arguments its callers pass (@F<source>,
 * -I<include folders separated by ';'>, /D<name> or /d<name> defines; the rest is ignored) and
 * writes <name>.ppx_<ext> beside the source with includes inlined, #define constants replaced and
 * #ifdef/#ifndef/#else/#endif applied. An error (such as a missing include) is printed, written to
 * <name>.erx_<ext> and gives a non-zero result, with no .ppx_ file.
 */
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Appre {

	private static final Pattern DIRECTIVE = Pattern.compile("^\\s*#\\s*(\\w+)\\s*(.*?)\\s*$");

	private final Map<String, String> defines = new LinkedHashMap<>();
	private final List<File> includes = new ArrayList<>();

	public static void main(String[] args) {
		System.exit(new Appre().prebuild(args));
	}

	public int prebuild(String[] args) {
		File source = null;
		for (String arg : args) {
			if (arg.startsWith("@F")) {
				source = new File(arg.substring(2));
			} else if (arg.startsWith("-I")) {
				for (String folder : arg.substring(2).split(";")) {
					if (!folder.isEmpty()) {
						includes.add(new File(folder));
					}
				}
			} else if (arg.startsWith("/D") || arg.startsWith("/d")) {
				String[] define = arg.substring(2).split("=", 2);
				defines.put(define[0].toUpperCase(), define.length > 1 ? define[1] : "");
			}
		}
		if (source == null) {
			System.out.println("appre: no source (@F) given");
			return 1;
		}
		String name = source.getName();
		String ext = name.substring(name.lastIndexOf('.') + 1);
		String base = name.substring(0, name.lastIndexOf('.') + 1);
		File error = new File(source.getParentFile(), base + "erx_" + ext);
		try {
			StringBuilder out = new StringBuilder();
			process(source, out);
			Files.write(new File(source.getParentFile(), base + "ppx_" + ext).toPath(),
					out.toString().getBytes(StandardCharsets.ISO_8859_1));
			return 0;
		} catch (IOException e) {
			System.out.println(e.getMessage());
			try {
				Files.write(error.toPath(), e.getMessage().getBytes(StandardCharsets.ISO_8859_1));
			} catch (IOException ignored) {
				// the message was printed
			}
			return 1;
		}
	}

	private void process(File file, StringBuilder out) throws IOException {
		List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.ISO_8859_1);
		Deque<Boolean> active = new ArrayDeque<>();
		for (int i = 0; i < lines.size(); i++) {
			String line = lines.get(i);
			boolean on = !active.contains(Boolean.FALSE);
			Matcher directive = DIRECTIVE.matcher(line);
			if (directive.matches()) {
				String word = directive.group(1).toLowerCase();
				String arg = directive.group(2);
				switch (word) {
				case "ifdef":
				case "ifndef":
					active.push(defines.containsKey(arg.toUpperCase()) == word.equals("ifdef"));
					break;
				case "else":
					active.push(!active.pop());
					break;
				case "endif":
					active.pop();
					break;
				case "define":
					if (on) {
						String[] define = arg.split("\\s+", 2);
						defines.put(define[0].toUpperCase(), define.length > 1 ? define[1] : "");
					}
					break;
				case "include":
					if (on) {
						process(find(arg.replaceAll("^[\"<]|[\">]$", ""), file, i + 1), out);
						continue;
					}
					break;
				// Directives other than these, such as #command or #translate, are copied through
				// unapplied in this stub, while the real preprocessor acts on them.
				default:
					out.append(on ? line : "").append('\n');
					continue;
				}
				out.append('\n');
			} else {
				out.append(on ? replace(line) : "").append('\n');
			}
		}
	}

	private File find(String name, File from, int line) throws IOException {
		List<File> folders = new ArrayList<>(includes);
		folders.add(0, from.getAbsoluteFile().getParentFile());
		for (File folder : folders) {
			File[] candidates = folder.listFiles();
			for (File candidate : candidates == null ? new File[0] : candidates) {
				if (candidate.getName().equalsIgnoreCase(name)) {
					return candidate;
				}
			}
		}
		throw new IOException(String.format("%s(%d) Error: include file %s not found", from.getName(), line, name));
	}

	private String replace(String line) {
		for (Map.Entry<String, String> define : defines.entrySet()) {
			line = Pattern.compile("\\b" + Pattern.quote(define.getKey()) + "\\b", Pattern.CASE_INSENSITIVE)
					.matcher(line).replaceAll(Matcher.quoteReplacement(define.getValue()));
		}
		return line;
	}
}

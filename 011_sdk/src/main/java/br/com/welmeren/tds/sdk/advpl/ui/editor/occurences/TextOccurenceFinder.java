/*
 * Highlights every case-insensitive occurrence of the selected text in a source module. initialize
 * reads the whole source, cuts out the selection, scans the source with a quoted regex and stores
 * each match as a location. getOccurrences returns those locations, so initialize must run first.
 */
package br.com.welmeren.tds.sdk.advpl.ui.editor.occurences;

import br.com.welmeren.tds.startup.log.TdsLogging;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.dltk.ast.ASTNode;
import org.eclipse.dltk.ast.declarations.ModuleDeclaration;
import org.eclipse.dltk.ast.parser.IModuleDeclaration;
import org.eclipse.dltk.core.ISourceModule;
import org.eclipse.dltk.core.ModelException;
import org.eclipse.dltk.ui.search.IOccurrencesFinder;

/**
 * Realiza a pesquisa das ocorrencias de uma variavel de forma, meio, bruta
 * (ignorando cases), buscando todas as ocorrencias do texto selecionado no
 * fonte.
 */
public class TextOccurenceFinder implements IOccurrencesFinder {

	private List<OccurrenceLocation> locations;

	public TextOccurenceFinder() {
	}

	@Override
	public String initialize(ISourceModule module, IModuleDeclaration root,
			int offset, int length) {
		// Reset on every call, so results never carry over; the list stays empty after an early
		// return.
		locations = new ArrayList<OccurrenceLocation>();
		String source = extractSourceFrom(module);
		// If the source could not be read it is empty, so any non-empty selection stops here.
		if (offset + length > source.length()) {
			return null;
		}
		String bitToSearch = source.substring(offset, offset + length);

		// Pattern.quote treats regex metacharacters literally; (?i:) ignores case, by default for
		// ASCII only.
		Pattern searchPattern = Pattern.compile("(?i:"
				+ Pattern.quote(bitToSearch) + ")");

		// Selections with at most one character left after trimming are not searched.
		if (bitToSearch.trim().length() > 1) {
			Matcher matcher = searchPattern.matcher(source);
			// Matches never overlap. For example, cVar in 'cVar := CVAR + 1' yields offsets 0 and
			// 8, each of length 4.
			while (matcher.find()) {
				locations.add(createOccurenceLocation(0, matcher.start(),
						matcher.end()));
			}
		}

		return null;
	}

	@Override
	public OccurrenceLocation[] getOccurrences() {
		return locations.toArray(new OccurrenceLocation[locations.size()]);
	}

	/*
	 * Este método extrai o modulo completo (fonte / código) do modulo passado,
	 * para que seja possivel realizar o realce em todo o texto.
	 */
	private String extractSourceFrom(ISourceModule module) {
		try {
			return module.getSource();
		} catch (ModelException e) {
			TdsLogging.getDefault().logError(
					Messages.TextOccurenceFinder_2
							+ Messages.TextOccurenceFinder_3);
			e.printStackTrace();
		}
		return "";
	}

	private ASTNode searchContextNode(IModuleDeclaration module,
			int selectionOffset) {
		OccurencesContextSearcher nodeSearcher = new OccurencesContextSearcher(
				selectionOffset);
		try {
			((ModuleDeclaration) module).traverse(nodeSearcher);
		} catch (Exception e) {
			TdsLogging.getDefault().logError(
					Messages.TextOccurenceFinder_5
							+ Messages.TextOccurenceFinder_6);
			e.printStackTrace();
		}

		return nodeSearcher.getContextNode();

	}

	private OccurrenceLocation createOccurenceLocation(int initialOffset,
			int start, int end) {
		// The caller passes 0 as the initial offset, so start 8 and end 12 give offset 8 and
		// length 4.
		return new OccurrenceLocation(initialOffset + start, end - start, "");
	}

}

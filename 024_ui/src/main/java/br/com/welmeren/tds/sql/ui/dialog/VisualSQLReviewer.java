package br.com.welmeren.tds.sql.ui.dialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Serves as the base for turning diagram SQL into generated source text. Subclasses implement
 * prepareQuery and getFunctionCall, and they share the scan for tagged names and the function
 * header builder. A tag is a begin marker, a name and a closing percent sign, matched without
 * regard to case.
 */
public abstract class VisualSQLReviewer {

	protected static final String BEGIN_PARAM = "%EXP:";
	protected static final String END_PARAM = "%";
	protected static final String LINE_SKIP = "\n";
	protected static final String LOCAL = "local ";
	protected static final String COMMA = ",";

	protected IVisualSqlVO vo;

	public VisualSQLReviewer(IVisualSqlVO vo) {
		this.vo = vo;
	}

	public abstract String prepareQuery(String sqlQuery);

	public abstract String getFunctionCall();

	protected List<String> searchParameters(String sqlQuery) {
		return searchTag(sqlQuery, BEGIN_PARAM, END_PARAM);
	}

	/**
	 * Returns the name of every occurrence, duplicates included, in order and in the query's own
	 * case: "A=%exp:cod% AND B=%EXP:Nome%" with "%EXP:" gives [cod, Nome]. A space before the next
	 * % skips that occurrence; if no % follows, the name runs to the end of the query.
	 */
	protected List<String> searchTag(String sqlQuery, String tagBegin, String tagEnd) {
		List<String> tags = new ArrayList<String>();
		String sqlQueryUpperCase = sqlQuery.toUpperCase();

		int index = 0;
		int indexOfExp;
		while ((indexOfExp = sqlQueryUpperCase.indexOf(tagBegin.toUpperCase(), index)) != -1) {
			// Starting one past the tag start skips the tag's own leading %.
			int indexOfParameter = sqlQueryUpperCase.indexOf(tagEnd, indexOfExp + 1); // Procurando a %
			int indexOfBlankSpace = sqlQueryUpperCase.indexOf(" ", indexOfExp + 1); // Procurando o espaço

			if (indexOfBlankSpace != -1 && indexOfBlankSpace < indexOfParameter)
				index = indexOfParameter = indexOfBlankSpace;
			else {
				if (indexOfParameter == -1)
					indexOfParameter = sqlQueryUpperCase.length();

				String parameter = sqlQuery.substring(indexOfExp + tagBegin.length(), indexOfParameter);
				tags.add(parameter);
				index = indexOfParameter;
			}

		}

		return tags;
	}

	/**
	 * Turns the header into a call: parameters [cod, cod, nome], name fn and prefix c yield "fn(
	 * ccod,cnome )".
	 */
	protected String getHeader(final List<String> parameters, String functionName, final String paramPrefix) {
		String functionHeader = getFunctionHeader(parameters, functionName, paramPrefix);
		functionHeader = functionHeader.replaceFirst("static", "").replaceFirst("function", "").trim();

		return functionHeader;
	}

	protected String getFunctionHeader(List<String> parameters, String functionName, String parameterPrefix) {
		StringBuilder builder = new StringBuilder();

		builder.append("static function " + functionName + "( ");

		// LinkedHashSet drops repeated names but keeps first-seen order.
		for (Iterator<String> iterator = new LinkedHashSet<String>(parameters).iterator(); iterator.hasNext();) {
			final String parameter = iterator.next();
			builder.append(parameterPrefix + parameter);

			if (iterator.hasNext()) {
				builder.append(COMMA);
			}
		}

		builder.append(" )");
		builder.append(LINE_SKIP);

		return builder.toString();
	}
}

/*
 * Builds ADVPL source that assembles the diagram query in a string variable. It declares that
 * variable, plus either one empty local per distinct parameter or, with function wrapping, a
 * function header. It then rewrites the %TABLE:, %XFILIAL: and %EXP: tags and %NotDel% into
 * concatenated expressions, and appends each query line as a += of a quoted literal. An upper-case
 * copy of the query is kept in step with each replacement, so tags are found regardless of case.
 */
package br.com.welmeren.tds.sql.ui.dialog;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VisualSQLReviewerADVPL extends VisualSQLReviewer {

	private static final String TAG_FILIAL = "%XFILIAL:";

	private static final String TAG_TABLE = "%TABLE:";

	private final String functionName;

	/**
	 * Set by prepareQuery only when function wrapping is on; null before that.
	 */
	private String functionCallStatement;

	private IVisualSqlVO vo;

	public VisualSQLReviewerADVPL(String functionName, IVisualSqlVO vo) {
		super(vo);
		this.functionName = functionName;
		this.vo = vo;
	}

	@Override
	public String prepareQuery(String sqlQuery) {

		StringBuilder builder = new StringBuilder();

		boolean isStaticFunction = vo.isEncapsulate();
		String variableName = vo.getVariable();
		String parameterPrefix = vo.getParameterPrefix();

		String sqlQueryUpperCase = sqlQuery.toUpperCase();

		List<String> parameters = searchParameters(sqlQuery);
		List<String> tables = searchTag(sqlQuery, TAG_TABLE, END_PARAM);
		List<String> filiais = searchTag(sqlQuery, TAG_FILIAL, END_PARAM);

		// Without wrapping, variable cQuery, prefix c and parameter cod give local cQuery := ""
		// and local ccod := "", each followed by a blank line.
		if (!isStaticFunction) {
			builder.append(LOCAL + variableName + " := \"\"" + LINE_SKIP + LINE_SKIP);

			for (Iterator<String> iterator = new LinkedHashSet<String>(parameters).iterator(); iterator.hasNext();) {
				String parameter = iterator.next();

				builder.append(LOCAL + parameterPrefix + parameter + " := \"\"");

				if (iterator.hasNext()) {
					builder.append(LINE_SKIP);
				} else {
					builder.append(LINE_SKIP + LINE_SKIP);
				}
			}
		} else {

			// Parameters become function arguments here, so no locals are declared for them.
			builder.append(getFunctionHeader(parameters, this.functionName, parameterPrefix));
			builder.append(LOCAL + variableName + " := \"\"" + LINE_SKIP + LINE_SKIP);

			functionCallStatement = super.getHeader(parameters, this.functionName, parameterPrefix);

		}

		for (String table : tables) {
			// Each list entry replaces one occurrence, and the list keeps duplicates, so a table
			// tagged twice is rewritten twice.
			int indexOfTable = sqlQueryUpperCase.indexOf(TAG_TABLE + table.toUpperCase() + END_PARAM);
			int parameterStringLength = TAG_TABLE.length() + table.toUpperCase().length();
			if (indexOfTable != -1) {
				// The + 1 takes in the closing %: %TABLE:SA1% starting at i ends before i + 7 + 3
				// + 1.
				int indexOfLastPosition = indexOfTable + parameterStringLength + 1;
				String parameterExpression = sqlQuery.substring(indexOfTable, indexOfLastPosition);
				String parameterReplaced = "\" + RetSQLName(\"" + table + "\") + \"";
				sqlQuery = sqlQuery.replaceFirst(Pattern.quote(parameterExpression), Matcher.quoteReplacement(parameterReplaced));
				// The same edit on the upper-case copy keeps its positions in step with sqlQuery
				// for the next lookups.
				sqlQueryUpperCase = sqlQueryUpperCase.replaceFirst(Pattern.quote(parameterExpression.toUpperCase()),
						Matcher.quoteReplacement(parameterReplaced.toUpperCase()));
			}
		}

		for (String filial : filiais) {
			int indexOfFilial = sqlQueryUpperCase.indexOf(TAG_FILIAL + filial.toUpperCase() + END_PARAM);
			int parameterStringLength = TAG_FILIAL.length() + filial.toUpperCase().length();
			if (indexOfFilial != -1) {
				int indexOfLastPosition = indexOfFilial + parameterStringLength + 1;
				String parameterExpression = sqlQuery.substring(indexOfFilial, indexOfLastPosition);
				String parameterReplaced = "\" + xFilial(\"" + filial + "\") + \"";
				sqlQuery = sqlQuery.replaceFirst(Pattern.quote(parameterExpression), Matcher.quoteReplacement(parameterReplaced));
				sqlQueryUpperCase = sqlQueryUpperCase.replaceFirst(Pattern.quote(parameterExpression.toUpperCase()),
						Matcher.quoteReplacement(parameterReplaced.toUpperCase()));
			}
		}

		for (String parameter : parameters) {
			int indexOfParameter = sqlQueryUpperCase.indexOf(BEGIN_PARAM + parameter.toUpperCase() + END_PARAM);

			if (indexOfParameter != -1) {
				int parameterStringLength = BEGIN_PARAM.length() + parameter.toUpperCase().length();
				int indexOfLastPosition = indexOfParameter + parameterStringLength + 1;
				String parameterExpression = sqlQuery.substring(indexOfParameter, indexOfLastPosition);
				// With prefix c, %EXP:cod% becomes " + ___SQLGetValue(ccod) + ", which closes the
				// literal around the call.
				String parameterReplaced = "\" + ___SQLGetValue(" + parameterPrefix + parameter + ") + \"";

				sqlQuery = sqlQuery.replaceFirst(Pattern.quote(parameterExpression), Matcher.quoteReplacement(parameterReplaced));
				sqlQueryUpperCase = sqlQueryUpperCase.replaceFirst(Pattern.quote(parameterExpression.toUpperCase()),
						Matcher.quoteReplacement(parameterReplaced.toUpperCase()));
			}
		}

		// Case-insensitive, and replaces every %NotDel%, unlike the tag loops above.
		sqlQuery = sqlQuery.replaceAll("(?i)%NotDel%", "D_E_L_E_T_ = ' '");

		int currentIndex = 0;
		// With cQuery, the line SELECT * becomes cQuery +=  "SELECT * ", with two spaces after +=.
		String varAssignmentExp = variableName + " += ";
		int indexOf;
		// Each line becomes a "+=" of a quoted string. The trailing space inside each literal
		// keeps words on adjacent lines apart once they are concatenated.
		// A '\r' before the line break (CRLF text) is left out of the literal.
		while ((indexOf = sqlQuery.indexOf(LINE_SKIP, currentIndex)) != -1) {
			int lineEnd = indexOf > currentIndex && sqlQuery.charAt(indexOf - 1) == '\r' ? indexOf - 1 : indexOf;
			builder.append(varAssignmentExp + " \"" + sqlQuery.substring(currentIndex, lineEnd) + " \"" + LINE_SKIP);
			currentIndex = indexOf + 1;
		}

		// The text after the last line break is always emitted; when it is empty the final literal
		// holds one space.
		builder.append(varAssignmentExp + " \"" + sqlQuery.substring(currentIndex) + " \"" + LINE_SKIP);

		// Only the wrapped form returns the variable; the unwrapped form leaves it as a local.
		if (isStaticFunction) {
			builder.append(LINE_SKIP + "return " + variableName);
		}

		return builder.toString();
	}

	@Override
	public String getFunctionCall() {
		return this.functionCallStatement;
	}
}

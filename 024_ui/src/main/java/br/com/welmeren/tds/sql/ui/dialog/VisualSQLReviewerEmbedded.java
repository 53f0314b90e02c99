/*
 * Builds embedded-SQL source that keeps the query as is between beginSQL and endSQL lines, with
 * each %EXP: parameter renamed to carry the configured prefix. Without function wrapping it
 * declares one empty local per distinct parameter. With wrapping, a function header comes first,
 * its call text is stored for getFunctionCall, and a bare return ends the block.
 */
package br.com.welmeren.tds.sql.ui.dialog;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VisualSQLReviewerEmbedded extends VisualSQLReviewer {

	private final String functionName;

	private String functionCallStatement;

	private IVisualSqlVO vo;

	public VisualSQLReviewerEmbedded(String functionName, IVisualSqlVO vo) {
		super(vo);
		this.functionName = functionName;
		this.vo = vo;

	}

	@Override
	public String prepareQuery(String sqlQuery) {

		StringBuilder builder = new StringBuilder();

		boolean isStaticFunction = vo.isEncapsulate();
		String parameterPrefix = vo.getParameterPrefix();

		List<String> parameters = searchParameters(sqlQuery);

		if (!isStaticFunction) {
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

			// A blank line follows the header; unlike the ADVPL reviewer, no query variable is
			// declared.
			builder.append(getFunctionHeader(parameters, this.functionName, parameterPrefix));
			builder.append(LINE_SKIP);

			functionCallStatement = super.getHeader(parameters, functionName, parameterPrefix);
		}

		String sqlQueryUpperCase = sqlQuery.toUpperCase();
		for (String parameter : parameters) {
			int indexOfParameter = sqlQueryUpperCase.indexOf(BEGIN_PARAM + parameter.toUpperCase() + END_PARAM);
			if (indexOfParameter != -1) {
				int parameterStringLength = BEGIN_PARAM.length() + parameter.toUpperCase().length();
				int indexOfLastPosition = indexOfParameter + parameterStringLength + 1;
				String parameterExpression = sqlQuery.substring(indexOfParameter, indexOfLastPosition);
				// With prefix c, %EXP:cod% becomes %EXP:ccod%, so the tag names the declared local
				// or argument.
				String parameterReplaced = BEGIN_PARAM + parameterPrefix + parameter + END_PARAM;

				sqlQuery = sqlQuery.replaceFirst(Pattern.quote(parameterExpression),
						Matcher.quoteReplacement(parameterReplaced));
				sqlQueryUpperCase = sqlQueryUpperCase.replaceFirst(Pattern.quote(parameterExpression.toUpperCase()),
						Matcher.quoteReplacement(parameterReplaced.toUpperCase()));
			}
		}

		builder.append("beginSQL Alias \"${cQueryAlias}\"" + LINE_SKIP);

		// The query goes in unchanged apart from the renamed tags, its line breaks included.
		builder.append(sqlQuery);
		builder.append("\nendSQL" + LINE_SKIP);

		if (isStaticFunction) {
			builder.append("\nreturn");
		}

		return builder.toString();
	}

	/**
	 * Null unless prepareQuery ran with function wrapping on.
	 */
	@Override
	public String getFunctionCall() {
		return this.functionCallStatement;
	}

}

/*
 * Base documentation provider in which subclasses render member docs. getInfo looks the trimmed
 * text up among RpoProposalsManager's default functions. For a match it builds HTML: the bold name
 * with its parameters, a rule, then labelled lines for the name, the parameters and the local
 * name. Text that names no default function yields null.
 */
package br.com.welmeren.tds.sdk.ui.documentation;

import br.com.welmeren.tds.sdk.completion.RpoProposalsManager;
import br.com.welmeren.tds.sdk.ui.Messages;
import br.com.welmeren.tds.server.IFunction;

import java.io.Reader;
import java.io.StringReader;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.dltk.core.IMember;
import org.eclipse.dltk.ui.documentation.IScriptDocumentationProvider;

public abstract class SdkScriptDocumentationProvider implements IScriptDocumentationProvider {

	/** The documentation of a member of the language, as HTML. */
	public abstract StringBuffer generateElementDoc(IMember element);

	@Override
	public Reader getInfo(String content) {
		StringBuffer html = new StringBuffer();
		Map<String, IFunction> defaultFunctions = RpoProposalsManager.getInstance().getDefaultFunctions();

		// Lookup uses the trimmed text, so " foo " finds "foo".
		if (defaultFunctions.containsKey(content.trim())) {
			IFunction function = defaultFunctions.get(content.trim());

			html.append("<b>" + function.getName() + "</b>");

			html.append(generateParametersInfo(function));

			html.append("<br/>");
			html.append("<hr/>");
			html.append("<br/>");

			html.append(Messages.SdkScriptDocumentationProvider_4 + function.getName() + "<br/>");  //$NON-NLS-1$

			html.append(Messages.SdkScriptDocumentationProvider_6 + generateParametersInfo(function) + "<br/>");  //$NON-NLS-1$

			html.append(Messages.SdkScriptDocumentationProvider_8 + function.getLocalFunction().getLocalName() + "<br/>");  //$NON-NLS-1$

			return new StringReader(html.toString());
		}

		return null;
	}

	/**
	 * Parameters [a, b] give " ( a, b ) ", and a null or empty list gives "".
	 */
	private String generateParametersInfo(IFunction function) {
		StringBuffer content = new StringBuffer();
		if (function.getParams() != null && function.getParams().size() > 0) {
			content.append(" ( ");
			Iterator<String> iterator = function.getParams().iterator();

			while (iterator.hasNext()) {
				String param = iterator.next();
				content.append(param);

				if (iterator.hasNext()) {
					content.append(", ");
				}
			}
			content.append(" ) ");
		}

		return content.toString();
	}

}

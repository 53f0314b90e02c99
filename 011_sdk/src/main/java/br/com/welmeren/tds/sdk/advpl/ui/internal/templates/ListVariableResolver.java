package br.com.welmeren.tds.sdk.advpl.ui.internal.templates;

import java.util.List;
import java.util.Map;

import org.eclipse.jface.text.templates.TemplateContext;
import org.eclipse.jface.text.templates.TemplateVariable;
import org.eclipse.jface.text.templates.TemplateVariableResolver;

/**
 * Uma variável de lista, que é lida de forma específica, esta definição deve
 * seguir o seguinte padrão:
 * <code>${variable_name:list(template, separator, lastSeparator)}</code>
 * <ul>
 * <li><code>list</code>, palavra reservada para identificar a variável</li>
 * <li><code>variable_name</code>, identifica o nome da variável</li>
 * <li><code>template</code>, informe o padrão, onde <code>$${chave}</code> é
 * substituído pelo valor correspondente de cada elemento</li>
 * <li><code>separator</code>, separador entre os elementos (opcional)</li>
 * <li><code>lastSeparator</code>, texto após o último elemento (opcional)</li>
 * </ul>
 * <p>
 * Exemplo:
 * <code>${variable_name:list('it $${column1} mv $${column2}', ', ')}</code>
 * </p>
 */
public class ListVariableResolver extends TemplateVariableResolver {

	public ListVariableResolver() {
		super("list", Messages.ListVariableResolver_1);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * org.eclipse.jface.text.templates.TemplateVariableResolver#resolve(org.eclipse
	 * .jface.text.templates.TemplateVariable,
	 * org.eclipse.jface.text.templates.TemplateContext)
	 */
	@Override
	public void resolve(final TemplateVariable variable, final TemplateContext context) {
		// Without parameters the variable's value is left to the base resolver.
		if (variable.getVariableType().getParams().size() > 0) {
			final List<?> params = variable.getVariableType().getParams();
			// Only works with an AdvplTemplateContext; any other context type fails the cast.
			List<Map<String, String>> values = ((AdvplTemplateContext) context).getListVariable(variable.getName());
			StringBuffer buffer = new StringBuffer();

			if (values != null) {
				String elementSeparator = "";
				String lastElementSeparator = "";

				if (params.size() > 1) {
					elementSeparator = (String) params.get(1);
					if (params.size() > 2) {
						lastElementSeparator = (String) params.get(2);
					}
				}

				for (int i = 0; i < values.size(); i++) {
					Map<String, String> map = values.get(i);
					// The pattern is reread for each element. Placeholders whose key is missing
					// from the element stay in the output as written.
					String template = (String) params.get(0);

					for (Map.Entry<String, String> value : map.entrySet()) {
						template = template.replace("$${" + value.getKey() + "}", value.getValue());
					}

					buffer.append(template);
					// Example: elements a, b, c with separator ", " and last ";" give "a, b, c;".
					// An empty list gives "".
					if (i < (values.size() - 1)) {
						buffer.append(elementSeparator);
					} else {
						buffer.append(lastElementSeparator);
					}
				}
			}
			// Turns the two-character sequence \n written in the parameters into real line breaks.
			variable.setValue(buffer.toString().replace("\\n", "\n"));
		}
		super.resolve(variable, context);
	}

}

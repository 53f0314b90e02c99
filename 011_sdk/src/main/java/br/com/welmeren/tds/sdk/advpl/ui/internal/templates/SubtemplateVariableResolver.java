/*
 * Expands ${name:template(id)} by evaluating the template registered under that id in the current
 * context and setting the result as the variable's value. If the context holds a list under the
 * variable name, the sub-template is evaluated once per element, with that element's keys set as
 * variables for that pass, and the pieces are joined with optional separators. Otherwise it is
 * evaluated once if the scalar variable is defined, and gives empty text if not. An evaluation
 * error is logged, and the exception message appears in the output in its place.
 */
package br.com.welmeren.tds.sdk.advpl.ui.internal.templates;

import br.com.welmeren.tds.sdk.advpl.SdkAdvplActivator;
import br.com.welmeren.tds.sdk.ui.SdkUIUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.Assert;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.dltk.ui.util.CodeGeneration;
import org.eclipse.jface.text.templates.Template;
import org.eclipse.jface.text.templates.TemplateContext;
import org.eclipse.jface.text.templates.TemplateVariable;
import org.eclipse.jface.text.templates.TemplateVariableResolver;

/**
 * Uma variável de sub-template, que é lida de forma específica, esta definição
 * deve seguir o seguinte padrão: <code>${variable_name:template(id)}</code>
 * <ul>
 * <li><code>template</code>, palavra reservada para identificar a
 * variável</li>
 * <li><code>id</code>, identifica a template a ser aplicada</li>
 * </ul>
 */
public class SubtemplateVariableResolver extends TemplateVariableResolver {

	private static final String[] EMPTY_STRING_ARRAY = new String[0];

	public SubtemplateVariableResolver() {
		super("template", Messages.SubtemplateVariableResolver_1);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see org.eclipse.jface.text.templates.TemplateVariableResolver#resolve(org.
	 * eclipse.jface.text.templates.TemplateVariable,
	 * org.eclipse.jface.text.templates.TemplateContext)
	 */
	@Override
	public void resolve(final TemplateVariable variable, final TemplateContext context) {
		// Without a parameter there is no template id, so only super.resolve runs.
		if (variable.getVariableType().getParams().size() > 0) {
			final List<?> params = variable.getVariableType().getParams();
			final String templateId = (String) params.get(0);
			String result = null;

			final AdvplTemplateManager manager = AdvplTemplateManager.getInstance();
			Template template = manager.getCodeTemplate().findTemplateById(templateId);

			// Throws AssertionFailedException naming the id when no template is registered under
			// it.
			Assert.isNotNull(template, String.format(Messages.SubtemplateVariableResolver_2, templateId));

			try {
				result = CodeGeneration.evaluateTemplate(context, template, EMPTY_STRING_ARRAY);
			} catch (CoreException e) {
				final IStatus status = SdkUIUtil.createStatus(e, "br.com.welmeren.tds.sdk.advpl");
				SdkAdvplActivator.getDefault().getLog().log(status);
				result = e.getMessage();
			}

			final String varName = variable.getName();
			List<Map<String, String>> values = ((AdvplTemplateContext) context).getListVariable(varName);

			if (values != null) {
				final StringBuffer buffer = new StringBuffer();
				String elementSeparator = "";
				String lastElementSeparator = "";

				// Index 1 is not read here; the element separator is parameter 2 and the text
				// after the last element is parameter 3.
				if (params.size() > 2) {
					elementSeparator = (String) params.get(2);
					if (params.size() > 3) {
						lastElementSeparator = (String) params.get(3);
					}
				}

				for (int i = 0; i < values.size(); i++) {
					final Map<String, String> map = values.get(i);

					// A key with no earlier value is saved as null and set back to null
					// afterwards.
					final Map<String, String> saved = new HashMap<String, String>();
					for (Map.Entry<String, String> value : map.entrySet()) {
						// Keys are set into the shared context for this element only; their
						// previous values are restored after the element is expanded.
						saved.put(value.getKey(), context.getVariable(value.getKey()));
						context.setVariable(value.getKey(), value.getValue());
					}

					try {
						result = CodeGeneration.evaluateTemplate(context, template, EMPTY_STRING_ARRAY);
					} catch (CoreException e) {
						final IStatus status = SdkUIUtil.createStatus(e, "br.com.welmeren.tds.sdk.advpl");
						SdkAdvplActivator.getDefault().getLog().log(status);
						result = e.getMessage();
					}

					for (Map.Entry<String, String> value : saved.entrySet()) {
						context.setVariable(value.getKey(), value.getValue());
					}

					// A failed element adds its exception message and the loop goes on with the
					// next element.
					buffer.append(result);

					// Three elements A, B, C with separators ", " and ";" give "A, B, C;".
					if (i < (values.size() - 1)) {
						buffer.append(elementSeparator);
					} else {
						buffer.append(lastElementSeparator);
					}
				}

				result = buffer.toString();
			} else {
				// An undefined scalar variable expands to empty text.
				String value = ((AdvplTemplateContext) context).getVariable(varName);

				result = "";
				if (value != null) {
					try {
						result = CodeGeneration.evaluateTemplate(context, template, EMPTY_STRING_ARRAY);
					} catch (CoreException e) {
						final IStatus status = SdkUIUtil.createStatus(e, "br.com.welmeren.tds.sdk.advpl");
						SdkAdvplActivator.getDefault().getLog().log(status);
						result = e.getMessage();
					}
				}
			}
			if (result != null) {
				// Each literal backslash-n becomes a real newline, as in ListVariableResolver.
				variable.setValue(result.replace("\\n", "\n"));
			}
		}
		super.resolve(variable, context);
	}

}

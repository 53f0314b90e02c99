package br.com.welmeren.tds.sdk.ui.templates;

import org.eclipse.dltk.core.ISourceModule;
import org.eclipse.dltk.ui.templates.ScriptTemplateContext;
import org.eclipse.dltk.ui.templates.ScriptTemplateContextType;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.Position;
import org.eclipse.jface.text.templates.GlobalTemplateVariables;
import org.eclipse.jface.text.templates.TemplateContext;
import org.eclipse.jface.text.templates.TemplateVariableResolver;
import org.osgi.framework.FrameworkUtil;

/**
 * Template context type of the languages' code templates; its contexts fill the documentation variables of
 * the element at the insertion point ({@link SDKTemplateContext}).
 */
public class CodeTemplateContextType extends ScriptTemplateContextType {

	public CodeTemplateContextType() {
	}

	public CodeTemplateContextType(final String contextName) {
		super(contextName);
	}

	@Override
	public ScriptTemplateContext createContext(final IDocument document, final int completionPosition,
			final int length, final ISourceModule sourceModule) {
		return new SDKTemplateContext(this, document, completionPosition, length, sourceModule);
	}

	@Override
	public ScriptTemplateContext createContext(final IDocument document, final Position position,
			final ISourceModule sourceModule) {
		return new SDKTemplateContext(this, document, position, sourceModule);
	}

	/** A variable with a fixed name, left as its name for the user to fill in. */
	public static class CodeTemplateVariableResolver extends TemplateVariableResolver {

		public CodeTemplateVariableResolver(final String name, final String description) {
			super(name, description);
		}

		@Override
		protected String resolve(final TemplateContext context) {
			return getType();
		}
	}

	/** ${user}: the name of the user running the program. */
	public static class UserVariableResolver extends GlobalTemplateVariables.User {
	}

	/** ${tdsVersion}: the version of the SDK UI bundle. */
	public static class TdsVersionVariableResolver extends TemplateVariableResolver {

		public TdsVersionVariableResolver() {
			super("tdsVersion", "tdsVersion"); //$NON-NLS-1$ //$NON-NLS-2$
		}

		@Override
		protected String resolve(final TemplateContext context) {
			return FrameworkUtil.getBundle(CodeTemplateContextType.class) == null ? "" //$NON-NLS-1$
					: FrameworkUtil.getBundle(CodeTemplateContextType.class).getVersion().toString();
		}
	}
}

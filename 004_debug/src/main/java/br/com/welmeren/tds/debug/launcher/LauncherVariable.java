/*
 * Holds an extension-supplied variable's id, name and description, and passes resolving to its
 * ILauncherVariableResolver under the name rather than the id.
 */
package br.com.welmeren.tds.debug.launcher;

/**
 * A variable of the extension point br.com.welmeren.debug.launcherVariable, used as ${name} in a
 * launch configuration.
 */
public class LauncherVariable {

	private String id;
	private String name;
	private String description;
	private ILauncherVariableResolver resolver;

	public String getId() {
		return id;
	}

	public void setId(final String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(final String description) {
		this.description = description;
	}

	public void setResolver(final ILauncherVariableResolver resolver) {
		this.resolver = resolver;
	}

	public Object resolve(final Object args) {
		// setResolver must be called first; without a resolver this throws NullPointerException.
		return resolver.resolve(name, args);
	}

	@Override
	public String toString() {
		return name;
	}
}

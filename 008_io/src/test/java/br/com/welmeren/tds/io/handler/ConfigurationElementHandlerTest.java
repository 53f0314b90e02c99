/*
 * Maps a fake extension element onto an annotated class. The root element carries port and kind
 * attributes plus a child list found under the field's own name. The test checks that string
 * attributes become int and char fields and that children become list items.
 */
package br.com.welmeren.tds.io.handler;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.eclipse.core.runtime.IConfigurationElement;
import org.junit.Test;

public class ConfigurationElementHandlerTest {

	@XmlRootElement
	public static class Child {
		@XmlAttribute
		private String name;

		public void setName(final String name) { this.name = name; }
	}

	public static class Server {
		@XmlAttribute
		private int port;
		@XmlAttribute
		private char kind;
		@XmlElement
		private List<Child> children;

		public void setPort(final int port) { this.port = port; }
		public void setKind(final char kind) { this.kind = kind; }
		public void setChildren(final List<Child> children) { this.children = children; }
	}

	/**
	 * Builds an element as a dynamic proxy. getName returns the name and getAttribute looks up the
	 * map. getChildren with no argument returns an empty array, and with a name returns the
	 * matching children or an empty array. Every other method returns null.
	 */
	private static IConfigurationElement element(final String name, final Map<String, String> attributes,
			final Map<String, IConfigurationElement[]> children) {
		return (IConfigurationElement) Proxy.newProxyInstance(IConfigurationElement.class.getClassLoader(),
				new Class<?>[] { IConfigurationElement.class }, (proxy, method, args) -> {
					switch (method.getName()) {
					case "getName":
						return name;
					case "getAttribute":
						return attributes.get(args[0]);
					case "getChildren":
						return args == null ? new IConfigurationElement[0]
								: children.getOrDefault(args[0], new IConfigurationElement[0]);
					default:
						return null;
					}
				});
	}

	@Test
	public void mapsIntCharAndDefaultNamedListFields() {
		// The child element is named children, matching the field name, because that @XmlElement
		// gives no name of its own.
		final IConfigurationElement child = element("children", Map.of("name", "a"), Map.of());
		final IConfigurationElement root = element("server", Map.of("port", "8080", "kind", "P"),
				Map.of("children", new IConfigurationElement[] { child }));

		final Server server = ConfigurationElementHandler.mapConfigElementToClass(Server.class, root);

		// The strings "8080" and "P" must arrive as the int 8080 and the char 'P'.
		assertEquals(8080, server.port);
		assertEquals('P', server.kind);
		assertEquals(1, server.children.size());
		assertEquals("a", server.children.get(0).name);
	}
}

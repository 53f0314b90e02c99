/*
 * Common view of RPO elements: each gives a name, one of the four RpoObjectType kinds (each with a
 * display title) and a date as text.
 */
package br.com.welmeren.osgi.messageservice.entity;

/**
 * Elemento do RPO (programa, recurso ou função).
 */
public interface IRpoElement {

	enum RpoObjectType {
		OBJECT("Object"), PROGRAM("Program"), RESOURCE("Resource"), FUNCTION("Function");

		private final String title;

		RpoObjectType(String title) {
			this.title = title;
		}

		public String getTitle() {
			return title;
		}
	}

	String getName();

	RpoObjectType getType();

	String getDateAsString();
}

package br.com.welmeren.tds.server.connector.events;

/**
 * The server asks for the text of a 4GL include; the listener sets it.
 */
public class LogixGetIncludeEvent extends AppServerEvent {

	private final String fileName;
	private String contents;

	public LogixGetIncludeEvent(final String fileName) {
		super(ApplicationServerEventType.LOGIXGETINCLUDE);
		this.fileName = fileName;
	}

	public String getFileName() {
		return fileName;
	}

	public String getContents() {
		return contents;
	}

	public void setContents(final String contents) {
		this.contents = contents;
	}
}

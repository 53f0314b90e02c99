/*
 * Log severities, each carrying a text prefix; only information and warning have a non-empty one.
 */
package br.com.welmeren.tds.startup.log;

public enum MessageKind {

	MSG_DEFAULT (""),
	MSG_INFORMATION("[INFO] "),
	MSG_WARNING("[WARN] "),
	MSG_ERROR("");

	private String prepend;

	MessageKind(String prepend) {
		this.prepend = prepend;
	}

	public String getPrepend() {
		return prepend;
	}

	/**
	 * Maps priority codes to kinds: 4 and 8 both give MSG_ERROR, and any other unlisted number,
	 * e.g. 3, falls back to MSG_DEFAULT.
	 */
	public static MessageKind valueOf(int priority) {
		MessageKind msc;

		switch ( priority ) {
		case 0:
			msc = MSG_DEFAULT;
			break;
		case 1:
			msc = MSG_INFORMATION;
			break;
		case 2:
			msc = MSG_WARNING;
			break;
		case 4:
			msc = MSG_ERROR;
			break;
		case 8:
			msc = MSG_ERROR;
			break;
		default:
			msc = MSG_DEFAULT;
		}
		return (msc);
	}
}

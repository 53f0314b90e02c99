/*
 * Singleton front that passes encript and decript straight to the one TDSStreamInternal it
 * creates.
 */
package utils;

public class TDSStream {

	private static TDSStream TDSStream = new TDSStream();
	private TDSStreamInternal internal;

	private TDSStream() {
		internal = new TDSStreamInternal();
	}

	public static TDSStream getInstance() {
		return TDSStream;
	}

	public String encript(String stream) {
		return internal.encript(stream);
	}

	public String decript(String stream) {
		return internal.decript(stream);
	}
}

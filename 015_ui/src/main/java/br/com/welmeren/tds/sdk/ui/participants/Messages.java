/*
 * Message holder for the participants. The static block fills each public static String field from
 * the bundle named by BUNDLE_NAME, using the field name as the key.
 */
package br.com.welmeren.tds.sdk.ui.participants;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "br.com.welmeren.tds.sdk.ui.participants.messages"; //$NON-NLS-1$
	public static String CompileNewResourceParticipant_0;
	public static String DeleteFromRPOParticipant_0;
	public static String DeleteFromRPOParticipant_4;
	public static String RemoveOldSourceFromParticipant_0;
	public static String TdsDeleteParticipant_0;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private, so the class is only used through its static fields.
	 */
	private Messages() {
	}
}

package br.com.welmeren.tds.server;

/**
 * Name of markers and other preferences of the AdvPL Debug Plugin.
 */
public interface IDebugConstants {
	/**
	 * The NON-NLS markers keep these keys out of translation. Changing a value breaks lookups of
	 * stored markers and preferences.
	 */
	public static final String ADVPL_MARKER_LINE ="AdvPL.lineBreakpointMarker";  //$NON-NLS-1$
	
	public static final String AUTOSKIP_BREAKPOINT = "AUTOSKIP_BREAKPOINT";  //$NON-NLS-1$

	/**Preference Node to store information related to the SmartClients*/
	public static final String PREF_NODE_SMARTCLIENT = "br.com.welmeren.tds.preference.smartClient"; //$NON-NLS-1$

	/**List of all SMARTCLIENTs manified as String.*/
	public static final String ALL_SMARTCLIENTS_AS_STRING = PREF_NODE_SMARTCLIENT + ".allAsString"; //$NON-NLS-1$

}

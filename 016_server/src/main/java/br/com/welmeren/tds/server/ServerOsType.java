package br.com.welmeren.tds.server;

/**
 * Operating system of a server, by the code the server sends in the connection answer.
 */
public enum ServerOsType {
	OS_INVALID(0, "Unknown"), //$NON-NLS-1$
	OS_WIN95(1, "Windows 95"), //$NON-NLS-1$
	OS_WIN98(2, "Windows 98"), //$NON-NLS-1$
	OS_NT4(3, "NT 4.0"), //$NON-NLS-1$
	OS_NT5(4, "NT 5.0"), //$NON-NLS-1$
	OS_LINUX(5, "Linux"), //$NON-NLS-1$
	OS_SOLARIS(6, "Solaris"), //$NON-NLS-1$
	OS_HP(7, "HP"), //$NON-NLS-1$
	OS_ALPHA(8, "Alpha"), //$NON-NLS-1$
	OS_AIX(9, "AIX"), //$NON-NLS-1$
	OS_HPIA64(10, "HP IA64"), //$NON-NLS-1$
	OS_AS400(11, "AS400"), //$NON-NLS-1$
	OS_S390(12, "S390"), //$NON-NLS-1$
	OS_WIN2000(13, "Windows 2000"), //$NON-NLS-1$
	OS_PPC(14, "PPC"), //$NON-NLS-1$
	OS_WINME(15, "Windows ME"), //$NON-NLS-1$
	OS_WINXP(16, "Windows XP"), //$NON-NLS-1$
	OS_WIN2003(17, "Windows 2003 Server"), //$NON-NLS-1$
	OS_VISTA(18, "Windows Vista"), //$NON-NLS-1$
	OS_WIN2008(19, "Windows Server 2008"); //$NON-NLS-1$

	private final int code;
	private final String osName;

	ServerOsType(final int code, final String osName) {
		this.code = code;
		this.osName = osName;
	}

	public String getOsName() {
		return osName;
	}

	/**
	 * @return the type of the code; OS_INVALID for an unknown code.
	 */
	public static ServerOsType valueOf(final int code) {
		for (final ServerOsType type : values()) {
			if (type.code == code) {
				return type;
			}
		}
		return OS_INVALID;
	}
}

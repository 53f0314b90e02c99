/*
 * Gathers integer codes as public static fields of one class, which other code refers to by name.
 * The fields are not final, so any code can reassign them at run time.
 */
package br.com.welmeren.tds.core.server.messages.monitor;

public class MNTConstantes {

	static public int MS_MNTAPPKILLUSER = 1;

	static public int MS_MNTCALLPROC = 2;

	static public int MS_MNTGETSCREEN = 3;

	static public int MS_MNTGETSTATUS = 4;

	static public int MS_MNTKILLUSER = 5;

	static public int MS_MNTMESSAGE = 6;

	static public int MS_MNTPSWADM = 7;

	static public int MS_MNTSETSTATUS = 8;

	static public int MS_MNTSTARTJOB = 9;

	static public int MS_MNTUSERINFO = 10;

	/**
	 * The values run from 1 to 23 with 11 left out, and no field here has that value.
	 */
	static public int MS_MNTUSERSCNT = 12;

	static public int MS_MNTUSERSTACK = 13;

	static public int MS_MNTEVAL = 14;

	static public int MS_MNTCALLPROCEX = 15;

	static public int MS_MNTGETTIMEOUT = 16;

	static public int MS_MNTAPPKILLALL = 17;

	static public int MS_MNTKILLALL = 18;

	static public int MS_MNTMESSAGEALL = 19;

	static public int MS_MNTWORKAREA = 20;

	static public int MS_MNTPULSE = 21;

	static public int MS_MNTGETCALLPROCRET = 22;

	static public int MS_MNTSTOPSERVER = 23;

	/**
	 * 79 lies outside the 1 to 23 run that the other fields follow.
	 */
	static public int MS_MNTUSERS = 79;
}

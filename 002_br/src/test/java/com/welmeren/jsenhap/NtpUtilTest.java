/*
 * Points ntp.server at a loopback UDP port nobody listens on, expects getTime to fail with
 * IllegalStateException, and clears the property so that later code sees no server.
 */
package com.welmeren.jsenhap;

import static org.junit.Assert.fail;

import java.net.DatagramSocket;
import java.net.InetAddress;

import org.junit.Test;

public class NtpUtilTest {

	@Test
	public void unreachableTimeServerFailsTheCheck() throws Exception {
		int port;
		try (DatagramSocket closed = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
			port = closed.getLocalPort();
		}
		System.setProperty("ntp.server", "127.0.0.1:" + port);
		try {
			NtpUtil.getInstance().getTime();
			fail();
		} catch (IllegalStateException e) {
			// no time, no grant
		} finally {
			System.clearProperty("ntp.server");
		}
	}
}

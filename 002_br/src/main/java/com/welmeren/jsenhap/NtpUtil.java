package com.welmeren.jsenhap;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.util.Calendar;
import java.util.Date;

/**
 * Hora da rede (SNTP) lida do servidor de hora indicado pela propriedade de sistema
 * {@code ntp.server} ({@code host} ou {@code host:porta}). Sem servidor ou sem resposta a
 * consulta falha.
 */
public class NtpUtil {

	/** Data-limite da liberação em Linux; já passada. */
	public static final Date LIMIT = new Date(0);

	// Seconds from 1900-01-01 (NTP era) to 1970-01-01.
	private static final long OFFSET_1900 = 2208988800L;

	private static NtpUtil instance;

	private NtpUtil() {
	}

	public static synchronized NtpUtil getInstance() {
		if (instance == null) {
			instance = new NtpUtil();
		}
		return instance;
	}

	public Calendar getTime() {
		String server = System.getProperty("ntp.server", "");
		if (server.isEmpty()) {
			throw new IllegalStateException("ntp.server");
		}
		String[] hostPort = server.split(":");
		byte[] buf = new byte[48];
		buf[0] = 0x1B; // LI 0, version 3, mode 3 (client)
		try (DatagramSocket socket = new DatagramSocket()) {
			socket.setSoTimeout(5000);
			socket.send(new DatagramPacket(buf, buf.length, InetAddress.getByName(hostPort[0]),
					hostPort.length > 1 ? Integer.parseInt(hostPort[1]) : 123));
			DatagramPacket reply = new DatagramPacket(buf, buf.length);
			socket.receive(reply);
			ByteBuffer bb = ByteBuffer.wrap(buf);
			long seconds = bb.getInt(40) & 0xFFFFFFFFL;
			long fraction = bb.getInt(44) & 0xFFFFFFFFL;
			if (reply.getLength() < 48 || seconds == 0) {
				throw new IllegalStateException(server);
			}
			Calendar now = Calendar.getInstance();
			now.setTimeInMillis((seconds - OFFSET_1900) * 1000 + (fraction * 1000 >>> 32));
			return now;
		} catch (IOException e) {
			throw new IllegalStateException(server, e);
		}
	}
}

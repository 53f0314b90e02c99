/*
 * Runs one TCP conversation with a server. connect does a fixed-size handshake that opens the
 * socket, and after that each request message is framed with a length and a signature and written
 * out. Requests go through SendMessage or sendMessageNotSyncronized into SendInternalMessage.
 * Unless a message is marked as ending the exchange, control then passes to InternalManager, which
 * reads server packets, hands each to the listener, and answers those that ask for a response,
 * until a return or ack packet (or an empty or unknown one) stops it. The last packet read is left
 * in memInstream, and SendMessage decodes the reply fields from it into the request object. A
 * one-permit semaphore keeps single packet reads and writes from overlapping, and connect must
 * succeed first because it sets the streams and the connId handle that every message carries.
 */
package br.com.welmeren.tds.core.server.lib_comm;

import br.com.welmeren.tds.core.helpers.ExecutionMessageListener;
import br.com.welmeren.tds.core.helpers.WELMERENServerRpoInfoInternal;
import br.com.welmeren.tds.core.helpers.WelmerenClassListInternal;
import br.com.welmeren.tds.core.server.lib_base.ByLog;
import br.com.welmeren.tds.core.server.lib_base.Mschar;
import br.com.welmeren.tds.core.server.lib_base.Msdatetime;
import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.MshandleT;
import br.com.welmeren.tds.core.server.lib_base.Msint;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.Msuint;
import br.com.welmeren.tds.core.server.lib_base.StringList;
import br.com.welmeren.tds.core.server.lib_base.TBinaryBuffer;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_base.TQuitException;
import br.com.welmeren.tds.core.server.messages.MESSAGE_MS_APPSTARTED;
import br.com.welmeren.tds.core.server.messages.MESSAGE_MS_DBGCOMPILE;
import br.com.welmeren.tds.core.server.messages.MESSAGE_MS_DBGENDBUILD;
import br.com.welmeren.tds.core.server.messages.MESSAGE_MS_DBGGETCOMPPARS;
import br.com.welmeren.tds.core.server.messages.MESSAGE_MS_DBGPSWADM;
import br.com.welmeren.tds.core.server.messages.MESSAGE_MS_DBGSAVERES;
import br.com.welmeren.tds.core.server.messages.MESSAGE_MS_DBGSTARTBUILD;
import br.com.welmeren.tds.core.server.messages.MESSAGE_MS_MNTPSWADM;
import br.com.welmeren.tds.core.server.messages.MESSAGE_MS_MNTPULSESERVER;
import br.com.welmeren.tds.core.server.messages.MESSAGE_MS_NULLMSG;
import br.com.welmeren.tds.core.server.messages.MESSAGE_MS_PULSESERVER;
import br.com.welmeren.tds.core.server.messages.MS_MNTCALLPROCEX;
import br.com.welmeren.tds.core.server.messages.Message_Ms_DbgDisconnect;
import br.com.welmeren.tds.core.server.messages.Message_Ms_DbgGetEnv;
import br.com.welmeren.tds.core.server.messages.Message_Ms_DbgGetEnv4GL;
import br.com.welmeren.tds.core.server.messages.Message_Ms_DbgGetStack;
import br.com.welmeren.tds.core.server.messages.Message_Ms_DbgSetBreakPoint;
import br.com.welmeren.tds.core.server.messages.Message_Ms_DbgSyncObjects;
import br.com.welmeren.tds.core.server.messages.Message_ms_dbggetusers;
import br.com.welmeren.tds.core.server.messages.ReceiveMessageFactory;
import br.com.welmeren.tds.core.server.messages.TConstantes;
import br.com.welmeren.tds.core.server.messages.message_ms_dbgapplypatch;
import br.com.welmeren.tds.core.server.messages.message_ms_dbgapplytemplate;
import br.com.welmeren.tds.core.server.messages.message_ms_dbgcleanup;
import br.com.welmeren.tds.core.server.messages.message_ms_dbgcompilex4gl;
import br.com.welmeren.tds.core.server.messages.message_ms_dbgcreatetemplate;
import br.com.welmeren.tds.core.server.messages.message_ms_dbgdefragrpo;
import br.com.welmeren.tds.core.server.messages.message_ms_dbgdelprg;
import br.com.welmeren.tds.core.server.messages.message_ms_dbgdisassembly;
import br.com.welmeren.tds.core.server.messages.message_ms_dbgeval;
import br.com.welmeren.tds.core.server.messages.message_ms_dbgfilecopy;
import br.com.welmeren.tds.core.server.messages.message_ms_dbggenpatch;
import br.com.welmeren.tds.core.server.messages.message_ms_dbggetapversion;
import br.com.welmeren.tds.core.server.messages.message_ms_dbggetbuild;
import br.com.welmeren.tds.core.server.messages.message_ms_dbggetclass;
import br.com.welmeren.tds.core.server.messages.message_ms_dbggetfunc;
import br.com.welmeren.tds.core.server.messages.message_ms_dbggetfuncrpo;
import br.com.welmeren.tds.core.server.messages.message_ms_dbggetpatchdir;
import br.com.welmeren.tds.core.server.messages.message_ms_dbggetrootpathdirlist;
import br.com.welmeren.tds.core.server.messages.message_ms_dbggetservertype;
import br.com.welmeren.tds.core.server.messages.message_ms_dbggetstatus;
import br.com.welmeren.tds.core.server.messages.message_ms_dbggetstruct;
import br.com.welmeren.tds.core.server.messages.message_ms_dbggetwsdl;
import br.com.welmeren.tds.core.server.messages.message_ms_dbginiread;
import br.com.welmeren.tds.core.server.messages.message_ms_dbginiwrite;
import br.com.welmeren.tds.core.server.messages.message_ms_dbgiscompiled;
import br.com.welmeren.tds.core.server.messages.message_ms_dbgmap;
import br.com.welmeren.tds.core.server.messages.message_ms_dbgmerdata;
import br.com.welmeren.tds.core.server.messages.message_ms_dbgpatchinfo;
import br.com.welmeren.tds.core.server.messages.message_ms_dbgrpoinfo;
import br.com.welmeren.tds.core.server.messages.message_ms_dbgsndpatchclient;
import br.com.welmeren.tds.core.server.messages.message_ms_dbgstarted;
import br.com.welmeren.tds.core.server.messages.message_ms_dbgsynctable;
import br.com.welmeren.tds.core.server.messages.message_ms_dbgtmpdir;
import br.com.welmeren.tds.core.server.messages.message_ms_dbgvalidpatch;
import br.com.welmeren.tds.core.server.messages.message_ms_mntappkilluser;
import br.com.welmeren.tds.core.server.messages.message_ms_mntgetstatus;
import br.com.welmeren.tds.core.server.messages.message_ms_mntkilluser;
import br.com.welmeren.tds.core.server.messages.message_ms_mntmessage;
import br.com.welmeren.tds.core.server.messages.message_ms_mntsetstatus;
import br.com.welmeren.tds.core.server.messages.message_ms_mntstopserver;
import br.com.welmeren.tds.core.server.messages.message_ms_remotestarted;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;

import javax.management.RuntimeErrorException;

/**
 * 
 * Esta classe será a principal classe que fará o controle de tráfego das mensagens ,ela irá gerir os elementos
 * Streams da conexão.
 * 
 * 
 */
public class TMsgCliManager {
	
	/**
	 * Socket output stream. It is replaced on every connect and set to null by close or by a
	 * refused handshake.
	 */
	private DataOutputStream BufferOut;
	/**
	 * Socket input stream, read by the handshakes and by ReceiveDataPack. ReceiveDataPack also
	 * locks on this object while it reads one packet.
	 */
	protected DataInputStream BufferIn;
	/**
	 * Body of the last packet read by ReceiveDataPack, positioned just past its size, handle and
	 * message id. SendMessage decodes a waiting message's reply from here.
	 */
	private TMemoryStream memInstream;
	/**
	 * Local host name forced to exactly 32 characters by setLength, so the handshake field has a
	 * fixed width before its zero terminator.
	 */
	private StringBuilder computerName;
	/**
	 * Handle put on every outgoing message. connect sets it to 1 only after the server accepts,
	 * and some methods such as getServerIni skip sending while it is still null.
	 */
	protected MshandleC connId;
	/**
	 * Reached only through the private accessors further down.
	 */
	private String serverID;
	private InetAddress address;
	private int port;
	private Socket sock;
	/**
	 * Byte 16 of the last handshake reply read by connect or connectSSIM; it stays 0 until one of
	 * them has run.
	 */
	private int OSType = 0;
	/**
	 * Receiver of every server-initiated message; ExecMessage calls it once per packet inside
	 * InternalManager.
	 */
	private ExecutionMessageListener execMessageListener;
	/**
	 * One permit. SendInternalMessage holds it for one framed write and ReceiveNextMsgPack holds
	 * it for one packet read, so this client never writes and reads a packet at the same moment.
	 */
	private Semaphore semaphore = new Semaphore(1);
	
	
	/**
	 * Only stores the target and listener; no socket exists until connect or connectSSIM runs.
	 */
	public TMsgCliManager(InetAddress address, int port,
			ExecutionMessageListener l) {
		this.address=address;
		this.port = port;
		execMessageListener = l;
	}
	/**
	 * @return the oSType
	 */
	public int getOSType()
	{
		return OSType;
	}
	/**
	 * 
	 * @param ConnType 
	 *            tipo de conexão.
	 * @param timestamp
	 *            carimbo enviado no handshake.
	 * @throws IOException 
	 */
	public synchronized void connect(int ConnType, String timestamp) throws IOException{
		
		/*   conexão   -> database protocolo de autenticação ativado
		 * 3 :  Default */
	    computerName = new StringBuilder(33);
	    // setLength(32) cuts longer names and pads shorter ones with '\0' characters. For example,
	    // a 10-character host name is followed by 22 zero chars, and the terminator written later
	    // makes a 33-byte field.
	    computerName.append(InetAddress.getLocalHost().getHostName());
	    computerName.setLength(32);
	    
	    // The OS user name gets the same 32-character fixed width; the handshake writes it twice.
	    StringBuilder userName = new StringBuilder(33);
    	userName.append(System.getProperty("user.name"));
    	userName.setLength(32);
       	    
    	// Proxy.NO_PROXY makes a direct TCP connection whatever the JVM proxy settings are.
    	sock = new Socket(Proxy.NO_PROXY);
		sock.connect(new InetSocketAddress(address, port));
		// Linger on with timeout 0 makes close reset the connection at once instead of draining
		// unsent data.
		sock.setSoLinger(true, 0);
		sock.setKeepAlive(true);
		// Disabling Nagle's algorithm sends small request packets without waiting to batch them.
		sock.setTcpNoDelay(true);
		BufferOut = new DataOutputStream(sock.getOutputStream());
		
		BufferIn = new DataInputStream(sock.getInputStream());
		
		// The handshake is assembled in memory and copied to the socket in a single write followed
		// by one flush.
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		DataOutputStream Buffer = new DataOutputStream(stream);
		
		// Request layout: a fixed literal and a zero, one connection-type byte, the user name
		// twice, the host name and the timestamp, each zero-terminated, and then four fixed bytes.
		Buffer.writeBytes("--ADVANCEDPR-B");
		Buffer.write(0);
		
		// write(int) keeps only the low 8 bits, so ConnType must fit in one byte.
		Buffer.write(ConnType);
		
		Buffer.writeBytes(userName.toString());
		Buffer.write(0);
		
		Buffer.writeBytes(userName.toString());
		Buffer.write(0);
		
		Buffer.writeBytes(computerName.toString());
		Buffer.write(0);
		
		// writeBytes drops the high byte of each char, so the timestamp should contain only
		// single-byte characters.
		Buffer.writeBytes(timestamp);
		Buffer.write(0);
		
		Buffer.write(0);
		Buffer.write(0);
		Buffer.write(3);
		Buffer.write(1);		
		
		stream.writeTo(BufferOut); // envia os dados
		BufferOut.flush();
		
		// The reply is read as a 539-byte block. readFully blocks until all of it arrives and
		// throws EOFException if the server closes first.
		byte[] b = new byte[540];
		
		BufferIn.readFully(b,0,539); // Ler a Resposta
		
		// Reply layout as read here: bytes 0-13 version text, 15 CPU type, 16 OS type, 17 return
		// code, zero-terminated text at 18 (max 255), 273 (max 10) and 283 (max 255), and a flag
		// at 538. Since 18+255=273, 273+10=283 and 283+255=538, the fields follow each other
		// without overlap.
		OSType = b[16];
		
		// new String(byte[],...) decodes with the platform default charset.
		String  Compiler_Version = new String(b,0,14);
		
		
		int CpuType = b[15];
		
		int Return_Code = b[17];// Evento que devemos fazer
		
		// CalcStringLen stops at the first zero byte or at the field width. A full 255-byte field
		// therefore ends exactly where the next field starts.
		String newServer = new String(b,18,CalcStringLen(b,18,255));
		String newTCPIP_Port = new String(b,273,CalcStringLen(b,273,10));
		String ErrorMsg = new String(b,283,CalcStringLen(b,283,255));
		ErrorMsg.trim();
		
		// Indica se a conexão é segura
		boolean Secure = b[538] > 0 ? true : false;

		// A nonzero return code clears the streams, closes the socket and hands the server's error
		// text to the caller as an IOException message.
		if (Return_Code != 0) {
			BufferIn = null;
			BufferOut = null;
			sock.close();
			sock = null;
			throw new IOException(ErrorMsg);
		}

		// connId is set only after the server accepted, so requests sent after a failed connect
		// have no fresh handle.
		connId = new MshandleC();
		connId.setValue(1);
	}
	/**
	 * Método para efetuar uma conexão SSIM
	 * 
	 * @param ConnType
	 * @throws IOException
	 */
	private synchronized void connectSSIM(int ConnType) throws IOException{
		
		/*   conexão   -> database protocolo de autenticação ativado
		 * 3 :  Default */
	    computerName = new StringBuilder(33);
	    // Builds the same fixed-width host and user fields and the same socket options as connect.
	    computerName.append(InetAddress.getLocalHost().getHostName());
	    computerName.setLength(32);
	    
	    StringBuilder userName = new StringBuilder(33);
    	userName.append(System.getProperty("user.name"));
    	userName.setLength(32);
       	    
    	sock = new Socket(Proxy.NO_PROXY);
		sock.connect(new InetSocketAddress(address, port));
		sock.setSoLinger(true, 0);
		sock.setKeepAlive(true);
		sock.setTcpNoDelay(true);
		BufferOut = new DataOutputStream(sock.getOutputStream());
		
		BufferIn = new DataInputStream(sock.getInputStream());
		
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		DataOutputStream Buffer = new DataOutputStream(stream);
		
		Buffer.writeBytes("--ADVANCEDPR-B");
		Buffer.write(0);
		
		Buffer.write(ConnType);
		
		Buffer.writeBytes(userName.toString());
		Buffer.write(0);
		
		Buffer.writeBytes(userName.toString());
		Buffer.write(0);
		
		Buffer.writeBytes(computerName.toString());
		Buffer.write(0);
		
		// Unlike connect, this variant sends a fixed timestamp literal instead of a
		// caller-supplied one.
		Buffer.writeBytes("20090818021511");
		Buffer.write(0);
		
		Buffer.write(0);
		Buffer.write(0);
		Buffer.write(3);
		Buffer.write(1);		
		
		stream.writeTo(BufferOut); // envia os dados
		BufferOut.flush();
		
		byte[] b = new byte[540];
		
		// A single read fills only the bytes already received. Any bytes it does not fill stay
		// zero, and those fields decode as empty strings.
		BufferIn.read(b,0,539); // Ler a Resposta
		
		OSType = b[16];
		
		String  Compiler_Version = new String(b,0,14);
		
		
		int CpuType = b[15];
		
		int Return_Code = b[17];// Evento que devemos fazer
		
		// Servidor e porta para redirecionamento, se informados
		String newServer = new String(b,18,CalcStringLen(b,18,255));
		String newTCPIP_Port = new String(b,273,CalcStringLen(b,273,10));
		String ErrorMsg = new String(b,283,CalcStringLen(b,283,255));
		ErrorMsg.trim();
		
		// Indica se a conexão é segura
		boolean Secure = b[538] > 0 ? true : false;

		// An empty redirect field means this server keeps the client; the return code is not
		// consulted on this path.
		if (newServer.length() == 0)
		{
			connId = new MshandleC();
			connId.setValue(1);
		}
		else
		{
			// The current socket is dropped before the retry, and the retry opens a new one with
			// new streams.
			BufferIn = null;
			BufferOut = null;
			memInstream = null;
			sock.close();
			sock = null;

			
			// The server named another host and port in the reply. The address and port fields are
			// overwritten, so later connects also go there, and the recursion repeats until a
			// reply carries no redirect.
			address = InetAddress.getByName(newServer);
			// Integer.valueOf throws NumberFormatException when the port field is empty or not
			// numeric.
			port = Integer.valueOf(newTCPIP_Port);
			this.connectSSIM(ConnType);

		}

	}
	
	/**
	 * Socket.isConnected stays true after a socket was once connected, so the pulse round trip is
	 * what detects a dead server. The result is false when close has nulled the socket.
	 */
	public boolean isConnected() {
		// The instance lock is reentrant, so the synchronized SendMessage called inside
		// PulseServer runs on this same lock.
		synchronized (this) {
			if (sock == null)
				return false;
			if (sock.isConnected()) {
				return PulseServer();
			}
			return false;
		}
	}

	/**
	 * Same check as isConnected, but it uses the monitor pulse message for monitor-type
	 * connections.
	 */
	public boolean isMonitorConnected() {
		synchronized (this) {
			if (sock == null)
				return false;
			if (sock.isConnected()) {
				return monitorPulseServer();
			}
			return false;
		}
	}
	
	/**
	 * Returns true only when the send returns normally. IOException, InterruptedException and
	 * TQuitException all give false silently, while unchecked exceptions still propagate.
	 */
	public final boolean monitorPulseServer() {
		boolean bStatus = false;

		MESSAGE_MS_MNTPULSESERVER pulse = new MESSAGE_MS_MNTPULSESERVER(connId);

		try {

			SendMessage(pulse);
			bStatus = true;
		} catch (IOException e) {
			bStatus = false;
		} catch (InterruptedException e) {
			bStatus = false;
		} catch (TQuitException e) {
			bStatus = false;
		}
		return bStatus;
	}

	/**
	 * Same contract as monitorPulseServer for the ordinary pulse message, except that each
	 * failure's stack trace is printed.
	 */
	public final boolean PulseServer()
	{
		boolean bStatus = false;
		   
		MESSAGE_MS_PULSESERVER pulse = new MESSAGE_MS_PULSESERVER(connId);
	
		try {
			SendMessage(pulse);
			bStatus = true;
		} catch (IOException e) {
			e.printStackTrace();
			bStatus = false;
		} catch (InterruptedException e) {
			e.printStackTrace();
			bStatus = false;
		} catch (TQuitException e) {
			e.printStackTrace();
			bStatus = false;
		} 
	
		return bStatus;
	}
	
	
	/**
	 * @param buildType
	 * @param defragRPO
	 * @param environment
	 * @return
	 * @throws IOException
	 * @throws TQuitException 
	 * @throws InterruptedException 
	 */
	public MESSAGE_MS_DBGSTARTBUILD startBuild(Msint buildType, Msint defragRPO,
			String environment) throws IOException, InterruptedException, TQuitException {
		// The request object also carries the answer. When the message waits for a reply,
		// SendMessage decodes the server's fields into it, so the caller reads results from the
		// returned object.
		MESSAGE_MS_DBGSTARTBUILD start_msg = new MESSAGE_MS_DBGSTARTBUILD(connId);
		
		start_msg.nBuildType = buildType;
		start_msg.nDefragRpo = defragRPO;
		start_msg.sEnv = environment;
		// The build timestamp is the client's current time in milliseconds.
		start_msg.dtBuild = new Msdatetime(new Date().getTime());
		
		SendMessage(start_msg);
		return start_msg;
	}	
	
	
	public synchronized void close() throws IOException, InterruptedException, TQuitException{
		// Calling close on a closed or never-opened manager does nothing.
		if (sock == null) {
			return;
		}
		try
		{
			// Sends a null message marked as a return through RespondMessage. If it is not an end
			// message, InternalManager runs and drains pending server packets first.
			MESSAGE_MS_NULLMSG null_msg = new MESSAGE_MS_NULLMSG(connId);
			
			RespondMessage(null_msg);
			
			// An interrupt during this pause throws InterruptedException, but the finally block
			// below still clears the streams and closes the socket.
			Thread.sleep(2000);
			
		}
		finally
		{
	
		try{
			
		// These run even if the final send threw, so a failed goodbye still leaves the manager
		// disconnected.
		BufferIn = null;
		BufferOut = null;
		memInstream = null;
		
		
		
		if (sock != null) {
				sock.close();
				sock = null;
		}
		} catch (NullPointerException e) {
			System.err.println("NullPointerException ao fechar o socket.");
		}catch (Exception e)
		{
			System.err.println("Error: TMsgCliManager - close().");
			e.printStackTrace();
		 }
		}
		
	}		
	
	
	
	
	/**
	 * Older handshake used only by connectOLD. It returns the server's return code, or -1 when
	 * connectInternal fails or the exchange throws an IOException.
	 */
	private int HandShake() throws UnknownHostException
	{
		
		/*   conexão   -> database protocolo de autenticação ativado
		 * 3 :  Default */
	    StringBuilder computerName = new StringBuilder(33);
	    computerName.append(InetAddress.getLocalHost().getHostName());
	    computerName.setLength(32);
	    
	    StringBuilder userName = new StringBuilder(33);
    	userName.append(System.getProperty("user.name"));
    	userName.setLength(32);
       	    
    	// connectInternal connects the existing sock field and does not create it, so a socket
    	// object must already be in place.
    	int ret = connectInternal();
    	
    	if (ret != 0)
    		return ret;
    	
		try {
			
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			DataOutputStream Buffer = new DataOutputStream(stream);
			
			Buffer.writeBytes("--ADVANCEDPR-B");
			Buffer.write(0);
			
			Buffer.write(3);
			
			Buffer.writeBytes(userName.toString());
			Buffer.write(0);
			
			Buffer.writeBytes(userName.toString());
			Buffer.write(0);
			
			Buffer.writeBytes(computerName.toString());
			Buffer.write(0);
			
			// Both branches write the same timestamp literal, so the host comparison does not
			// change the bytes sent.
			if(address.getHostAddress().equals("172.16.84.45"))
			{	
				Buffer.writeBytes("20101202100748");		
			}
			else
			{	
				Buffer.writeBytes("20101202100748");
			}
			
			Buffer.write(0);
			
			Buffer.write(0);
			Buffer.write(0);
			Buffer.write(3);
			Buffer.write(1);		
			
			stream.writeTo(BufferOut); // envia os dados
			BufferOut.flush();
			
			byte[] b = new byte[540];
			
			// A single read as in connectSSIM; bytes it does not fill stay zero and decode as
			// empty fields.
			BufferIn.read(b,0,539); // Ler a Resposta
			
			String  Compiler_Version = new String(b,0,14);
			
			int CpuType = b[15];
			
			// This local variable shadows the field, so this path leaves getOSType unchanged.
			int OSType = b[16];
			
			int Return_Code = b[17];// Evento que devemos fazer
			
			String newServer = new String(b,18,CalcStringLen(b,18,255));
			String newTCPIP_Port = new String(b,273,CalcStringLen(b,273,10));
			String ErrorMsg = new String(b,283,CalcStringLen(b,283,255));
			ErrorMsg.trim();
			
			// Indica se a conexão é segura
			boolean Secure = b[538] > 0 ? true : false;

			// Here connId is set before the return code is examined; only connectOLD later treats
			// a nonzero code as a failure.
			connId = new MshandleC();
			connId.setValue(1);

			return Return_Code;
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		
		return -1;
	}
	
	
	/**
	 * Returns 0 once the socket is connected and both streams are opened, and -1 on any
	 * IOException.
	 */
	private int connectInternal() {
		try {
			sock.connect(new InetSocketAddress(address, port));
			sock.setSoLinger(true, 0);
			sock.setKeepAlive(true);
			sock.setTcpNoDelay(true);
			BufferOut = new DataOutputStream(sock.getOutputStream());

			BufferIn = new DataInputStream(sock.getInputStream());
			
			return 0;
		} catch (IOException e) {
			return -1;
		}
		
	}
	/**
	 * True only for the fixed signature value that SendInternalMessage writes at the front of
	 * every packet.
	 */
	private boolean CheckSignature(char sig) {
		boolean ret = true;
		
		if (sig == 0xAB21)
			ret = true;
			else
			ret = false;
		return ret;
		
	}
	/**
	 * Reads one framed packet: a 4-byte length, a 2-byte signature, a repeated 4-byte length, and
	 * then the payload. It returns null when the streams are already cleared.
	 */
	private TReceiveMessage ReceiveDataPack() throws IOException {
		if (BufferIn == null)
			return null;
		
		// Locking on the stream keeps a header and its body from being split between two readers,
		// in addition to the semaphore taken by ReceiveNextMsgPack.
		synchronized (BufferIn) {
			int len;
			ByLog.getInstance().writeLog("ReceiveDataPack - Iniciando leitura do buffer de entrada"); //$NON-NLS-1$
			len = BufferIn.readInt();
			ByLog.getInstance().writeLog("ReceiveDataPack - Quantidade de bytes para ler: " + len); //$NON-NLS-1$
			char signature = BufferIn.readChar();
			
			ByLog.getInstance().writeLog("ReceiveDataPack - Lendo Signature: " + signature + " - Val.: " + (signature == 0xAB21)); //$NON-NLS-1$ //$NON-NLS-2$
			
			// The leading length counts the 2 signature bytes and the 4-byte repeated length plus
			// the payload. Subtracting 6 gives the payload size, so a header value of 106 means
			// 100 payload bytes.
			len -= 6;
			
			if (!CheckSignature(signature))
				throw new IOException(Messages.getString("TMsgCliManager.11")); //$NON-NLS-1$
			
			// A header value below 6 cannot describe a packet and is rejected before any buffer is
			// allocated.
			if (len < 0)
				throw new IOException("Tamanho de pacote inválido: " + len); //$NON-NLS-1$
			
			// The repeated length is read only to skip it; the first value decides how much is
			// read.
			BufferIn.readInt();
			ByLog.getInstance().writeLog("ReceiveDataPack - Quantidade de bytes para ler: " + len);
			// Allocation starts at no more than 8192 bytes and grows only as data actually
			// arrives. For example, a 20000-byte payload is read as 8192, 8192 and 3616.
			ByteArrayOutputStream received = new ByteArrayOutputStream(Math.min(len, 8192));
			byte[] chunk = new byte[Math.min(len, 8192)];
			
			int QtdLido = 0;
			while (QtdLido < len) {
				// read may return fewer bytes than asked, so the loop runs until exactly len bytes
				// are collected. A result of -1 means the server closed mid-packet and raises an
				// IOException.
				int resp = BufferIn.read(chunk, 0, Math.min(chunk.length, len - QtdLido));
				
				if (resp < 0)
					throw new IOException(Messages.getString("TMsgCliManager.12")); //$NON-NLS-1$
				received.write(chunk, 0, resp);
				QtdLido += resp;
			}
			byte[] buffer = received.toByteArray();
			
			// The default-charset string is built only for the log line.
			String bufferAsString = new String(buffer);
			ByLog.getInstance().writeLog("ReceiveDataPack - Buffer lido: " + bufferAsString);
			ByteArrayInputStream msgByteArray = new ByteArrayInputStream(buffer,0,len);
			memInstream = new TMemoryStream();
			memInstream.SetInputStream(new DataInputStream(msgByteArray));
			
		// An empty payload yields null, which ends the InternalManager loop.
		if (memInstream.InBuffer.available() > 0) {
				
				ByLog.getInstance().writeLog("ReceiveDataPack - MemInstream length " + memInstream.InBuffer.available()); //$NON-NLS-1$				
				// The payload opens with its own 4-byte size, which is read only to advance the
				// stream and is not checked against len.
				int tam = memInstream.InBuffer.readInt(); //tamanho do pacote
				
				MshandleC handleC = memInstream.ReadMshandleC(); 
				
				Msmsg msgId = memInstream.ReadMsmsg();
				
				// Condição para finalizar 
				if (msgId.getValue() == TConstantes.MS_RETURN)
				{
					// A return packet ends the exchange. memInstream stays positioned after the
					// id, so SendMessage can decode the reply body from there.
					return null;
				}
				
				// Mensagem não repassada ao cliente
				if(msgId.getValue() == TConstantes.MS_ACKL)
				{
					// An ack packet also ends the loop and never reaches the listener.
					return null;		
				}
				
				// An id the factory does not know gives null, which stops InternalManager just as
				// a return packet does.
				TReceiveMessage msg = newReceiveMessage(msgId.getValue(), handleC);			
				if (msg != null)
					msg.read_conn(memInstream);
				
				return msg;
			}
			
			return null;
		}
	}
	
	
	/**
	 * Builds the message for an id sent by the server; null for an unknown id.
	 */
	protected TReceiveMessage newReceiveMessage(int msgId, MshandleC handle) {
		// A subclass can override this to change which message object an incoming id produces.
		return ReceiveMessageFactory.GetNewMessage(msgId, handle);
	}

	/**
	 * Holds the semaphore for exactly one packet read. If the wait for the permit is interrupted,
	 * the trace is printed and null is returned, which ends InternalManager's loop.
	 */
	private TReceiveMessage ReceiveNextMsgPack() throws IOException
	{
		TReceiveMessage receiveDataPack = null;
		try {
			semaphore.acquire();
			try {
				ByLog.getInstance().writeLogStartProcess("ReceiveNextMsgPack - Recebendo mensagem do servidor");
				receiveDataPack = ReceiveDataPack();
				ByLog.getInstance().writeLogEndProcess("ReceiveNextMsgPack - Mensagem Recebida");
			} finally {
				semaphore.release();
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return receiveDataPack;
	}
	
	/**
	 * Services server-initiated messages until ReceiveNextMsgPack returns null. A response sent
	 * here goes through SendInternalMessage, which can enter this loop again, so nested exchanges
	 * run as recursion on this thread.
	 */
	private void InternalManager() throws IOException, TQuitException, InterruptedException
	{
		TReceiveMessage msg;
		boolean quit = false;
		while (!quit && ((msg = ReceiveNextMsgPack()) != null))
		{
			if(!ExecMessage(msg)){
				quit = false;
				}
			
			// Either flag on the received message is enough to send it back as a reply.
			if (msg.needResponse() || msg.GetResponse())
			{
				RespondMessage(msg);
			}
		}
	}

	
	/**
	 * Calls the listener with timing logged around the call and returns its result unchanged.
	 */
	private boolean ExecMessage(TReceiveMessage msg) throws InterruptedException,
			IOException {
		boolean execMessage = false;
		long start = ByLog.getInstance().writeLogUserStart("ExecMessage - Iniciando processamento da mensagem pelo cliente: " + msg);
		execMessage = execMessageListener.execMessage(msg);
		ByLog.getInstance().writeLogUserEnd("ExecMessage - Processamento de mensagem pelo cliente finalizada", start);
		return execMessage;
	}

	/**
	 * The received message object is reused as its own answer: its id becomes the return id before
	 * it is written back.
	 */
	private void RespondMessage(TReceiveMessage msg) throws IOException, TQuitException, InterruptedException
	{
		long start = ByLog.getInstance().writeLogUserStart("RespondMessage - Enviando resposta ao servidor (Mensagem: " + msg + ")");
		msg.setMsg(TConstantes.MS_RETURN);
		SendInternalMessage(msg);
		ByLog.getInstance().writeLogUserEnd("RespondMessage - Resposta ao servidor enviada (Mensagem: " + msg + ")", start);
	}
	
	/**
	 * Encodes the message, frames it, writes it under the semaphore and then, unless it is an end
	 * message, waits for the server's packets in InternalManager.
	 */
	private void SendInternalMessage(TMessage msg) throws IOException, TQuitException, InterruptedException
	{
		
		try {
			ByLog.getInstance().writeLog("SendInternalMessage - Adquirindo semaforo");
			semaphore.acquireUninterruptibly();
			TMemoryStream memOutstream = new TMemoryStream();
			
			TMemoryStream memtempstream = new TMemoryStream();
			ByLog.getInstance().writeLog("SendInternalMessage - Enviando mensagem: " + msg);
			// The body is encoded into a temporary stream first so that its length can be written
			// ahead of it. For example, a 40-byte body becomes a 44-byte payload.
			msg.write_conn(memtempstream);
			memOutstream.WriteInt(memtempstream.outputLength());
			memtempstream.OutStream.writeTo(memOutstream.OutStream);
			// A message with neither the commit bit nor Wait set is encoded but not written, and
			// the method returns without entering the reply loop.
			if (msg.isBitCommit() || msg.Wait)
			{
				
				char signature = 0xAB21;
				// The outer length is the payload plus 6. A 44-byte payload gives 50, which
				// ReceiveDataPack turns back into 44 by subtracting 6.
				int length = memOutstream.outputLength() + 6;
				
				ByteArrayOutputStream streamtemp = new ByteArrayOutputStream();
				DataOutputStream temp = new DataOutputStream(streamtemp);
				
				// The header order is length, signature, length again, which is the 10-byte prefix
				// ReceiveDataPack expects.
				temp.writeInt(length);
				ByLog.getInstance().writeLog("SendInternalMessage - Enviando pacote: Tamanho = " + length); //$NON-NLS-1$
				
				temp.writeChar(signature);
				
				temp.writeInt(length);
				
				// The header and the payload are two writes to the same stream, and one flush
				// after both sends them on.
				streamtemp.writeTo(BufferOut);
				
				memOutstream.OutStream.writeTo(BufferOut);
				
				BufferOut.flush();

			}
			else return;
		} finally {
			// The permit is released before InternalManager runs, because every nested packet read
			// takes the same single permit again.
			ByLog.getInstance().writeLog("SendInternalMessage - Liberando semaforo");
			semaphore.release();
		}
		
		ByLog.getInstance().writeLog("SendInternalMessage - isMsgEnd: " + msg.isMsgEnd());
		
		// For a message not marked as end, the server's packets are handled here until a return or
		// ack packet arrives, and that packet's body is left in memInstream.
		if (!msg.isMsgEnd())
		{
			ByLog.getInstance().writeLog("SendInternalMessage - Retornando ao InternalManager");
			InternalManager();
		}
	}
	
	
	
	/**
	 * Synchronized on the instance, so one thread's whole request, including any listener
	 * callbacks run inside InternalManager, finishes before another thread's SendMessage starts.
	 */
	protected synchronized void SendMessage(TSendMessage msg) throws IOException, TQuitException, InterruptedException
	{
		long start = ByLog.getInstance().writeLogUserStart("SendMessage: "+msg);
		
		SendInternalMessage(msg);
		
		// Only waiting messages decode a reply, and they read from whatever packet ReceiveDataPack
		// stored last.
		if (msg.Wait)
			msg.read_conn(memInstream);
		
		ByLog.getInstance().writeLogUserEnd("SendMessage: " + msg, start);
	}
	
	
	
	/**
	 * Envia a mensagem sem sincronizar na instância.
	 * @param msg
	 * @throws IOException
	 * @throws TQuitException
	 * @throws InterruptedException
	 */
	private void sendMessageNotSyncronized(TSendMessage msg) throws IOException, TQuitException, InterruptedException
	{
		// Same steps as SendMessage without taking the instance lock, so it can run while another
		// thread is inside SendMessage. The semaphore still keeps individual packet writes and
		// reads apart.
		long start = ByLog.getInstance().writeLogUserStart("sendMessageNotSyncronized: "+msg);
		
		SendInternalMessage(msg);
		
		if (msg.Wait)
			msg.read_conn(memInstream);
		
		ByLog.getInstance().writeLogUserEnd("sendMessageNotSyncronized: " + msg, start);
	}
	
	
	
	
	/**
	 * Returns false for a port of zero or below without touching the network, and true only when
	 * HandShake returns 0.
	 */
	private boolean connectOLD() throws UnknownHostException {
		
		if (port <= 0)
			return false;
		
		
		int  retHandShake = HandShake();
		
		if (retHandShake != 0)
			return false;
		
		
		return true;
	}		
		
	/**
	 * Counts bytes from start until a byte that is zero or negative, or until max_len. For
	 * example, 'a','b',0 gives 2. Bytes of 128 or more are negative in Java and also end the
	 * count.
	 */
	private int CalcStringLen(byte[] b, int start, int max_len)
	{
		    int tam = 0;

			while (tam < max_len && b[start + tam] > 0)
				 tam ++;

			return tam;
	}
	
	
	
	/**
	 * @return the serverID
	 */
	private String getServerID() {
		return serverID;
	}
	/**
	 * @param serverID the serverID to set
	 */
	private void setServerID(String serverID) {
		this.serverID = serverID;
	}
		
		/**
		 * 
		 * @param sProgIni
		 * @param sEnv 
		 * @throws InterruptedException 
		 * @throws TQuitException 
		 */
		private int startProgram(String sProgIni, String sEnv) throws TQuitException, InterruptedException, IOException {
			
			// The message and connection handles are built locally with value 1 rather than taken
			// from the connId field.
			MshandleC id = new MshandleC();
			id.setValue(1);
			
			MshandleC ConnId = new MshandleC();
			ConnId.setValue(1);
		    
			MshandleT debug = new MshandleT();
			debug.setValue(0);
			
			Msint rmtType = new Msint();
			rmtType.setValue(1);
		    
			Msint plug = new Msint();
			plug.setValue(0);

			boolean tier = false;
			
			message_ms_remotestarted start_msg = new message_ms_remotestarted(id);
			
			start_msg.dbgid = debug;
			start_msg.rtype = rmtType;
			start_msg.plugin = plug;
			// Both strings must be non-null, since they are trimmed before sending.
			start_msg.prog = sProgIni.trim();
			start_msg._2tier = tier;
			start_msg.env = sEnv.trim();
			start_msg.key =  " ";
			start_msg.connID = ConnId;
			start_msg.sResH = new Msint(0);
			start_msg.sResW = new Msint(0);
			start_msg.hasError = new Msint(0);
			
			// Returns -5 whenever the send completes without throwing.
			SendMessage(start_msg);
		
			
			
			return -5; 
		}

		/**
		 * @param name
		 * @param msdatetime
		 * @param tBinaryBuffer
		 * @param msuint
		 * @throws IOException 
		 * @throws InterruptedException 
		 */
		public MESSAGE_MS_DBGCOMPILE compile(String name,
				Msdatetime msdatetime, TBinaryBuffer tBinaryBuffer, Msuint msuint) throws IOException, InterruptedException {
			
				// A TQuitException is printed and swallowed, so the message is returned with
				// whatever reply fields were filled. IOException and InterruptedException still
				// propagate.
				MESSAGE_MS_DBGCOMPILE compile_msg = new MESSAGE_MS_DBGCOMPILE(connId);
			
				compile_msg.sFileName = name;
				compile_msg.aFBuffer = tBinaryBuffer; 
				compile_msg.dFDateTime = msdatetime;
				compile_msg.nCheckSum = msuint;
			
				try {
					SendMessage(compile_msg);
				} catch (TQuitException e) {
					e.printStackTrace();
				}
		
				return compile_msg;
		}

		/**
		 * @param environment 
		 * @param scope 
		 * @return
		 * @throws IOException 
		 * @throws InterruptedException 
		 * @throws TQuitException 
		 */
		public List<String> getFunctionsRPO(String environment, String scope) throws IOException, InterruptedException, TQuitException {
	
			// The function list comes from the decoded reply held in the message.
			message_ms_dbggetfuncrpo getFuncsRpo = new message_ms_dbggetfuncrpo(connId);
			
			getFuncsRpo.scope = scope;
			getFuncsRpo.environment = environment;
			
			SendMessage(getFuncsRpo);
				
			return getFuncsRpo.funcs;
		}
		
		/**
		 * 
		 * Retorna o Server.INI montado em uma String
		 * 
		 * @return String contendo o Server.INI
		 * @throws InterruptedException 
		 * @throws TQuitException 
		 * @throws IOException 
		 * 
		 */
		public String getServerIni() throws IOException, InterruptedException, TQuitException
		{
			// With no handshake there is no handle, so an empty string is returned without sending
			// anything.
			if (connId == null)
				return "";
				
			message_ms_dbginiread readIni = new message_ms_dbginiread(connId);
			
			
			SendMessage(readIni);
			// A failed read also returns an empty string, so callers cannot tell a failure from an
			// empty file.
			if (!readIni.bSuccess)
				return "";
			
			return readIni.content;

		}
		
		
		/**
		 * @param fileName
		 * @param msdatetime
		 * @param tBinaryBuffer
		 * @param msuint
		 * @throws IOException 
		 * @throws InterruptedException 
		 */
		public message_ms_dbgcompilex4gl compile4GL(String fileName,
				Msdatetime msdatetime, TBinaryBuffer tBinaryBuffer, Msuint msuint) throws IOException, InterruptedException {
			
				// Same flow as compile, using the message type that carries 4GL sources.
				message_ms_dbgcompilex4gl compile_msg = new message_ms_dbgcompilex4gl(connId);
			
				compile_msg.sFileName = fileName;
				compile_msg.aFBuffer = tBinaryBuffer; 
				compile_msg.dFDateTime = msdatetime;
				compile_msg.nCheckSum = msuint;
			
				try {
					SendMessage(compile_msg);
				} catch (TQuitException e) {
					e.printStackTrace();
				}
		
				return compile_msg;
		}
		
		/**
		 * @param columnsNumbers
		 * @return
		 */
		public ArrayList<ArrayList<String>> getUsers(int columnsNumbers) {
			// usr stays null when the send throws, so callers get null rather than an empty list.
			ArrayList<ArrayList<String>> usr = null;
			
			Message_ms_dbggetusers users = new Message_ms_dbggetusers(connId, columnsNumbers);
			
			try {
				SendMessage(users);
				usr = users.users;
			} catch (IOException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (TQuitException e) {
				e.printStackTrace();
			}
			
			return usr;
		}
		
		
		/**
		 * 
		 * @return
		 * @throws IOException
		 * @throws InterruptedException
		 * @throws TQuitException
		 */
		public ArrayList<ArrayList<String>> getStackTrace() throws IOException, InterruptedException, TQuitException {
			
			// The stack rows are whatever the reply decoding stored in the message.
			Message_Ms_DbgGetStack getStack = new Message_Ms_DbgGetStack(connId);
			
			SendMessage(getStack);
			
			return getStack.listStack;	
		}
		
		/**
		 * @return
		 * @throws IOException 
		 * @throws InterruptedException 
		  * @throws TQuitException 
		 */
		public Map<String, String> getFunctions() throws IOException, InterruptedException, TQuitException {
	
			// The map returned is the one the reply decoding stored in the message.
			message_ms_dbggetfunc getFuncs = new message_ms_dbggetfunc(connId);
			
			
			SendMessage(getFuncs);
			return getFuncs.funcs;
		}
		
		public void debugDisconnect() throws IOException, InterruptedException, TQuitException {
			
			// Sent without the instance lock, so a disconnect can go out while another thread is
			// blocked inside SendMessage.
			Message_Ms_DbgDisconnect msg = new Message_Ms_DbgDisconnect(connId);
			
			sendMessageNotSyncronized(msg);
		}
		
		/**
		 * @param filename
		 * @param tBinaryBuffer
		 * @param msdatetime
		 * @param nCheckSum
		 * @return
		 * @throws IOException 
		 * @throws InterruptedException 
		 * @throws TQuitException 
		 */
		public MESSAGE_MS_DBGSAVERES sendResource(String filename,
				TBinaryBuffer tBinaryBuffer, Msdatetime msdatetime,
				Msint nCheckSum) throws IOException, InterruptedException,
				TQuitException {
			
				// The resource bytes, timestamp and checksum travel in one message, and the caller
				// reads the result from the returned object.
				MESSAGE_MS_DBGSAVERES compile_msg = new MESSAGE_MS_DBGSAVERES(connId);
			
				compile_msg.sFileName = filename;
				compile_msg.dFDateTime = msdatetime; 
				compile_msg.nCheckSum = nCheckSum;
				compile_msg.aFBuffer = tBinaryBuffer;
			
				
				SendMessage(compile_msg);
			
				return compile_msg;
		}
		
		/**
		 * 
		 * @param environment 
		 * @param username 
		 * @param password 
		 * @return
		 * @throws IOException 
		 * @throws InterruptedException 
		 * @throws TQuitException 
		 */
		public MESSAGE_MS_DBGPSWADM loginAdmin(String environment, String username, String password) throws IOException, InterruptedException, TQuitException {
			
			// The caller reads the outcome from the returned message after the reply is decoded.
			MESSAGE_MS_DBGPSWADM psw_msg = new MESSAGE_MS_DBGPSWADM(connId);
			
			psw_msg.sEnvServer = environment;
			psw_msg.sUser = username; 
			psw_msg.sPassword = password; 
			
			SendMessage(psw_msg);
			return psw_msg;
		}
		
		/**
		 * 
		 * @param environment
		 * @param username
		 * @param password
		 * @param monitorKey 
		 * @return
		 * @throws IOException
		 * @throws InterruptedException
		 * @throws TQuitException
		 */
		public MESSAGE_MS_MNTPSWADM loginMonitorAdmin(String environment, String username, String password, String monitorKey) throws IOException, InterruptedException, TQuitException {
			// Two steps: first the app-started message with the environment and monitor key, then
			// the password message carrying a fixed key literal.
			MESSAGE_MS_APPSTARTED app_started = null;
			MESSAGE_MS_MNTPSWADM psw_msg = null;
			
			try{
				
				app_started  = new MESSAGE_MS_APPSTARTED(connId);
				
				app_started.environment = environment;
				app_started.key =monitorKey;
				
				SendMessage(app_started);
				
				psw_msg = new MESSAGE_MS_MNTPSWADM(connId);
				
				// bSuccess is cleared first and set only after both sends return. Any exception is
				// printed instead of thrown, so the caller gets null when the first step fails, or
				// the message with bSuccess false when the second one fails.
				psw_msg.bSuccess = false;
				
				psw_msg.sEnvServer = environment;
				psw_msg.sUser = username; 
				psw_msg.sPassword = password; 
				psw_msg.key = "logix";

				SendMessage(psw_msg);
				
				psw_msg.bSuccess = true;
				
			}catch (Exception exception)
			{
				exception.printStackTrace();
			}
				
			return psw_msg;
		}
		
		/**
		 * 
		 * @return
		 * @throws IOException
		 * @throws InterruptedException
		 * @throws TQuitException
		 */
		public MESSAGE_MS_MNTPSWADM loginMonitorAdmin() throws IOException, InterruptedException, TQuitException {
			// Same two steps without environment, credentials or monitor key. If the first send
			// fails, null is returned.
			MESSAGE_MS_APPSTARTED app_started = null;
			MESSAGE_MS_MNTPSWADM psw_msg = null;
			
			try{
				
				app_started  = new MESSAGE_MS_APPSTARTED(connId);
				
				
				SendMessage(app_started);
				
				psw_msg = new MESSAGE_MS_MNTPSWADM(connId);
				psw_msg.key = "logix";

				SendMessage(psw_msg);
				
				psw_msg.bSuccess = true;
				
			}catch (Exception exception)
			{
				exception.printStackTrace();
			}
				
			return psw_msg;
		}
		
		/**
		 * 
		 * @return
		 * @throws IOException
		 * @throws InterruptedException
		 * @throws TQuitException
		 */
		public char getApVersion() throws IOException, InterruptedException,
				TQuitException {

			// Returns whatever char the reply decoding stored in the message.
			message_ms_dbggetapversion apv_msg = new message_ms_dbggetapversion(
					connId);
			char ApVersion = 0;
			
			SendMessage(apv_msg);
			
			ApVersion = apv_msg.ApVersion;
			
			return ApVersion;
		}
		
		/**
		 * Seta breakpoint (int linha)
		 * 
		 * @param program
		 * @param line
		 * @param create
		 */
		public void synchronizeBreakPoint(String program, int line,boolean create) throws IOException, InterruptedException, TQuitException
		{
			// Uses the same message as setBreakPoint but always sends an empty condition
			// expression.
			Message_Ms_DbgSetBreakPoint msgBreak = null;
			
			msgBreak = new Message_Ms_DbgSetBreakPoint(connId);
			
			msgBreak.programName = program;
			msgBreak.sourceLine = line;
			msgBreak.expression = "";
			msgBreak.toCreate = create;
			
			SendMessage(msgBreak);

		}		
		
		
		/**
		 * 
		 * @throws TQuitException 
		 * @throws InterruptedException 
		 * @throws IOException 
		 */
		public void stopServer() throws IOException, InterruptedException, TQuitException {

			// The request carries only the handle.
			message_ms_mntstopserver stpServer = new message_ms_mntstopserver(connId);

			SendMessage(stpServer);
		}
		
		/**
		 * @param abort
		 * @throws IOException 
		 * @throws InterruptedException 
		 * @throws TQuitException 
		 */
		public void endBuild(boolean abort) throws IOException, InterruptedException, TQuitException {
			MESSAGE_MS_DBGENDBUILD end_msg = new MESSAGE_MS_DBGENDBUILD(connId);
			
			// The abort flag travels in the end message.
			end_msg.setbAbort(abort);
			
			SendMessage(end_msg);
		}

		/**
		 * @param userName
		 * @param computername
		 * @param threadID
		 * @param serverName
		 */
		public void killUser(String userName, String computername, int threadID,
				String serverName) {
			
			// The int thread id is wrapped in a handle. Send failures are printed, not thrown, so
			// the caller never learns whether the kill was delivered.
			message_ms_mntappkilluser killAppUser = new message_ms_mntappkilluser(connId);
		
			killAppUser.sComputerName = computername;
			killAppUser.serverName = serverName;
			killAppUser.sUsrName = userName;
			killAppUser.threadId = new MshandleT(threadID);
			
			try {
				SendMessage(killAppUser);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (TQuitException e) {
				e.printStackTrace();
			}
		}

		/**
		 * @param env
		 * @param patchFile
		 * @return
		 * @throws InterruptedException 
		 * @throws TQuitException 
		 * @throws IOException 
		 */
		public message_ms_dbgvalidpatch validPatch(String env, String patchFile) throws IOException, InterruptedException, TQuitException {
			// The caller reads the validation result from the returned message.
			message_ms_dbgvalidpatch valPatch = new message_ms_dbgvalidpatch(connId);
			
			valPatch.Env = env;
			valPatch.PatchFile = patchFile;
			
			SendMessage(valPatch);
			return valPatch;
		}

		/**
		 * @param environment
		 * @return
		 * @throws InterruptedException 
		 * @throws TQuitException 
		 * @throws IOException 
		 */
		public Map<String, ArrayList<String>> getFunctionMap(String environment) throws IOException, InterruptedException, TQuitException {
			// Sends the same message type as getProgramMap, but this method returns the function
			// map from the reply.
			message_ms_dbgmap mapEnv = new message_ms_dbgmap(connId);
			mapEnv.cEnv = environment;		
			SendMessage(mapEnv);
			return mapEnv.funcMap;
		}

		/**
		 * @return
		 * @throws IOException 
		 * @throws InterruptedException 
		 * @throws TQuitException 
		 */
		public String getBuild() throws IOException, InterruptedException, TQuitException {
			// Returns the build text from the decoded reply.
			message_ms_dbggetbuild getBuild = new message_ms_dbggetbuild(connId);
			
			SendMessage(getBuild);
			
			return getBuild.retBuild;
		}

		/**
		 * @return
		 */
		public  String getServerType() {
			// Returns an empty string when connId is null, when the send throws, or when the reply
			// carries no type. The message object is built even when there is no handle.
			String retorno = "";
			message_ms_dbggetservertype serverType = new message_ms_dbggetservertype(connId);
			try {
				
				if(connId != null)
					SendMessage(serverType);
				
			} catch (IOException e) {
				System.err.println("Não encontrou a mensagem MS_DGBGETSERVERTYPE no servidor");
			} catch (InterruptedException e) {
				System.err.println("Não encontrou a mensagem MS_DGBGETSERVERTYPE no servidor");
			} catch (TQuitException e) {
				System.err.println("Não encontrou a mensagem MS_DGBGETSERVERTYPE no servidor");
			}
				 
			if(serverType.retServerType!= null)
				retorno = serverType.retServerType;
			
			return retorno;
		}

		/**
		 * @param evalEpression
		 * @throws InterruptedException 
		 * @throws TQuitException 
		 * @throws IOException 
		 */
		public message_ms_dbgeval evalExpression(String evalEpression) throws IOException, InterruptedException, TQuitException {
			
			// The evaluation result is read from the returned message.
			message_ms_dbgeval eval = new message_ms_dbgeval(connId);
			eval.expression = evalEpression;
			SendMessage(eval);
			return eval;
		}

		/**
		 * @return
		 * @throws IOException 
		 * @throws InterruptedException 
		 * @throws TQuitException 
		 */
		public String getCompileParameters() throws IOException, InterruptedException, TQuitException {
			// On failure, the server's parameters text is printed to stderr and an empty string is
			// returned.
			MESSAGE_MS_DBGGETCOMPPARS getcom_msg = new MESSAGE_MS_DBGGETCOMPPARS(connId);
			String ret = "";
			
			SendMessage(getcom_msg);
			
			if (getcom_msg.bSuccess){
				ret = getcom_msg.parameters;
			}else {
				System.err.println("***** Erro no retorno de MESSAGE_MS_DBGGETCOMPPARS");
				System.err.println(getcom_msg.parameters);
				System.err.println("--------------------------------------------------");
			}
			
			return ret;
		}

		/**
		 *[CHAMADA PARA CARREGAR OS DADOS DAS CLASSES DO AP7]
		 * 
		 * @return
		 * @throws IOException
		 * @throws InterruptedException
		 * @throws TQuitException
		 */
		public WelmerenClassListInternal  getClasses() throws IOException, InterruptedException, TQuitException {
			// The class list is whatever the reply decoding stored.
			message_ms_dbggetclass getClass = new message_ms_dbggetclass(connId);

			SendMessage(getClass);

			return getClass.listClass;
		}
		
		/**
		 * 
		 * @param env
		 * @param name
		 * @param checkSum
		 * @return
		 */
		public boolean isPreCompiled(String env, String name,long checkSum) {
		
			// The long checksum is wrapped in an Msuint. Any send failure is printed and yields
			// false.
			message_ms_dbgiscompiled dbgvalidcs = new message_ms_dbgiscompiled(connId);
			
			dbgvalidcs.CheckSum = new Msuint();
			dbgvalidcs.CheckSum.setValue(checkSum);
			dbgvalidcs.SourceName = name;
			boolean bRet = false;
			
			try {
				SendMessage(dbgvalidcs);
				bRet = dbgvalidcs.bRet;
			} catch (IOException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (TQuitException e) {
				e.printStackTrace();
			}
			return bRet;
		}

		/**
		 * @param environment
		 * @param folder
		 * @param lDir
		 * @return
		 * @throws InterruptedException 
		 * @throws TQuitException 
		 * @throws IOException 
		 */
		public List<String> getDirectory(String environment, String folder, boolean lDir) throws IOException, InterruptedException, TQuitException {
			ArrayList<String> retDir = null;
			// Sends the environment, the folder and the lDir flag, and returns the listing from
			// the reply.
			message_ms_dbggetpatchdir getDir = new message_ms_dbggetpatchdir(connId);
			getDir.Env = environment;
			getDir.cDir = folder;
			getDir.lDir = lDir;
			
			SendMessage(getDir);
			retDir = getDir.Directory;
			return retDir;
		}

		/**
		 * @param userName
		 * @param computername
		 * @param threadID
		 * @param serverName
		 * @throws IOException 
		 * @throws InterruptedException 
		 * @throws TQuitException 
		 */
		public void killUserImmediate(String userName, String computername,
				MshandleT threadID, String serverName) throws IOException, InterruptedException, TQuitException {
		
			// Unlike killUser, this takes a ready-made thread handle and lets send failures
			// propagate.
			message_ms_mntkilluser killUser = new message_ms_mntkilluser(connId);
			killUser.sComputerName = computername;
			killUser.serverName = serverName;
			killUser.sUsrName = userName;
			killUser.threadId = threadID;
			SendMessage(killUser);
		}

		/**
		 * @param env
		 * @param fileSource
		 * @param fileTarget
		 * @param compac
		 * @return
		 * @throws IOException 
		 * @throws InterruptedException 
		 * @throws TQuitException 
		 */
		public boolean fileCopy(String env, String fileSource, String fileTarget, boolean compac) throws IOException, InterruptedException, TQuitException {
			
			message_ms_dbgfilecopy msgC = new message_ms_dbgfilecopy(connId);
			
			// On non-Windows hosts, a source path without the "l:" prefix is made absolute and
			// prefixed. For example, "src/a.prw" run from /work becomes "l:/work/src/a.prw".
			if(!isWindows() && !fileSource.startsWith("l:")) // nas demais estações / anexa o path do diretório
			{
			
				File file = new File(fileSource);
				
				fileSource = "l:" + file.getAbsolutePath();
			}
			
			msgC.SourceFile = fileSource;
			msgC.TargetFile = fileTarget;
			msgC.compact = compac;
			
		 	SendMessage(msgC);
		 	 	
			return msgC.bRet;
		}
		
		/**
		 * An os.name whose upper-case form contains "WIN" counts as Windows; the "WINDOWS" and
		 * "WIN32" tests both fall within that check.
		 */
		private boolean  isWindows(){
			 
			 String osName = System.getProperty("os.name").toUpperCase();
			
			 if ( osName.contains( "WINDOWS".subSequence(0, 7))
		                || osName.contains( "WIN32" )
		                || osName.contains( "WIN" ))
			     	 	return true;
			
			return false;

		 }

		/**
		 * @param environment
		 * @param exts
		 * @param folder
		 * @param lDir
		 * @return
		 * @throws IOException 
		 * @throws InterruptedException 
		 * @throws TQuitException 
		 */
		public List<String> getRootPathFiles(String environment, StringList exts, String folder, boolean lDir) throws IOException, InterruptedException, TQuitException {
			
			// Like getDirectory, with a list of file extensions as an extra filter.
			message_ms_dbggetrootpathdirlist getDir = new message_ms_dbggetrootpathdirlist(connId);
			
			getDir.Env = environment;
			getDir.cDir = folder;
			getDir.lDir = lDir;
			getDir.fileExtensions = exts;
			
			SendMessage(getDir);
			
			return getDir.Directory;
		}

		/**
		 * @param environment
		 * @return
		 * @throws InterruptedException 
		 * @throws TQuitException 
		 * @throws IOException 
		 */
		public List<List<String>> getProgramMap(String environment) throws IOException, InterruptedException, TQuitException {
			// Sends the same message type as getFunctionMap but returns the program list from the
			// reply.
			message_ms_dbgmap mapEnv = new message_ms_dbgmap(connId);
			mapEnv.cEnv = environment;		
			SendMessage(mapEnv);
			return mapEnv.programList;
		}

		/**
		 * @param canGenerateUpdate
		 * @return
		 * @throws IOException 
		 * @throws InterruptedException 
		 * @throws TQuitException 
		 */
		public message_ms_dbgdefragrpo defragRPO(boolean canGenerateUpdate) throws IOException, InterruptedException, TQuitException {
			// The reply outcome is read from the returned message.
			message_ms_dbgdefragrpo dbgdefragrpo = new message_ms_dbgdefragrpo(connId);
			
			dbgdefragrpo.CanGenerateUpdate = canGenerateUpdate;
			
			SendMessage(dbgdefragrpo);
			
			return dbgdefragrpo;	
		}

		/**
		 * @param stackLevel
		 * @param varName
		 * @return
		 */
		public ArrayList<ArrayList<String>> synchronizeTable(Integer stackLevel,
				String varName) {
			
			// Send failures are printed, and the list is returned in any case from whatever the
			// message field holds.
			message_ms_dbgsynctable env = new message_ms_dbgsynctable(connId);
			
			env.stackLevel  = stackLevel;
			env.varName = varName;
			
			try {
				SendMessage(env);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (TQuitException e) {
				e.printStackTrace();
			}
			
			return env.listVar;
		}

		/**
		 * @param env
		 * @param url
		 * @return
		 * @throws IOException 
		 * @throws InterruptedException 
		 * @throws TQuitException 
		 */
		public message_ms_dbggetwsdl getWSDL(String env, String url) throws IOException, InterruptedException, TQuitException {
			
			// Sends the environment and URL, and returns the message holding the reply.
			message_ms_dbggetwsdl dbgWsdl = new message_ms_dbggetwsdl(connId);
			dbgWsdl.environment  = env;
			dbgWsdl.url = url;
			
			SendMessage(dbgWsdl);
			return dbgWsdl;
		}

		/**
		 * @param programName
		 * @param structName
		 * @throws InterruptedException 
		 * @throws TQuitException 
		 * @throws IOException 
		 */
		public String[][] getStructs(String programName, String structName) throws IOException, InterruptedException, TQuitException {
			
			// The item table comes from the decoded reply.
			message_ms_dbggetstruct getStructItens = new message_ms_dbggetstruct(connId);
			getStructItens.programName = programName;
			getStructItens.structName = structName;
			SendMessage(getStructItens);
			return  getStructItens.structItens; 
		}

		/**
		 * mns_setconnectionstatus
		 * @param status
		 */
		public void setConnectionStatus(boolean status) {
			
			// Send failures are printed and not reported to the caller.
			message_ms_mntsetstatus setStatus = new message_ms_mntsetstatus(connId);
			
			setStatus.bStatus = status;
			
			try {
				SendMessage(setStatus);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (TQuitException e) {
				e.printStackTrace();
			}
		}

		/**
		 * mms_getconnectionstatus
		 * @return
		 */
		public boolean getConnectionStatus() {
			// Returns false both when the server reports false and when the send fails.
			message_ms_dbggetstatus getStatus = new message_ms_dbggetstatus(connId);
			boolean ret = false;
			
			try {
				SendMessage(getStatus);
				ret = getStatus.bStatus;
			} catch (IOException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (TQuitException e) {
				e.printStackTrace();
			}
			
			return ret;
		}

		/**
		 * mms_getconnectionstatus
		 * @return
		 */
		public boolean getMonitorConnectionStatus() {
			// Same contract as getConnectionStatus, using the monitor status message.
			message_ms_mntgetstatus getStatus = new message_ms_mntgetstatus(connId);
			boolean ret = false;
			
			try {
				SendMessage(getStatus);
				ret = getStatus.bStatus;
			} catch (IOException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (TQuitException e) {
				e.printStackTrace();
			}
			
			return ret;
		}

		/**
		 * @param env
		 * @param patchType
		 * @param serverPath
		 * @param localPath
		 * @throws InterruptedException 
		 * @throws TQuitException 
		 * @throws IOException 
		 */
		public void sendPatchToClient(String env, int patchType, String serverPath, String localPath) throws IOException, InterruptedException, TQuitException {
			
			// The server path is lower-cased before sending; the local path is sent as given.
			message_ms_dbgsndpatchclient rcvPatch = new message_ms_dbgsndpatchclient(connId);
			rcvPatch.env = env;
			rcvPatch.PatchType = patchType;
			rcvPatch.sourcePath = serverPath.toLowerCase();
			rcvPatch.targetPath = localPath;
			SendMessage(rcvPatch);
			
		}

		/**
		 * Envia ao servidor um pedido de limpeza para o ambiente.
		 * @param environment
		 * @param type
		 * @throws InterruptedException 
		 * @throws IOException 
		 */
		public void cleanUp(String environment, int type) throws IOException, InterruptedException {
			// Only TQuitException is swallowed; I/O and interrupt failures propagate.
			message_ms_dbgcleanup clean = new message_ms_dbgcleanup(connId);
			clean.Env = environment;
			clean.cleanType = type;
			try {
				SendMessage(clean);
			} catch (TQuitException e) {
				e.printStackTrace();
			}
		}

		/**
		 * Deleta programas do RPO
		 * 
		 * @param programs
		 * @return boolean.
		 * @throws IOException 
		 * @throws InterruptedException 
		 */
		public boolean deletePrograms(List<String> programs) throws IOException, InterruptedException{
			// After a swallowed TQuitException the result is whatever the message's ret field
			// holds.
			message_ms_dbgdelprg tmpDelPrg = new message_ms_dbgdelprg(connId);
			tmpDelPrg.programs = programs;
			try {
				SendMessage(tmpDelPrg);
			} catch (TQuitException e) {
				e.printStackTrace();
			}
			return tmpDelPrg.ret;
		}

		/**
		 * @return ArrayList<ArrayList<String>>
		 *
		 * @throws IOException Signals that an I/O exception has occurred.
		 * @throws InterruptedException the interrupted exception
		 */
		public ArrayList<ArrayList<String>> synchronizeObjects(int stackLevel, String updateVariableValue) throws IOException, InterruptedException
		{
			// The second argument is sent in the message's varName field.
			Message_Ms_DbgSyncObjects msg = new Message_Ms_DbgSyncObjects(connId);
			
			msg.stackLevel = stackLevel;
			msg.varName = updateVariableValue;
			
			try {
				SendMessage(msg);
			} catch (TQuitException e) {
				e.printStackTrace();
			}
			
			return msg.listVar;			
		}

		/**
		 * Metodo utilizado para startar o debugger.
		 * 
		 * @return TMemoryStream
		 * @throws InterruptedException
		 * 
		 * @throws IOException
		 */
		public TMemoryStream startDebugger(boolean multiThread, boolean showProfile) throws IOException,
				InterruptedException {

			// Sent without the instance lock, like debugDisconnect. The profile stream returned is
			// what the reply decoding stored.
			message_ms_dbgstarted dbgstarted_msg = new message_ms_dbgstarted(connId);
			
			dbgstarted_msg.mainDebugger = multiThread;
			dbgstarted_msg.showProfile = showProfile;
			
			try {
				sendMessageNotSyncronized(dbgstarted_msg);
			} catch (TQuitException e) {
				e.printStackTrace();
			}
			
			return dbgstarted_msg.profileInfostream;
		}

		/**
		 * @param compPath
		 * @param outPatch
		 * @param patchType
		 * @param label 
		 * @param itens
		 * @return
		 * @throws IOException
		 * @throws InterruptedException
		 * @throws TQuitException
		 */
		public message_ms_dbggenpatch generatePatch(String compPath, String outPatch,
				int patchType, String label, ArrayList<String> itens) throws IOException, InterruptedException, TQuitException {
			
			// label must not be null, since its length is read.
			message_ms_dbggenpatch genPatch = new message_ms_dbggenpatch(connId);
		 	
			genPatch.PatchMaster = compPath;
			genPatch.Patch = outPatch;
			genPatch.PatchType = patchType;
			
			// An empty label is replaced by the fixed default before sending.
			if(label.length()==0){
				genPatch.Label = "rpo_label";
			}else
				genPatch.Label = label;
			
			// With a null itens list, the program count and item fields keep the message's own
			// defaults.
			if(itens!=null){
				genPatch.CountPrograms = itens.size();
				genPatch.Itens = itens;
			}
			
			SendMessage(genPatch);
			return genPatch;
		}

		/**
		 * @param userName
		 * @param computerName2
		 * @param threadID
		 * @param serverName
		 * @param message
		 */
		public void sendMessageToUser(String userName, String computerName2,
				MshandleT threadID, String serverName, String message){
			
			// Send failures are printed and not reported to the caller.
			message_ms_mntmessage mntMessage = new message_ms_mntmessage(connId);
		
			mntMessage.sComputerName = computerName2;
			mntMessage.serverName = serverName;
			mntMessage.sUsrName = userName;
			mntMessage.threadId = threadID;
			mntMessage.message = message;

			try {
				SendMessage(mntMessage);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (TQuitException e) {
				e.printStackTrace();
			}
		}

		/**
		 * @param environment
		 * @param serverPatch
		 * @param forced
		 * @return
		 * @throws IOException
		 * @throws InterruptedException
		 * @throws TQuitException
		 */
		public message_ms_dbgapplypatch applyPatch(String environment, String serverPatch, boolean forced) throws IOException, InterruptedException, TQuitException {

			// skipOld is the inverse of forced. When forced is false, the suffix is appended to
			// the file name, so "p.ptm" is sent as "p.ptm|FORCEDT".
			message_ms_dbgapplypatch appPatch = new message_ms_dbgapplypatch(connId);
			
			appPatch.Env = environment;
			appPatch.PatchFile = serverPatch;
			appPatch.skipOld = !forced;
			
			
			if(appPatch.skipOld)
			{
				appPatch.PatchFile += "|FORCEDT";
			}
			
			SendMessage(appPatch);
			
			return appPatch;
		}

		/**
		 * Seta breakpoint (int linha)
		 * 
		 * @param line
		 * @param programName
		 * @param toCreate
		 * @param expression
		 */
		public void setBreakPoint(int line, String programName, boolean toCreate, String expression) throws IOException, InterruptedException, TQuitException
		{			
			// The expression is sent as given; synchronizeBreakPoint is the variant that always
			// sends an empty one.
			Message_Ms_DbgSetBreakPoint setBreakPoint = new Message_Ms_DbgSetBreakPoint(connId);

			setBreakPoint.expression = expression;
			setBreakPoint.toCreate = toCreate;
			setBreakPoint.programName = programName;
			setBreakPoint.sourceLine = line;
	
			SendMessage(setBreakPoint);  // enviando  a mensagem para o servidor	
		}

		/**
		 * Grava o server.INI
		 * 
		 * @param iniContentString
		 *            a ser gravado.
		 * @return FALSE caso tenha acontecido alguma falha durante a gravação do
		 *         arquivo.
		 * @throws TQuitException
		 * @throws InterruptedException
		 * @throws IOException
		 */
		public boolean writeServerIni(String iniContentString) throws IOException, InterruptedException, TQuitException {

			// Returns the success flag from the server's reply.
			message_ms_dbginiwrite writeIni = new message_ms_dbginiwrite(
					connId);

			writeIni.content = iniContentString;

			SendMessage(writeIni);

			return writeIni.bSuccess;
		}

		/**
		 * @param environment
		 * @return
		 * @throws IOException
		 * @throws InterruptedException
		 * @throws TQuitException
		 */
		public String getTemporaryServerDir(String environment)
				throws IOException, InterruptedException, TQuitException {
			// Returns the directory name from the decoded reply.
			message_ms_dbgtmpdir tmpDir = new message_ms_dbgtmpdir(connId);
			tmpDir.Env = environment;
			SendMessage(tmpDir);
			return tmpDir.dirName;
		}

		/**
		 * @param environment
		 */
		public  WELMERENServerRpoInfoInternal  getRPOInfo(String environment) {
	
			// Send failures are printed, and the info object is returned in any case from the
			// message field.
			message_ms_dbgrpoinfo dbgrpoinfo = new message_ms_dbgrpoinfo(connId);

			dbgrpoinfo.environment = environment;
			
			try {
				SendMessage(dbgrpoinfo);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (TQuitException e) {
				e.printStackTrace();
			}
			
			return dbgrpoinfo.RpoInfo;
		}

		/**
		 * [RETORNO DO BYTECODE DO PROGRAMA ATUAL]
		 * @return
		 * @throws IOException
		 * @throws InterruptedException
		 * @throws TQuitException
		 */
		public String[][] getByteCode()
				throws IOException, InterruptedException, TQuitException {
			// Returns the table from the decoded reply.
			message_ms_dbgdisassembly disas = new message_ms_dbgdisassembly(
					connId);
			
			SendMessage(disas);
			
			return disas.bytecodes;
		}

		/**
		 * @param env
		 * @param name
		 * @param checkSum
		 * @return
		 */
		public boolean isSourceCompiled(String env, String name,Msuint checkSum) {

			// Unlike isPreCompiled, this takes a ready Msuint and returns the message's bRet field
			// even after a failed send.
			message_ms_dbgiscompiled dbgvalidcs = new message_ms_dbgiscompiled(
					connId);

			dbgvalidcs.CheckSum = checkSum;
			dbgvalidcs.SourceName = name;

			try {
				SendMessage(dbgvalidcs);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (TQuitException e) {
				e.printStackTrace();
			}
			return dbgvalidcs.bRet;
		}

		/**
		 * @param stackLevel
		 * @param dbgenv
		 * @return
		 */
		public ArrayList<ArrayList<String>> getVariables(int stackLevel, Mschar dbgenv) {

			// Send failures are printed, and the variable list is returned in any case from the
			// message field.
			Message_Ms_DbgGetEnv env = new Message_Ms_DbgGetEnv(connId);

			env.stackLevel = stackLevel;
			env.envType = dbgenv;
			try {
				SendMessage(env);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (TQuitException e) {
				e.printStackTrace();
			}

			return env.listVar;
		}
	
		/**
		 * @param stackLevel
		 * @param dbgenv
		 * @return
		 */
		public ArrayList<ArrayList<String>> getVariables4GL(int stackLevel, Mschar dbgenv) {
			
			// Same as getVariables with the 4GL environment message.
			Message_Ms_DbgGetEnv4GL env = new Message_Ms_DbgGetEnv4GL(connId);
			
			env.stackLevel = stackLevel;
			env.envType = dbgenv;
			try {
				SendMessage(env);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (TQuitException e) {
				e.printStackTrace();
			}
			
			return env.listVar;
		}

		/**
		 * [METODO PARA CARREGAR CAMPOS DO SX3]
		 * @param environment 
		 * @param empresa 
		 * @param filial 
		 * @param tableAlias 
		 * @return
		 */
		public List<String[]> getTable(String environment, String empresa, String filial,
				String tableAlias) {
			
			message_ms_dbgmerdata table = new message_ms_dbgmerdata (connId);
			
			// Asks for data of type MER_SX3, using the table alias as the key.
			table.setMerDataType(MerDataType.MER_SX3);
			table.setEnvironemnt(environment);
			table.setEmpresa(empresa);
			table.setFilial(filial);
			table.setChave(tableAlias);
			
			try {
				SendMessage(table);
				
				// A server-reported error is raised as an unchecked RuntimeErrorException. The
				// catch clauses below do not handle it, so it reaches the caller. An I/O failure
				// is raised the same way. Only interrupt and quit failures are swallowed, and then
				// whatever data the message holds is returned.
				if(table.isError()){
					throw new RuntimeErrorException(null,table.getErrorReason());
				}
				
			} catch (IOException e) {
				e.printStackTrace();
				throw new RuntimeErrorException(null, e.getMessage());
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (TQuitException e) {
				e.printStackTrace();
			}
			
			return  table.getData();
		} 
		
			/**
			 * @param environment 
			 * @param empresa 
			 * @param filial 
			 * @param fatherTableAlias 
			 * @return
			 */
		public List<String[]> getRelationsTable(String environment, String empresa, String filial, String fatherTableAlias) {
	
			// Unlike getTable, an I/O failure is only printed here. The caller then gets whatever
			// data the message holds, while a server-reported error is still thrown.
			message_ms_dbgmerdata table = new message_ms_dbgmerdata (connId);
			
			table.setMerDataType(MerDataType.MER_SX9);
			table.setEnvironemnt(environment);
			table.setEmpresa(empresa);
			table.setFilial(filial);
			table.setChave(fatherTableAlias);
			
			try {
				SendMessage(table);
				
				if(table.isError()){
					throw new RuntimeErrorException(null,table.getErrorReason());
				}
				
			} catch (IOException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (TQuitException e) {
				e.printStackTrace();
			}
			
			return  table.getData();
		}

		/**
		 * @param environment
		 * @param empresa
		 * @param filial
		 * @return
		 */
		public List<String[]> getCatalog(String environment, String empresa, String filial ) {
			// Type MER_SX2 with an empty key. Error handling is the same as in getRelationsTable.
			message_ms_dbgmerdata catalog = new message_ms_dbgmerdata (connId);
			
			catalog.setMerDataType(MerDataType.MER_SX2);
			catalog.setEnvironemnt(environment);
			catalog.setEmpresa(empresa);
			catalog.setFilial(filial);
			catalog.setChave("");
 
			try {
				SendMessage(catalog);
				
				if(catalog.isError()){
					throw new RuntimeErrorException(null,catalog.getErrorReason());
				}
				
			} catch (IOException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (TQuitException e) {
				e.printStackTrace();
			}
			
			return catalog.getData();
		}

		/**
		 * @param environment
		 * @return
		 */
		public List<String> getEmpFils(String environment) {
			// Type MER_SM0 with all filters empty. The result comes from getEmpFils rather than
			// getData.
			message_ms_dbgmerdata empfil = new message_ms_dbgmerdata (connId);
			
			empfil.setMerDataType(MerDataType.MER_SM0);
			empfil.setEnvironemnt(environment);
			empfil.setEmpresa("");
			empfil.setFilial("");
			empfil.setChave("");
			try {
				SendMessage(empfil);
				
				if(empfil.isError()){
					throw new RuntimeErrorException(null,empfil.getErrorReason());
				}
				
			} catch (IOException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (TQuitException e) {
				e.printStackTrace();
			}
			
			return empfil.getEmpFils();
		}
		/**
		 * @param fileName
		 * @param contents
		 * @return
		 */
		public message_ms_dbgcreatetemplate createTemplate(String fileName, byte[] contents)   {
			// Send failures are printed, and the message is returned in any case.
			message_ms_dbgcreatetemplate msg = new message_ms_dbgcreatetemplate(connId);
			msg.setFileName(fileName);
			msg.setContents(contents);
			
			try {
				SendMessage(msg);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (TQuitException e) {
				e.printStackTrace();
			}
			
			return msg;
		}

		/**
		 * Aplica um template no servidor.
		 * @param environment
		 * @param function
		 * @param empFil 
		 * @param waitExecution 
		 * @param isTIW 
		 * @param cExec 
		 * @param files 
		 * @return
		 */
		public message_ms_dbgapplytemplate applyTemplate(String environment, String function,
				List<String> empFil, boolean waitExecution, boolean isTIW, String cExec, List<String[]> files) {
			
			// All settings go in one message. Send failures are printed, and the message is
			// returned in any case.
			message_ms_dbgapplytemplate msg = new message_ms_dbgapplytemplate (connId);
			msg.setEmpFil(empFil);
			msg.setEnvironment(environment);
			msg.setExec(cExec);
			msg.setFiles(files);
			msg.setTiw(isTIW);
			msg.setFunction(function);
			msg.setWaitExecution(waitExecution);
			
			try {
				SendMessage(msg);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (TQuitException e) {
				e.printStackTrace();
			}
			return msg;
		}

		/**
		 * @param env
		 * @param patchFile
		 * @return
		 * @throws IOException
		 * @throws InterruptedException
		 * @throws TQuitException
		 */
		public message_ms_dbgpatchinfo patchInfo(String env, String patchFile) throws IOException, InterruptedException, TQuitException {
			// The caller reads the patch details from the returned message.
			message_ms_dbgpatchinfo patchInfo = new message_ms_dbgpatchinfo(connId);
			
			patchInfo.Env = env;
			patchInfo.PatchFile = patchFile;
			
			SendMessage(patchInfo);
			return patchInfo;
		}	

		
		/**
		 * 
		 * @param environment
		 * @param process
		 * @param params
		 * @return
		 * @throws IOException
		 * @throws InterruptedException
		 * @throws TQuitException 
		 */
		public MS_MNTCALLPROCEX mntCallProcEx(String environment, String process,
				List<Object> params) throws IOException, InterruptedException, TQuitException {
			
			
			// The params list is sent as given, and the reply is read from the returned message.
			MS_MNTCALLPROCEX message = new MS_MNTCALLPROCEX(connId);
			
			message.sEnvName = environment;
			message.sFunctionName  = process;
			message.params = params;
			SendMessage(message);
			
			return message;
		}
		/**
		 * 
		 * @param environment
		 * @param monitorKey
		 * @throws IOException 
		 * @throws TQuitException 
		 * @throws InterruptedException 
		 */
		public void startApp(String environment, String monitorKey) throws IOException, InterruptedException, TQuitException{
			// The same app-started message as the first step of loginMonitorAdmin, sent alone,
			// with failures propagated.
			MESSAGE_MS_APPSTARTED app_started = new MESSAGE_MS_APPSTARTED(connId);
			app_started.environment = environment;
			app_started.key = monitorKey;
			SendMessage(app_started);
		}
		
	
}

/*
 * Checks a license key's DID content against the local machine, an HTTP validation service and a
 * digital signature. validDID parses the key's properties and compares pc.infos with
 * getInfosMachine. It then calls serverValidDID unless today's date and the same id are already
 * stored in the Eclipse instance preferences. A failed server reply is tolerated for up to seven
 * days after the last stored success, and VerSig gives the final answer.
 */
package br.com.welmeren.tds.pretoriano;

import br.com.welmeren.tds.pretoriano.security.VerSig;
import br.com.welmeren.tds.server.protheus.license.AuthKey;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.util.Properties;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.methods.PostMethod;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONException;
import org.json.JSONObject;
import org.osgi.service.prefs.BackingStoreException;

/**
 *        Esta classe tem como objetivo de interagir com o server do tds
 * */
public class Util {

	/**
	 * Preference keys for the date and id of the last successful server validation; serverValidDID
	 * writes both together.
	 */
	private static final  String LAST_DATE = "DateLastInt";
	private static final String LAST_ID_DID = "LastIdDid";
	/**
	 * Day-granularity pattern: stored dates and today's date are compared as these strings, so
	 * validations within one calendar day match.
	 */
	private static final DateTimeFormatter dateFormatter= DateTimeFormat.forPattern("dd/MM/yyyy");
	private static final IEclipsePreferences pref;
	static {
		pref = InstanceScope.INSTANCE
				.getNode("br.com.welmeren.tds.pretoriano.ui");
	}

	/**
	 * Builds the machine fingerprint as host name, OS name, architecture, processor count, OS
	 * version and MAC, joined by pipes; validDID requires an exact match with the key's pc.infos.
	 */
	public static String getInfosMachine() {
		String space = "|";
		InetAddress ip = null;
		try {
			ip = InetAddress.getLocalHost();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}

		int qntProcessor = Runtime.getRuntime().availableProcessors();
		String userName = ip.getHostName();
		String nameOS = System.getProperty("os.name");
		String osType = System.getProperty("os.arch");
		String osVersion = System.getProperty("os.version");

		byte[] mac = null;
		try {
			NetworkInterface network = NetworkInterface.getByInetAddress(ip);
			mac = network.getHardwareAddress();
		} catch (SocketException e) {
			e.printStackTrace();
		}

		StringBuilder sb = new StringBuilder();
		// Each MAC byte becomes two uppercase hex digits, with hyphens only between bytes, e.g.
		// bytes 0x0A and 0x1B give 0A-1B.
		for (int i = 0; i < mac.length; i++) {
			sb.append(String.format("%02X%s", mac[i], (i < mac.length - 1) ? "-"
					: ""));
		}
		String macAddres = sb.toString();
		return userName + space + nameOS + space + osType + space
				+ qntProcessor + space + osVersion + space + macAddres;
	}

	public static boolean validDID(AuthKey authKey) {
		Properties propAuth = new Properties();
		String content = authKey.getContentDID();

		// Semicolons become line separators so Properties.load reads each key=value pair as its
		// own entry.
		Reader rs = new StringReader(content.replace(";",
				System.getProperty("line.separator")));

		try {
			propAuth.load(rs);
		} catch (IOException e) {
			e.printStackTrace();
		}
		String pcinfo = propAuth.getProperty("pc.infos", "");
		if (!pcinfo.equals(getInfosMachine())) {
			return false;
		}
		
		String id = propAuth.getProperty("id", "");
		String idDev = propAuth.getProperty("dev.id", "");
		String idBoss = propAuth.getProperty("boss.id", "");
		String lastDate = pref.get(LAST_DATE, null);
		String lastID = pref.get(LAST_ID_DID,  null);
		
		// The server is skipped only when a success was stored today for this same id; otherwise
		// it is asked again.
		if(!(dateIsValid(lastDate) && lastID.equalsIgnoreCase(id))){ 
			Status status = serverValidDID(id, idDev, idBoss);
			if(!status.isSucess()){
				// no previous successful validation to grant a grace period
				if(lastDate == null){
					return false;
				}
				// Grace period: a stored success 7 days ago gives 7, which passes; 8 days ago
				// gives 8 and rejects.
				DateTime last = dateFormatter.parseDateTime(lastDate);
		        Days daysBetween = Days.daysBetween(last,  new DateTime());	                
		        if(daysBetween.getDays() > 7){
		        	return false;
		        }
				
			}
		}
		
		 // Reached once the fingerprint matches and the server or grace check passes; the
		 // signature of the DID content against the auth code then decides, and any verification
		 // exception yields false.
		 VerSig ver = new VerSig();
		 try {
		 if(ver.verifySignature(authKey.getContentDID(),
		 authKey.getAuthCode())){ return true; }  
		 else return false;
		 } catch (InvalidKeyException e) {
		 e.printStackTrace(); return false;
		 } catch (NoSuchAlgorithmException e) { 
			 e.printStackTrace(); return false; 
		 } catch (NoSuchProviderException e) { 
			 e.printStackTrace(); 
			 return false; 
		}	
		 catch (InvalidKeySpecException e) {
		 e.printStackTrace();
		 return false;
		} 
		catch (SignatureException e) {
		 e.printStackTrace(); 
		 return false;
		 } catch (IOException e) {						
			 e.printStackTrace(); return false; 
		 }		 
	} 

	/**
	 * Posts the three ids to the URL from a system property or its default and reads a JSON reply
	 * with status, type and data.
	 */
	private static Status serverValidDID(String id, String idDev, String idBoss) {
		Status status = new Status();
		PostMethod post = new PostMethod(System.getProperty("br.com.welmeren.tds.pretoriano.url",
				"http://203.0.113.10:82/pretoriano/privilege.apw?_route=request&_action=requestValid"));
		// here you set the post request parameters
		post.addParameter("id", id);
		post.addParameter("idDev", idDev);
		post.addParameter("idBoss", idBoss);
		post.addRequestHeader("User-Agent", "WELMEREN DEVELOPER STUDIO TDS");
		post.addRequestHeader("X-Requested-With", "XMLHttpRequest");
		HttpClient client = new HttpClient();
		try {
			client.executeMethod(post);
			String response = post.getResponseBodyAsString();
			if (response == null) {
				return status;
			}
			JSONObject json = new JSONObject(response);
			String statu = (String) json.get("status");
			String type = (String) json.get("type");
			String data = String.valueOf(json.get("data"));

			// Success needs status OK, type boolean and data parsing as true; only then are
			// today's date and id stored and flushed. A reply that is neither this nor ERRO
			// returns the status as first constructed.
			if (statu.equalsIgnoreCase("OK")
					&& type.equalsIgnoreCase("boolean") && Boolean.parseBoolean(data)) {				
				pref.put(LAST_DATE, getNowTime());
				pref.put(LAST_ID_DID, id);
				pref.flush();
				status.setSucess(true);
				return status;
			} else if (statu.equalsIgnoreCase("ERRO")) {
				status.setSucess(false);
				status.setMessage(data);
				return status;
			}
		} catch (HttpException e) {
			System.err.println("ERRO AO VALIDAR DID NO SERVER");
			status.setSucess(false);
			status.setMessage("ERRO AO VALIDAR DID NO SERVER");
			return status;
		} catch (IOException e) {
			System.err.println("ERRO AO VALIDAR DID NO SERVER");
			status.setSucess(false);
			status.setMessage("ERRO AO VALIDAR DID NO SERVER");
			return status;
		} catch (JSONException e) {
			System.err.println("ERRO NO PARSER DO JSON");
			status.setSucess(false);
			status.setMessage("ERRO NO PARSER DO JSON");
			return status;
		} catch (BackingStoreException e) {
			// A failed flush happens before setSucess(true), so the status returned below was
			// never marked successful.
			System.out.println("ERRO AO PERSISTIR DADOS DA ULTIMA AUTENTICACAO DA DID");
		}
		return status;
	}

	private static String getNowTime(){
		DateTime dt = new DateTime();				
		String str = dateFormatter.print(dt);
		return str;
	}
	
	/**
	 * True only when the stored date string equals today's formatted date; null means no success
	 * was ever stored.
	 */
	private static boolean dateIsValid(String date){
		if(date == null){
			return false;
		}
		 String now = getNowTime(); 
		if(date.equalsIgnoreCase(now)){
			return true;
		}
		return false;
	}
}

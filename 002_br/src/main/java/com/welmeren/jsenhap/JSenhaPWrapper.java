/*
 * Wraps a native library that yields a machine ID and checks license keys. One shared instance is
 * built on the first getInstance call. Its constructor joins the code location with an OS and
 * architecture subpath, hashes that file with MD5, and loads it only when the digest matches the
 * stored row for the current architecture. getID and validKey both need that load to have
 * succeeded, and validKey calls getID to get the ID it passes to the native check.
 */
package com.welmeren.jsenhap;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.welmeren.jsenhap.exception.JSenhaPWrapperException;

public class JSenhaPWrapper {

	private static final byte[][] versao = {
        { (byte)0xEA, (byte)0xEC, (byte)0x17, (byte)0x35, (byte)0x10, (byte)0x96, (byte)0x6D, (byte)0xEA, (byte)0x8E, (byte)0x42, (byte)0x45, (byte)0x83, (byte)0xD9, (byte)0x2C, (byte)0x23, (byte)0x54},	//	x86
        { (byte)0xF4, (byte)0x70, (byte)0xDE, (byte)0x82, (byte)0xF1, (byte)0x24, (byte)0xBF, (byte)0x93, (byte)0x50, (byte)0x54, (byte)0x45, (byte)0x63, (byte)0x1F, (byte)0x29, (byte)0x9A, (byte)0xA6 }	//	x64
       };
    /**
     * Cached formatted ID, filled by each successful getID call.
     */
    private String ID = null;
    /**
     * Set only when the library file exists at the computed path; getID reads it to find the
     * drive.
     */
    private URL location = null;
    /**
     * Becomes true only after the digest matched and System.load returned.
     */
    private boolean loadOk = false;
    private boolean EXPORTARDLL = true;

    /**
     * Calcula o HASH MD5 da DLL e a carrega a partir do caminho informado
     * através da variável @location.
     */
    private JSenhaPWrapper(URL location) {
        // Only Windows loads the library; elsewhere loadOk stays false, so getID throws and
        // validKey returns false.
        if (System.getProperty("os.name").toUpperCase().contains("WINDOWS")) {

            try {
                String file = location.getFile();
                String cDLL = "";

                // Only the "%20" escape is decoded; any other percent escape stays in the path.
                if (file.contains("%20")) {
                    file = file.replace("%20", " ");
                }

                File f = new File(file);
                file = f.getPath();
                // Appends the subpath from getDLL, e.g. "/DLL/win/x86_64/jnidll.dll" on a 64-bit
                // JVM.
                cDLL = file+getDLL();
                f = null;
                f = new File(cDLL);

                if (f.exists()) {
                    this.location = location;

                    InputStream fis = new FileInputStream(cDLL);
                    DigestInputStream is = null;

                    MessageDigest md = MessageDigest.getInstance("MD5");

                    try {
                        is = new DigestInputStream(fis, md);

                        byte[] b = new byte[1024];
                        while (is.read(b) > 0);

                        byte[] digest = md.digest();

                        boolean result = true;

                        // An os.arch ending in "64" (such as "amd64") selects row 1; anything else
                        // selects row 0.
                        int bits = System.getProperty("os.arch").endsWith("64")? 1 : 0;
                        // All 16 bytes are compared; a single mismatch leaves result false.
                        for (int i = 0; i < digest.length; i++) {
                            result = result && (digest[i] == versao[bits][i]);
                        }

                        if (result) {
                            System.load(f.getAbsolutePath());
                            loadOk = true;
                        } else {
                            System.err.println("DLL inválida em \""+f.getAbsolutePath()+"\"");
                        }
                    } finally {
                        if (is != null) {
                            is.close();
                        }
                        fis.close();
                    }
                }else{
                    System.err.println("DLL não encontrada em \""+f.getAbsolutePath()+"\"");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    private native static int SPLOGIN_SPLog(String senha, String empresa,String produto,String codigocliente, int tipochave);
    private native static String JNIDLL_getID(String directory);
    private native static boolean JNIDLL_validKey(String id, String createAt, String expireAt, String canOverride, String authCode, String machine, String user, String email);
    private native static int PrnMsg(String msg);
    
    private String getDLL(){
    	String dir = "/DLL/";
    	
    	if (System.getProperty("os.name").contains("Win") || System.getProperty("os.name").contains("win")){
    		dir += "win/";
        }else{ 
        	dir += "linux/";
        }
    	
        if (System.getProperty("os.arch").contains("64")) {
        	dir 	+= "x86_64/";
        }else{ 
        	dir += "x86/";
        }
        
        dir += "jnidll.dll";
        return dir;
    }

    /**
     * The location is used only on the first call; later calls return the cached instance whatever
     * argument they get.
     */
    public static JSenhaPWrapper getInstance(URL location) {
        if (instance == null) {
            instance = new JSenhaPWrapper(location);
        }
        return instance;
    }

    /**
     * Instância com a biblioteca procurada a partir do local de onde esta classe foi carregada.
     */
    public static JSenhaPWrapper getInstance() {
        // The code source is the jar or class directory this class was loaded from.
        return getInstance(JSenhaPWrapper.class.getProtectionDomain().getCodeSource().getLocation());
    }

    public String getDidID() throws JSenhaPWrapperException {
        return getID();
    }

    public String getID() throws JSenhaPWrapperException {
    	String drive = "";

        if (!loadOk) {
            throw new JSenhaPWrapperException("jnidll");
        }

        if (loadOk) {

            try {
                drive = location.getFile();
                // Strips the six-character "file:/" prefix when present.
                if (drive.startsWith("file:")) {
                    drive = drive.substring(6);
                }

                if (drive != null ) {
                    // Keeps the text before the first colon, then drops everything up to the first
                    // slash. For example, "/I:/Example SDK/x" becomes "/I" and then "I", so the
                    // native call receives the drive letter.
                    String[] auxPath = drive.split(":");

                    if (auxPath.length>0){
                        drive= auxPath[0];
                    }

                    if (drive.indexOf('/')>-1){
                        drive = drive.substring(drive.indexOf('/')+1);
                    }

                    String IDaux = JNIDLL_getID(drive);

                    // The native ID must have at least 8 characters; "12345678" becomes
                    // "1234-5678".
                    ID = IDaux.substring(0, 4)+"-"+IDaux.substring(4, 8);
                }

            } catch (LinkageError e) {
                // Link failures from the native call, such as an unsatisfied link, surface as the
                // wrapper's checked exception.
                throw new JSenhaPWrapperException(e.toString());
            }
        }

        return ID;
    }

    public boolean validKey(Date createAt, Date expireAt, boolean canOverride, String authCode, String machine, String user, String email) {
        boolean ret = false;

        // Both dates are passed to the native check as eight-digit year-month-day strings.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");

        if (loadOk) {
            try {
                ret = JNIDLL_validKey(getID(), df.format(createAt), df.format(expireAt), canOverride?"1":"0", authCode, machine, user, email);
            } catch (LinkageError | JSenhaPWrapperException e) {
                e.printStackTrace();
                ret = false;
            }
        }

        return ret;
    }

    private static JSenhaPWrapper instance = null;
}

package br.com.welmeren.tds.server;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
* Debug / Information LOG file class.
*/
public final class FileLog{
	
	public static final int MSG_INFORMATION = 1;
	public static final int MSG_ERROR = 2;
	public static final int MSG_WARNING = 3;
	
	private File debugLogFile;
	private FileOutputStream debugFileStream;
	private boolean debugFirstTime=true;
	/**
	 * Created eagerly when the class loads; every caller shares this one logger and its open file.
	 */
	private static FileLog instance = new FileLog();
	
	/**
	 * This class can not be instanciated.
	 * Use the static method getInstance() 
	 */
	private FileLog(){
	}
	
	public static FileLog getInstance(){
		return instance;
	}

	/**
	 * Send a message to the LOG file.
	 * The LOG file is created if it doesn't exists.<br>
	 * When the LOG file reach 1 MB it's rolled.<br>
	 * To change the save location, use the class ServerConfiguration.
	 * 
	 * @param msg
	 * @param msgType
	 * @throws IOException
	 * @see ServerConfiguration
	 */
	public void logDebug(String msg, int msgType) throws IOException{
		// File names carry the time down to the second. Two files started in the same second share
		// a name, and the stream appends to it.
		SimpleDateFormat dtFileName = new SimpleDateFormat("yyyy_MM_dd_HHmmss");

		//If there's no log file create it.
		if (debugLogFile == null)
			initializeLogFile(dtFileName);
		
		// With isDebug true, the prefix is only the time and a dash. msgType does not change the
		// written line.
		String cMsgKind = getPrefixToLogFile(msgType, true);
		writeMsg(msg, cMsgKind, debugFileStream);

		//If the file size reached the limit, roll the log.
        if(isFileSizeLimitReached())
			splitLogFile(dtFileName);
	}

	/**
	 * Closes the stream and renames the current file with a "_part" suffix. Nulling debugLogFile
	 * makes the next logDebug open a fresh file. No header is written there, because
	 * debugFirstTime is already false.
	 */
	private void splitLogFile(SimpleDateFormat dtFileName) throws IOException {
		debugFileStream.close();
		File partFile = null;

		//Set the new log file name
		String logFileName = "debugLogFile_" + dtFileName.format(Calendar.getInstance().getTime()) + "_part.log";

		String parent = ServerConfiguration.getInstance().getDebugLogSaveLocation();
		if (parent != null)
			partFile = new File(parent, logFileName);
		else
			partFile = new File(logFileName);
		
		debugLogFile.renameTo(partFile);
		debugLogFile = null;
	}

	private boolean isFileSizeLimitReached() {
		//File size limit is 1 MB (One million bytes)
		if (debugLogFile.length() > 1000000)
			return true;
		else
			return false;
	}

	private void initializeLogFile(SimpleDateFormat dtFileName)throws IOException{
		String logFileName = "debugLogFile_" + dtFileName.format(Calendar.getInstance().getTime()) + ".log";

		String parent = ServerConfiguration.getInstance().getDebugLogSaveLocation();
		if (parent != null)
			debugLogFile = new File(parent, logFileName);
		else
			debugLogFile = new File(logFileName);

		// The second argument opens the file in append mode, so an existing file with the same
		// name keeps its content.
		debugFileStream = new FileOutputStream(debugLogFile, true);

		// If this is the first time the add the Header
		if (debugFirstTime){
			SimpleDateFormat dt = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss.SSS");
			addHeaderToDebugLogFile(dt);
		}
	}

	private void addHeaderToDebugLogFile(SimpleDateFormat dt) throws IOException {
		String cHeader = addHeader(dt);
		debugFileStream.write(cHeader.getBytes());
		debugFirstTime = false;
	}

	/**
	 * The header is three line separators, then a dashed rule, the message text with the current
	 * time, and a closing rule.
	 */
	private String addHeader(SimpleDateFormat dt) {
		// Platform independent
		String cLineSep = System.getProperty("line.separator");         

		String cHeader = cLineSep + 
							 cLineSep +
							 cLineSep; 

		cHeader += "------------------------------------------------" + cLineSep;

        cHeader += Messages.FileLog_2; 
		cHeader += dt.format(Calendar.getInstance().getTime()) + cLineSep;

        cHeader += "------------------------------------------------" + cLineSep;
		return cHeader;
	}

	/**
	 * Prefix messages that are written into the LOG file.
	 * @param msgKind
	 * @param isDebug
	 * @return
	 */
	private String getPrefixToLogFile(int msgKind, boolean isDebug) {
		SimpleDateFormat dt = new SimpleDateFormat("HH:mm:ss.SSS");
		String prefix = dt.format(new Date()) + " - ";
		
		// The kind tag is used only when isDebug is false. An unknown kind then replaces the whole
		// prefix, time included, with four spaces.
		if (!isDebug) {
			switch(msgKind){
			case MSG_INFORMATION:{
				prefix += "[INF] ";
				break;
			}
			case MSG_ERROR:{
				prefix += "[ERR] ";
				break;
			}
			case MSG_WARNING:{
				prefix += "[WAR] ";
				break;
			}
			default:{
				prefix = "    ";
			}
			}
		}
		return prefix;
	}

	/**
	 * Write the message into the LOG file
	 * @param msg
	 * @param cMsgKind
	 * @param fs
	 * @throws IOException
	 */
	private void writeMsg(String msg, String cMsgKind, FileOutputStream fs) throws IOException {
		// When the stream is null or closed, the message is dropped without an error.
		if (fs != null && fs.getChannel() != null && fs.getChannel().isOpen()){
			// getBytes() encodes with the platform default charset.
			fs.write(cMsgKind.getBytes());
			fs.write(msg.getBytes());
			
			// Platform independent
			String cLineSep = System.getProperty("line.separator");         
			fs.write(cLineSep.getBytes());
		}
	}	
	
	/**
	 * Reset the LOG file.
	 */
	public void resetDebugLogFile(){
		// The stream is closed and the file reference cleared. The header flag stays as it is, so the next file
		// gets no header.
		if (debugFileStream != null) {
			try {
				debugFileStream.close();
			} catch (IOException e) {
				// Nothing more can be done with a stream that fails to close.
			}
			debugFileStream = null;
		}
		debugLogFile=null;
	}
	
	/**
	 * Stop logging.
	 * @throws IOException 
	 */
	public void endDebugLogging() throws IOException{
		
		if (debugFileStream!=null){
			debugFileStream.flush();
			debugFileStream.close();
			debugFileStream=null;
		}	
		
		// Reset the values related to the creation of the file.
		debugFirstTime = true;
		debugLogFile =  null;
	}
}

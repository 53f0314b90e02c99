/*
 * Appends timestamped text lines to a log file through one shared instance, and does nothing until
 * setActiveLog(true) is called. writeLog opens the file lazily in append mode and keeps the stream
 * open across calls until close releases it, after which the next write reopens it. The start and
 * end helpers bracket a process with two lines, the second carrying the elapsed milliseconds.
 */
package br.com.welmeren.tds.core.server.lib_base;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * classe de controle de logs para analise de performance.
 */

public class ByLog {

	/**
	 * Off by default, so every write call returns at once until it is switched on.
	 */
	private boolean activeLog = false;
	private String filePath;
	private File logFile;
	private long start = 0;
	private long end = 0;
	private FileOutputStream fs;
	SimpleDateFormat dt = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss.SSS");
	private static ByLog instance = new ByLog();
	
	private ByLog(){
		this.filePath = "C:\\TOTVS\\messages.log";
	}
	
	public void writeLog (String message){
		if(!activeLog){
			return;
		}
		
		if (logFile==null || !logFile.exists()){
			logFile = new File(this.filePath);
		}
		
		try {
			
			// The stream is opened once and then reused, so a path given to setFilePath after this
			// point only takes effect after close.
			if (this.fs ==null){
				fs = new FileOutputStream(logFile,true);
			}
			
			writeMsg (message);
			
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	private void writeMsg (String message) throws IOException{
		// Each line is the timestamp, " - ", the message and the platform line separator, all
		// encoded with the default charset.
		String prefix = dt.format(new Date())+" - ";
    	
    	fs.write(prefix.getBytes());
		
    	fs.write(message.getBytes());
		
		String cLineSep = System.getProperty("line.separator");
		fs.write(cLineSep.getBytes());
	}
	
	public void close(){
		
		if (fs != null) {
			try {
				fs.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Clearing both lets the next writeLog build a new File from the current path and reopen
		// it.
		fs = null;
		logFile = null;
	}

	public static ByLog getInstance() {
		return instance;
	}

	public boolean isActiveLog() {
		return activeLog;
	}

	public void setActiveLog(boolean activeLog) {
		this.activeLog = activeLog;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void writeLogStartProcess(String message) {
		start = System.currentTimeMillis();
		
		writeLog(getStartPrefix() +message);
		
	}

	public void writeLogEndProcess(String message) {
		end =  System.currentTimeMillis();	
		
		// start is a shared field that is reset to 0 below, so each end call measures from the
		// latest start call, and from 0 if none came first.
		long duration = end - start;
		
		String logMessage = getEndPrefix(duration) +message ;
		writeLog(logMessage);

		start = 0;
		end = 0;
	}
	
	/**
	 * Keeps its start time local and returns it, so the caller can time overlapping runs by
	 * passing the value back to writeLogUserEnd.
	 */
	public long writeLogUserStart(String message) {
		long start =  System.currentTimeMillis();	
		writeLog(getStartPrefix() +message );
		
		return start;
		
	}

	public void writeLogUserEnd(String message,long start){

		long end =  System.currentTimeMillis();	
		
		long duration = end - start;
		
		String logMessage = getEndPrefix(duration)+message ;
		writeLog(logMessage);
		
	}
	
	private String getStartPrefix(){
		return "************ INICIO PROCESSO - ";
	}
	
	private String getEndPrefix(long duration){
		
		return "************ FIM PROCESSO  (Duração total: "+duration+" ms) - ";
	}
}

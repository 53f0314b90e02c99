/*
 * Runs external commands and manages a compile result file in the workspace. A single lazily
 * created instance works out the result file path once, at construction. The command methods start
 * a process and read its output and error streams, either on a new thread or on the caller's
 * thread, while a helper thread drains standard error. The file methods read, write, list or
 * delete files next to that result path, and do nothing when the path is null or blank. Every
 * instance method synchronizes on the one instance, so they run one at a time.
 */
package br.com.welmeren.tds.debug.commandLine;

import br.com.welmeren.tds.debug.DebugActivator;
import br.com.welmeren.tds.debug.StringPool;
import br.com.welmeren.tds.server.internal.ServerActivator;
import br.com.welmeren.tds.startup.log.TdsLogging;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Dictionary;
import java.util.List;

/**
 * The class <code>WELMERENCommandLineCore</code>
 */
public class WELMERENCommandLineCore {

	/**
	 * Shared instance, created on the first call to getInstance.
	 */
	private static WELMERENCommandLineCore instance	= null;
	/**
	 * Full path of the compile result file: the workspace URL from the server activator plus the
	 * result file name constant.
	 */
	public String nUrl = null;
	
	/**
	 * Cleared at the start of each run whose result is displayed.
	 */
	private List<String> error = new ArrayList<String>();
	
	private WELMERENCommandLineCore() {
		try {
			// Computed once; if this lookup throws, nUrl stays null and every file method below
			// returns an empty list or does nothing.
			nUrl = ServerActivator.getDefault().getURLWorkSpace() + StringPool.NOME_ARQUIVO_RETURN_COMPILACAO;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static WELMERENCommandLineCore getInstance() {
		if (instance == null) {
			instance = new WELMERENCommandLineCore();
		}
		return instance;
	}
	
	/**
	 * Método sempre executado em paralelo 
	 * @param comando
	 * void
	 */
	public synchronized void execute(final String comando, final boolean displayResult){
		// The new thread calls comando, which synchronizes on this same instance, so it waits
		// until the caller and any command in progress release the lock; this method returns as
		// soon as the thread starts.
		Thread t = new Thread(new Runnable() {
			public void run() {
				comando(comando,displayResult);
			}
		});
		t.start();
	}
	
	/**
	 *  metodo sempre executado em serial
	 * @param comando
	 * void
	 */
	public synchronized void executeWaiting(String comando, boolean displayResult) {
		// Runs on the caller's thread and holds the lock for the whole command.
		comando(comando,displayResult);		
	}
	
	/**
	 *  metodo sempre executado em serial
	 * @param comando
	 * @return
	 * String
	 */
	public synchronized String executeWaiting(String comando) {
		// Blocks until the command's standard output reaches end of stream.
		return comando(comando);
	}
	
	/**
	 * metodo sempre executado em serial.
	 * @param comando
	 * void
	 */
	private synchronized void comando(String comando, boolean displayResult) {
		try {
			// A null or empty command is ignored and no process is started. Runtime.exec with a
			// single string splits it on whitespace, so one argument cannot contain spaces.
			if (comando != null && comando.length() > 0) {	
				// The bundle headers supply the version shown in the log banner.
				Dictionary<String, String> dic = DebugActivator.getDefault().getBundle().getHeaders();
				String line = "";
				Process proc = Runtime.getRuntime().exec(comando);
				
				// When displayResult is false the process is started but neither stream is read,
				// and the method returns at once.
				if(proc != null && displayResult) {
				    Thread erros = null;
				    
				    try{
				    	error.clear();               
				        BufferedReader input =  new BufferedReader(new InputStreamReader(proc.getInputStream()));
				        TdsLogging.getDefault().logInformation((" ---------- " + "EXECUÇÃO POR LINHA DE COMANDO" + " ---------- "));
				        TdsLogging.getDefault().logInformation("         WELMEREN Developer Studio");
				        TdsLogging.getDefault().logInformation("                                       " + dic.get("Bundle-Version"));
				        TdsLogging.getDefault().logInformation("    __  ");
				        TdsLogging.getDefault().logInformation("  /    \\");
				        TdsLogging.getDefault().logInformation(" |   T  |    WELMEREN S.A.");
				        TdsLogging.getDefault().logInformation("  \\ __ /     www.welmeren.com.br ");
				        TdsLogging.getDefault().logInformation(" ");
				        TdsLogging.getDefault().logInformation(" ------------------------------------------------");
				        // The error reader starts before standard output is drained, so both pipes
				        // empty at the same time; reading them one after the other could stall the
				        // child once the unread pipe's buffer is full.
				        erros = lerErros(proc, true);
				        // a saída padrão é apenas consumida, sem ser registrada
				        while ((line = input.readLine()) != null) {
				        }
				        input.close();
				    } catch (Exception e) {
				        e.printStackTrace();
				    }

				    
				    try{
				        // Error lines are read alongside standard output, and each is logged as an
				        // error.
				        if (erros != null) {
				        	// Waits until the last error lines are logged, so they appear before
				        	// the closing banner below.
				        	erros.join();
				        }
				    } catch (Exception e) {
				        e.printStackTrace();
				    }
				    
				    TdsLogging.getDefault().logInformation(" ");
				    TdsLogging.getDefault().logInformation("     ----------                 ---------- ");
				}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 
	 * @param comando
	 * @return
	 * String
	 */
	private synchronized String comando(String comando) {
		// Output lines are joined with ";" and no trailing separator, so lines "a" and "b" give
		// "a;b". Standard error is read and discarded. Returns "" for an empty command or on failure.
		String retOutput = "";
		try {			
			if (comando != null && comando.length() > 0) {
				String line = "";
				Process proc = Runtime.getRuntime().exec(comando);
				
				if(proc != null) {				    
				    try{				    	
				        // Draining standard error on its own thread keeps the child from blocking
				        // on a full error pipe while this thread reads standard output.
				        lerErros(proc, false);
				        BufferedReader input =  new BufferedReader(new InputStreamReader(proc.getInputStream()));
				        while ((line = input.readLine()) != null) {
				        	retOutput = retOutput + (retOutput.length() > 0 ? ";" : "") + line;
				        }
				        input.close();
				    } catch (Exception e) {
				        e.printStackTrace();
				    }				    
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retOutput;
	}
	
	/**
	 * 
	 * @return
	 * @throws Exception
	 * List<String>
	 */
	public synchronized  List<String> parserFile() throws Exception {
		// Returns the result file's lines without line terminators, or an empty list when nUrl is
		// null or blank; if the file is missing, FileReader throws FileNotFoundException.
		List<String>lines = new ArrayList<String>();
		String line;
		if(nUrl != null && nUrl.trim().length() != 0) {
			BufferedReader in = new BufferedReader(new 
					FileReader(nUrl));
			try {
				while((line = in.readLine()) != null) {
					lines.add(line);
				}
			} finally {
				// Closed in finally so the file is released even when a read fails.
				in.close();
			}
		}
		return lines;
	}
	
	/**
	 * 
	 * @return
	 * @throws Exception
	 * List<String>
	 */
	public synchronized  List<String> findFileByExtensao(String extensao) throws Exception {
		// Returns absolute paths, or an empty list when nUrl is null or blank or no name matches;
		// for example, a folder holding build.log and Errors.txt yields only the path of
		// Errors.txt.
		List<String>paths = new ArrayList<String>();
		if(nUrl != null && nUrl.trim().length() != 0) {
			
			// nUrl names the compile result file: lists the folder that holds it and collects the
			// paths of entries whose name contains "error" in any letter case.
			File f = new File(nUrl).getParentFile();
			if(f != null) {							
				File[]lf = f.listFiles();
				
				for(int i = 0; i < lf.length; i ++) {
					File file = lf[i];
					if(file.getName().toLowerCase().trim().indexOf("Error".toLowerCase()) != -1) {
						paths.add(file.getAbsolutePath());
					}
				}	
			}
		}
		return paths;
	}
	
	/**
	 * 
	 * @throws Exception
	 * void
	 */
	public synchronized  void deleteFileByExtensao(String extensao) throws Exception {
		// Deletes the same entries that findFileByExtensao returns: each entry in the result
		// file's folder whose name contains "error" in any letter case. A failed delete is not
		// reported.
		if(nUrl != null && nUrl.trim().length() != 0) {
			
			File f = new File(nUrl).getParentFile();
			if(f != null) {							
				File[]lf = f.listFiles();
				for(int i = 0; i < lf.length; i ++) {
					File file = lf[i];
					if(file.getName().toLowerCase().trim().indexOf("Error".toLowerCase()) != -1) {
						file.delete();
					}
				}	
			}
		}
	}
	
	/**
	 * 
	 * @throws IOException
	 * void
	 */
	public synchronized void salvarArquivo(String context) throws IOException {
		// Overwrites the result file with context, creating it if absent; does nothing when nUrl
		// is null or blank.
		if(nUrl != null && nUrl.trim().length() != 0) {				
			BufferedWriter out = new BufferedWriter(new FileWriter(nUrl));
			try {
				out.write(context);
			} finally {
				out.close();
			}
		}
	}
	
	/**
	 * 
	 * @param log
	 * void
	 */
	public static void addLog(String log) {
	}

	/**
	 * Starts and returns a thread that reads the process's standard error to end of stream. Each
	 * line is logged with an "Error: " prefix only when registrar is true; otherwise the lines are
	 * discarded. Callers can join the thread to wait until the stream closes.
	 */
	private static Thread lerErros(final Process proc, final boolean registrar) {
		Thread t = new Thread(new Runnable() {
			public void run() {
				try {
					BufferedReader input = new BufferedReader(new InputStreamReader(proc.getErrorStream()));
					String line;
					while ((line = input.readLine()) != null) {
						if (registrar) {
							TdsLogging.getDefault().logError("Error: " + line);
						}
					}
					input.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		t.start();
		return t;
	}
}

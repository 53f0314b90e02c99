/*
 * Eclipse job that writes a tab-separated activity report for a DBAccess server connector to the
 * file at pathFile. run first reads the user rows and writes them under a title and a column
 * header, then parses the connector's lock text with DBAccessLockInfo. Locks whose ID matches a
 * user ID are written twice, grouped by environment then table and by table then environment, and
 * the rest follow in a pending section. The users must be loaded before the lock loops, because
 * hasIDUserList scans listUsers.
 */
package br.com.welmeren.tds.server.dba.jobs;

import br.com.welmeren.tds.server.dba.Messages;
import br.com.welmeren.tds.server.dba.connector.IDbaServerConnector;
import br.com.welmeren.tds.server.dba.internal.lock.DBAccessLockInfo;
import br.com.welmeren.tds.server.dba.internal.lock.DBAccessLockInfoItem;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

public class DBAccessAtividadesJob extends Job {

	/**
	 * Stays null until ok() runs, so run returns OK_STATUS only after the try block finishes
	 * without an IOException.
	 */
	private IStatus   status = null;
	private String pathFile = "";

	private static final String NEW_LINE = System.getProperty("line.separator");
	private static final String NEW_TAB  = "\t";
	
	private File     logFile;
	private FileWriter fileWriter;
	
	private IDbaServerConnector connector;
	private DBAccessLockInfo  lockInfo;
	private List<List<String>> listUsers;
	
	/**
	 * pathFile is the complete path of the report file; setUser(true) marks the job as
	 * user-initiated in the Eclipse job framework.
	 */
	public DBAccessAtividadesJob( String name, String pathFile, String nameFile, IDbaServerConnector server ) {
		super( name );
		setUser( true );

		this.pathFile    = pathFile;		
        this.connector   = server;		
	}

	@Override
	protected IStatus run(IProgressMonitor monitor) {
		String environmentTable		  = "";		
		String tableEnvironment 	  = "";
		
		ArrayList<DBAccessLockInfoItem> pendentItens = new ArrayList<DBAccessLockInfoItem>();		
		
		monitor.beginTask("", 4 );
		monitor.subTask( Messages.DBAccessAtividadesJob_2 );
		
	    String buffer;
		
		this.logFile = new File( pathFile );
	
		try{
		
		    // createNewFile leaves an existing file in place, but the FileWriter then truncates
		    // it, so each run replaces the previous report.
		    logFile.createNewFile();
			this.fileWriter = new FileWriter( logFile );
		
		    
		    // Monitor de usuário	        		
			this.listUsers    = this.connector.getUsers();
			
			// Percentual monitor (usuário)
			monitor.subTask(Messages.DBAccessAtividadesJob_3);
			monitor.worked(1);

		    // Titulo do relatório, ***********************
			this.fileWriter.write("*********************************************" + NEW_LINE);
			this.fileWriter.write(Messages.DBAccessAtividadesJob_4 + NEW_LINE);
			this.fileWriter.write("*********************************************" + NEW_LINE);
			
			// Título tabela
			this.fileWriter.write("ID" + NEW_TAB);
			this.fileWriter.write(Messages.DBAccessAtividadesJob_6 + NEW_TAB);
			this.fileWriter.write("TOTAL IOs" + NEW_TAB);
			this.fileWriter.write(Messages.DBAccessAtividadesJob_8 + NEW_TAB);
			this.fileWriter.write(Messages.DBAccessAtividadesJob_9 + NEW_TAB);
			this.fileWriter.write(Messages.DBAccessAtividadesJob_10 + NEW_TAB);
			this.fileWriter.write(Messages.DBAccessAtividadesJob_11 + NEW_TAB);
			this.fileWriter.write("DB Thread" + NEW_TAB);
			this.fileWriter.write(Messages.DBAccessAtividadesJob_13 + NEW_TAB);
			this.fileWriter.write(NEW_LINE);


			// Gravar informações de USUÁRIO
			for (List<String> user : listUsers) {
				// Each user row must hold at least nine values; value 0 is the ID that
				// hasIDUserList matches against lock numbers.
				this.fileWriter.write(user.get(0) + NEW_TAB);
				this.fileWriter.write(user.get(1) + NEW_TAB);
				this.fileWriter.write(user.get(2) + NEW_TAB);
				this.fileWriter.write(user.get(3) + NEW_TAB);
				this.fileWriter.write(user.get(4) + NEW_TAB);
				this.fileWriter.write(user.get(5) + NEW_TAB);
				this.fileWriter.write(user.get(6) + NEW_TAB);
				this.fileWriter.write(user.get(7) + NEW_TAB);
				this.fileWriter.write(user.get(8) + NEW_TAB);
				this.fileWriter.write(NEW_LINE);
			}			
		
			// Gravar dados LOCK
			buffer = this.connector.getLockInfo();
		
			// Locks 
		    lockInfo = new DBAccessLockInfo( buffer );
		
		    // When the buffer yields no lock lines, the report ends after the user table, because
		    // both lock listings and the pending section sit inside this block.
		    if(lockInfo.getLockItens().size() > 0 ) {
		    	fileWriter.write("*********************************************" + NEW_LINE);
    			fileWriter.write( Messages.DBAccessAtividadesJob_14 + NEW_LINE);
    			fileWriter.write("*********************************************" + NEW_LINE);
    		
		        // Ordenando
    			lockInfo.SortEnvironmentTable();
		    
		        // Locks - esperadas - Ambiente->Tabela->Lock->Recno
			    for(int i=0; i< lockInfo.getLockItens().size(); i++ ){
			    
				    // The list was just sorted by environment+table, and a header is written only
				    // when that key differs from the last one printed, so equal keys share one
				    // header. For example, locks 5 and 7 on environment A, table T1 give the line
				    // 'A', tab, 'T1', then '5' with its recno, then a line starting with a tab
				    // followed by '7' and its recno.
				    if(hasIDUserList(lockInfo.getLockItens().get(i).getNumberLock() ) == true) {
					    if(lockInfo.getLockItens().get(i).getEnvironmentTable().equalsIgnoreCase( environmentTable )) {
					        fileWriter.write(NEW_TAB );
				        }
				        else {	    	
					        fileWriter.write(lockInfo.getLockItens().get(i).getEnvironmentName() + NEW_TAB );
					        fileWriter.write(lockInfo.getLockItens().get(i).getTableName() + NEW_LINE );
					        environmentTable = lockInfo.getLockItens().get(i).getEnvironmentTable();
				        }
		  			
					    fileWriter.write(lockInfo.getLockItens().get(i).getNumberLock() + NEW_TAB );
					    fileWriter.write(lockInfo.getLockItens().get(i).getRecno() + NEW_LINE );
					}
			        else {
			        	// Locks whose ID matches no user are kept aside in environment+table order
			        	// and are printed only in the last section.
			        	pendentItens.add(lockInfo.getLockItens().get(i));
			        }	        	
			    }
	
							    
			    // Ordenando
			    lockInfo.SortTableEnvironment();
			
			    // Second listing covers the same user-matched locks, now sorted by
			    // table+environment with the table name first in each header.
			    fileWriter.write("*********************************************" + NEW_LINE);
			    fileWriter.write(Messages.DBAccessAtividadesJob_15 + NEW_LINE);
			    fileWriter.write("*********************************************" + NEW_LINE);
			
			    for(int j=0; j< lockInfo.getLockItens().size(); j++ ){	
		        	
				    if(hasIDUserList(lockInfo.getLockItens().get(j).getNumberLock() ) == true) {
                        if(lockInfo.getLockItens().get(j).getTableEnvironment().equalsIgnoreCase( tableEnvironment)) {
                            fileWriter.write(NEW_TAB );
                        }
                        else {
                            fileWriter.write(lockInfo.getLockItens().get(j).getTableName() + NEW_TAB );
                            fileWriter.write(lockInfo.getLockItens().get(j).getEnvironmentName() + NEW_LINE );
                            tableEnvironment = lockInfo.getLockItens().get(j).getTableEnvironment();
                        }
                    
                        fileWriter.write(lockInfo.getLockItens().get(j).getNumberLock() + NEW_TAB );
                        fileWriter.write(lockInfo.getLockItens().get(j).getRecno() + NEW_LINE );
				    }
				}
					    
				if(pendentItens.size()  > 0){
				        // Reset so the first pending item always gets its own header, even if its
				        // key equals the last key printed in the first listing.
				        environmentTable = "";
		                fileWriter.write("*********************************************" + NEW_LINE);
					    fileWriter.write(Messages.DBAccessAtividadesJob_16 + NEW_LINE);
            	        fileWriter.write("*********************************************" + NEW_LINE);
				        // Lock's pendentes
					    for(int k=0; k< pendentItens.size(); k++ ){
					        if(pendentItens.get(k).getEnvironmentTable().equalsIgnoreCase( environmentTable )) {
						        fileWriter.write(NEW_TAB );
					        }
					        else {	    	
					     	    fileWriter.write(pendentItens.get(k).getEnvironmentName() + NEW_TAB );
						        fileWriter.write(pendentItens.get(k).getTableName() + NEW_LINE );
						        environmentTable = pendentItens.get(k).getEnvironmentTable();
					        }	    			    
            	            fileWriter.write(pendentItens.get(k).getNumberLock() + NEW_TAB );
					        fileWriter.write(pendentItens.get(k).getRecno() + NEW_LINE );			        	
				        }
				    }
	        }
		
			this.fileWriter.close();
		} 
		catch(IOException e){
			e.printStackTrace();
			// On a file or write error, returns an ERROR status carrying the exception; the report
			// may be left partly written.
			return new Status( IStatus.ERROR, DBAccessAtividadesJob.class.getPackage().getName(), e.getMessage(), e );
		}
		finally {
			// Runs after a failure as well, so the writer is closed on every path; an error here
			// is only printed and does not change the returned status.
			if (this.fileWriter != null) {
				try {
					this.fileWriter.close();
				}
				catch(IOException e) {
					e.printStackTrace();
				}
			}
		}
		        
		this.ok();
		return this.status;
	}

	/**
	 * Case-sensitive, linear match of a lock ID against the first value of each user row; it needs
	 * listUsers already loaded by run.
	 */
	private boolean hasIDUserList(String ID) {		
		for (List<String> user : listUsers) {
			if(user.get(0).equals(ID)) {
				return true;
			}	
		}
		return false;
	}
	
	public void ok(){
		this.status = Status.OK_STATUS;
	}
}

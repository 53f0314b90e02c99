/*
 * Builds a request to run a function in an environment, then reads back an int result and a
 * message. The request covers either a set of company/branch codes and source files, or a single
 * exec string. Call the setters before sending, because write_conn reads the fields directly. exec
 * must be non-null, since its length picks the branch.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msint;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class message_ms_dbgapplytemplate extends TSendMessage {
	
	

	public message_ms_dbgapplytemplate(MshandleC id) {
		super(id, new Msmsg(TConstantes.MS_DBGAPPLYTEMPLATE), true);
	}
	
	private String environment;
	private String function;
	private boolean waitExecution = false;
	private String exec;
	private List<String> empFil;
	private boolean fTiw = false;
	private List<String[]> fFiles = new ArrayList<String[]>();
	private int Result;
	private String cMsg;
	
	// leitura
	public void read_conn(TMemoryStream In) throws IOException {
		super.read_conn(In);
		this.Result = In.ReadMsint().getValue();
		this.cMsg = In.ReadMsString();
	}
	


	// escrita
	public void write_conn(TMemoryStream Out) throws IOException {
		super.write_conn(Out);
		Out.WriteMsString(this.environment);
		Out.WriteMsString(this.function);
		Out.WriteMsboolean(this.waitExecution);

		// Empresa/Filial
		if ( this.exec.length() <= 0 ) {
			Out.WriteMsint( new Msint( this.empFil.size() ));
			for( int i=0; i < this.empFil.size(); i ++){
				Out.WriteMsString( this.empFil.get(i));
			}

			// Todos os fontes

			int nFiles = 0;
			// Entries whose second element is "T" are skipped. They are counted in a first pass so
			// the count can be written before the names. For example, rows {a,F},{b,T},{c,F} give
			// a count of 2, followed by a and c.
			for( int i=0; i < this.fFiles.size(); i ++){
				if ( !"T".equals( this.fFiles.get(i)[1] ) ){
					nFiles ++;
				}
			}
			Out.WriteMsint( new Msint( nFiles));
			for( int i=0; i < this.fFiles.size(); i ++){
				if ( !"T".equals( this.fFiles.get(i)[1] ) ){
					Out.WriteMsString( this.fFiles.get(i)[0]);
				}
			}

			//Gera TIW do ambiente
			Out.WriteMsboolean(this.fTiw);	

		} else {
			Out.WriteMsint( new Msint( 1));
			Out.WriteMsString( this.exec );		
		}
		
		
	}
	
	public void setEnvironment(String environment) {
		this.environment = environment;
	}

	public void setFunction(String function) {
		this.function = function;
	}

	public void setWaitExecution(boolean waitExecution) {
		this.waitExecution = waitExecution;
	}

	public void setExec(String exec) {
		this.exec = exec;
	}

	public void setEmpFil(List<String> empFil) {
		this.empFil = empFil;
	}

	public void setTiw(boolean fTiw) {
		this.fTiw = fTiw;
	}

	public void setFiles(List<String[]> fFiles) {
		this.fFiles = fFiles;
	}

	public int getResult() {
		return Result;
	}

	public String getMsg() {
		return cMsg;
	}

}

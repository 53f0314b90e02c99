/*
 * Requests table data under MS_DBGMERDATA. write_conn sends the environment, the ordinal of the
 * chosen MerDataType and three key strings, and read_conn decodes a reply whose layout depends on
 * that same type. A leading flag separates success from failure; on failure the server's text is
 * stored in errorReason and thrown as a RuntimeErrorException. MER_SM0 replies fill empFils, while
 * MER_SX2, MER_SX3 and MER_SX9 replies fill data with one string array per row of 4, 10 or 7
 * values. setMerDataType must be called before sending.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msint;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.MerDataType;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.management.RuntimeErrorException;

public class message_ms_dbgmerdata extends TSendMessage {

	private String environemnt;

	private List<String> empFils = new ArrayList<String>();
	private MerDataType merDataType;

	private String empresa = "";
	private String filial = "";
	private String chave = "";

	private String errorReason = "";
	/**
	 * Stays null unless an SX2, SX3 or SX9 reply is read; each such read replaces it with a new
	 * list.
	 */
	private List<String[]> data = null;

	public message_ms_dbgmerdata(MshandleC componentId) {
		super(componentId, new Msmsg(TConstantes.MS_DBGMERDATA), true);
	}

	@Override
	public void read_conn(TMemoryStream in) throws IOException {
		super.read_conn(in);

		// false means the server sent an error message
		if (in.ReadMsboolean()) {

			// Each branch reads and discards a char before the row count, and inside rows every
			// value is preceded by a char that is read and dropped, so the reads must stay in
			// lockstep with the server layout.
			if (this.merDataType.equals(MerDataType.MER_SM0)) {
				in.ReadMschar();
				int nCnt = in.ReadMsint().getValue();
				for (int i = 0; i < nCnt; i++) {
					in.ReadMschar();
					empFils.add(in.ReadMsString());
				}
			} else if (this.merDataType.equals(MerDataType.MER_SX2)) {
				in.ReadMschar();
				int nCnt = in.ReadMsint().getValue();
				data = new ArrayList<String[]>();
				for (int i = 0; i < nCnt; i++) {
					String[] aux = new String[4];
					in.ReadMschar();
					// The int after the first char of each row is consumed but not kept.
					in.ReadMsint();
					in.ReadMschar();
					aux[0] = in.ReadMsString();
					in.ReadMschar();
					aux[1] = in.ReadMsString();
					in.ReadMschar();
					aux[2] = in.ReadMsString();
					in.ReadMschar();
					aux[3] = in.ReadMsString();
					data.add(aux);
				}
			} else if (this.merDataType.equals(MerDataType.MER_SX3)) {
				in.ReadMschar();
				int nCnt = in.ReadMsint().getValue();
				data = new ArrayList<String[]>();
				for (int i = 0; i < nCnt; i++) {
					String[] aux = new String[10];
					in.ReadMschar();
					in.ReadMsint();
					in.ReadMschar();
					aux[0] = in.ReadMsString();
					in.ReadMschar();
					aux[1] = in.ReadMsString();
					in.ReadMschar();
					aux[2] = in.ReadMsString();
					in.ReadMschar();
					aux[3] = in.ReadMsString();
					in.ReadMschar();
					// The two numeric columns arrive as doubles and are stored in their Java
					// string form, so 10 becomes "10.0".
					aux[4] = new StringBuilder().append(in.ReadMsdouble().getValue()).toString();
					in.ReadMschar();
					aux[5] = new StringBuilder().append(in.ReadMsdouble().getValue()).toString();
					in.ReadMschar();
					aux[6] = in.ReadMsString();
					in.ReadMschar();
					aux[7] = in.ReadMsString();
					in.ReadMschar();
					aux[8] = in.ReadMsString();
					in.ReadMschar();
					aux[9] = in.ReadMsString();
					data.add(aux);
				}
			} else if (this.merDataType.equals(MerDataType.MER_SX9)) {
				in.ReadMschar();
				int nCnt = in.ReadMsint().getValue();
				data = new ArrayList<String[]>();
				for (int i = 0; i < nCnt; i++) {
					String[] aux = new String[7];
					in.ReadMschar();
					in.ReadMsint();
					in.ReadMschar();
					// Unlike SX2 and SX3 rows, SX9 rows carry one more char before the first
					// string.
					in.ReadMschar();
					aux[0] = in.ReadMsString();
					in.ReadMschar();
					aux[1] = in.ReadMsString();
					in.ReadMschar();
					aux[2] = in.ReadMsString();
					in.ReadMschar();
					aux[3] = in.ReadMsString();
					in.ReadMschar();
					aux[4] = in.ReadMsString();
					in.ReadMschar();
					// The last two columns are single chars, each stored as a one-character
					// string.
					aux[5] = new StringBuilder().append(in.ReadMschar().getValue()).toString();
					in.ReadMschar();
					aux[6] = new StringBuilder().append(in.ReadMschar().getValue()).toString();
					data.add(aux);
				}
			} else {
				// errorReason is set before the throw, so a caller that catches the exception can
				// still query isError and getErrorReason.
				this.errorReason = "'MerDataType' desconhecido";
				throw new RuntimeErrorException(null, "'MerDataType' desconhecido");
			}
		} else {
			this.errorReason = in.ReadMsString();
			throw new RuntimeErrorException(null, this.errorReason);
		}
	}

	@Override
	public void write_conn(TMemoryStream out) throws IOException {
		super.write_conn(out);

		out.WriteMsString(this.environemnt);
		// The enum ordinal is the value sent, so reordering the MerDataType constants changes what
		// the server receives.
		out.WriteMsint(new Msint(this.merDataType.ordinal()));
		out.WriteMsString(this.empresa);
		out.WriteMsString(this.filial);
		out.WriteMsString(this.chave);
	}

	public String getErrorReason(){
		return this.errorReason;
	}

	public boolean isError(){
		// True once either failure path in read_conn has stored a non-empty reason; a server error
		// with empty text leaves it false.
		return !this.errorReason.isEmpty();
	}

	public void setMerDataType(MerDataType value) {
		this.merDataType = value;
	}

	public void setEmpresa(String value) {
		this.empresa = value;
	}

	public void setFilial(String value) {
		this.filial = value;
	}

	public void setChave(String value) {
		this.chave = value;
	}

	public void setEnvironemnt(String environemnt) {
		this.environemnt = environemnt;
	}

	public List<String> getEmpFils() {
		return this.empFils;
	}

	public List<String[]> getData() {
		return this.data;
	}
}

package br.com.welmeren.osgi.messageservice.statusreturn;

/**
 * Trecho do rastreamento de uma conexão do DBAccess com o tempo da consulta.
 */
public class TraceReturn extends ServerReturn {

	private final double traceTime;

	public TraceReturn(boolean operationOk, String buffer, double traceTime) {
		super(operationOk, buffer);
		this.traceTime = traceTime;
	}

	public double getTraceTime() {
		return traceTime;
	}
}

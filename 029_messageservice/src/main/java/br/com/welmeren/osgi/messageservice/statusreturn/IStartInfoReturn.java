package br.com.welmeren.osgi.messageservice.statusreturn;

/**
 * Resultado do início de um build.
 */
public interface IStartInfoReturn extends IServerReturn {
}

package br.com.welmeren.tds.core.server.lib_base;

/**
 *  dados gerados na compilação
 */
public final class CompileResult {
}

package br.com.welmeren.tds.debug.coverage;

/**
 * Enumeração com as cores que podem ser alocadas para uma CoverageLine.
 */
public enum LineColor {
	
	/** COBERTURA - VERDE.*/
	COVERAGE_GREEN,
	/**COBERTURA - AZUL.*/
	COVERAGE_BLUE,
	/**COBERTURA - VERMELHO.*/
	COVERAGE_RED,
	/**MESCLAGEM.*/
	MERGE;

}

package br.com.welmeren.tds.debug.coverage;

import br.com.welmeren.tds.debug.coverage.model.CoverageSourceProcess;

import org.eclipse.core.resources.IFile;

/**
 * Interface que deve cuidar da validação de linhas de um código fonte.
 */
public interface ILineValidator {
	/**
	 * Este método deve ser utilizado para fazer a contagem de linhas validas de um
	 * codigo fonte para fins de informações a respeito da cobertura da avaliação.
	 * 
	 * @param sourceProcess processamento do codigo fonte avaliado.
	 * @param sourceFile codigo fonte avaliado.
	 * 
	 * @return quantidade de linha validas. -1 se não é possivel fazer o teste.
	 */
	public int calculateValidLines(CoverageSourceProcess sourceProcess, IFile sourceFile);
}

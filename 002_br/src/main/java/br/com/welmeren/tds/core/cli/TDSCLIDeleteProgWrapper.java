/*
 * Deletes the listed programs from each semicolon-separated environment, with one build per
 * environment. Exceptions are printed and counted as failure, not rethrown, so every environment
 * is tried and the result is true only if all succeed.
 */
package br.com.welmeren.tds.core.cli;

import java.util.Arrays;

public class TDSCLIDeleteProgWrapper {

	private TDSCLIDeleteProg command;

	public TDSCLIDeleteProgWrapper(TDSCLIDeleteProg command) {
		this.command = command;
	}

	public boolean executeCommand() throws TDSCLIException {
		boolean retorno = true;
		boolean sucesso = true;

		String[] environments = command.environment.split(";");

		for (String env : environments) {
			command.environment = env;
			boolean isAbort = false;
			try {
				int build = command.getBuildType();
				// A build type of -1 skips deletion, counts as failure and ends the build as
				// aborted.
				if (build != -1) {
					command.startBuild(false, build);

					String[] programs = null;
					// Any semicolon makes semicolons the only separator, so "A,B;C" gives "A,B"
					// and "C"; otherwise commas split "A,B" into two names.
					if (command.program.contains(";")) {
						programs = command.program.split(";");
					} else {
						programs = command.program.split(",");
					}

					retorno = command.getClientManager().deletePrograms(Arrays.asList(programs));
				} else {
					isAbort = true;
					retorno = false;
				}
			} catch (Exception e) {
				e.printStackTrace();
				isAbort = true;
				retorno = false;
			} finally {
				if (retorno) {
					Log.println("Programa(s) removido(s) com sucesso do ambiente " + env);
				} else {
					Log.println("Programa(s) nao removido(s) do ambiente " + env
							+ ". Verifique se ha permissoes suficientes para esse procedimento");
				}
				// The overall result is the AND of every environment's result.
				sucesso &= retorno;
				command.endBuild(isAbort);
			}
		}
		return sucesso;
	}
}

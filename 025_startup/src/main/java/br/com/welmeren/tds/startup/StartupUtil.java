package br.com.welmeren.tds.startup;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.eclipse.core.runtime.Platform;

/**
 * Classe utilitário para o startup.
 */
public final class StartupUtil {

	private StartupUtil() {
	}

	/**
	 * True if any command-line argument equals -GU, ignoring case. The loop keeps scanning after a
	 * match.
	 */
	public static boolean isSQA() {
		boolean isSQA = false;
		for (String element : Platform.getCommandLineArgs()) {
			if ("-GU".equalsIgnoreCase(element)) {
				isSQA = true;
			}
		}
		return isSQA;
	}

	public static boolean isWindows() {
		return Platform.getOS().equals(org.eclipse.osgi.service.environment.Constants.OS_WIN32);
	}

	public static boolean isLinux() {
		return Platform.getOS().equals(org.eclipse.osgi.service.environment.Constants.OS_LINUX);
	}

	public static boolean isMac() {
		// Reads the JVM os.name property, unlike the two checks above, which use Platform.getOS.
		String osNameMatch = System.getProperty("os.name").toLowerCase();
		if (osNameMatch.contains("mac os") || osNameMatch.contains("macos") || osNameMatch.contains("darwin")) {
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * The elapsed milliseconds are formatted as a Date in UTC, so minutes wrap every hour, e.g.
	 * 83456 ms gives 01:23.456.
	 */
	public static String getExecutionTime(Date begin, Date end) {

		long time = end.getTime() - begin.getTime();

		SimpleDateFormat sdf = new SimpleDateFormat("mm:ss.SSS");
		sdf.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));

		Date loadTime = new Date(time);

		String formated = sdf.format(loadTime);

		// Drops the last millisecond digit, so 01:23.456 becomes 01:23.45.
		return formated.substring(0, formated.length() - 1);

	}

	public static String getExecutionTimeFull(Date begin, Date end) {
		long time = end.getTime() - begin.getTime();

		SimpleDateFormat sdf = new SimpleDateFormat("mm:ss.SSS");
		sdf.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));

		Date loadTime = new Date(time);

		return sdf.format(loadTime);
	}

	public static void showExecutionTime(Date begin, String texto) {
		Date end = new Date();
		System.out.println(texto + getExecutionTime(begin, end));
	}

	/**
	 * Desenha o tempo de execução de um determinado trecho do código
	 * Pode-se informar se deve ou não exibir uma mensagem de execução caso o tempo seja zero
	 * @param begin - instante inicial
	 * @param texto - texto adicional
	 * @param showTimeZero - exibe o resultado caso o tempo seja igual a zero
	 */
	public static void showExecutionTime(Date begin, String texto, boolean showTimeZero){
		Date end = new Date();
		String executionTime = getExecutionTimeFull(begin,end);
		// Prints unless showTimeZero is false and the elapsed time formats as 00:00.000.
		if((showTimeZero) || (!showTimeZero && !executionTime.startsWith("00:00.000"))){
				System.out.println(texto + executionTime);
		}
	}

	public static void showExecutionTimeFull(Date begin, String texto) {
		Date end = new Date();
		System.out.println(texto + getExecutionTimeFull(begin, end));
	}

}

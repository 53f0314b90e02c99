package br.com.welmeren.tds.sdk.advpl.ui.validator;

import br.com.welmeren.tds.sdk.advpl.ui.AdvplUIActivator;
import br.com.welmeren.tds.sdk.advpl.ui.Util;
import br.com.welmeren.tds.sdk.ui.validator.FileVisitor;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Tipo de validador para encontrar os nomes de funções com tamanho irregular.
 *
 */
public final class FunctionNameValidationVisitor extends FileVisitor {

	/**
	 * Nome da validação.
	 */
	public static final String NAME_VALIDATOR = FunctionNameValidationVisitor.class.getName();

	/**
	 * Nome da propriedade para ativar/desativar a validação.
	 */
	public static final String FUNCTION_NAME_VALIDATION_ENABLED = FunctionNameValidationVisitor.NAME_VALIDATOR + ".enabled";

	/**
	 * Nome da propriedade para informar a criticidade da validação.
	 */
	public static final String FUNCTION_NAME_VALIDATION_SEVERITY = FunctionNameValidationVisitor.NAME_VALIDATOR + ".severity";

	/**
	 * Descrição da validação.
	 */
	private static final String FUNCTION_NAME_TAG = Messages.FunctionNameValidationVisitor_2;

	/**
	 * Tamanho de nome de função de usuário a ser considerado.
	 */
	private static final int USER_FUNC_NAME_SIZE = 8;

	/**
	 * Tamanho de nome de função. Este deve ser considerado para caso não seja
	 * user Func pode chegar até no máximo 10 caracteres.
	 */
	private static final int FUNC_NAME_SIZE = 10;

	/**
	 * Regras de validação como pode ser user func ou static func.
	 */
	private static final String rule = "(user|stat\\w*)?\\s*(func\\w*)\\s+(\\w+)(.*)";

	/**
	 * Padrão de validação.
	 */
	private static final Pattern pattern = Pattern.compile(FunctionNameValidationVisitor.rule);

	/**
	 * Reference para a instância "singleton" da validação.
	 */
	private static FunctionNameValidationVisitor instance;

	/**
	 * Tipo de validação.
	 *
	 * @param enabled
	 *            indica se a validação está ativa
	 * @param severity
	 *            sua criticidade
	 */
	private FunctionNameValidationVisitor(final boolean enabled, final int severity) {
		super(enabled, severity);
	}

	/**
	 * Retorna uma instância "singleton" da validação.
	 *
	 * @return a instância "singleton" da validação.
	 */
	public static FunctionNameValidationVisitor getInstance() {

		if (FunctionNameValidationVisitor.instance == null) {
			IPreferenceStore preferenceStore = AdvplUIActivator.getDefault().getPreferenceStore();

			final boolean enabled = preferenceStore.getBoolean(FunctionNameValidationVisitor.FUNCTION_NAME_VALIDATION_ENABLED);
			final int severity = preferenceStore.getInt(FunctionNameValidationVisitor.FUNCTION_NAME_VALIDATION_SEVERITY);
			FunctionNameValidationVisitor.instance = new FunctionNameValidationVisitor(enabled, severity);
		}

		return FunctionNameValidationVisitor.instance;
	}

	@Override
	public void runProcess(IResource resource) throws Throwable {
		IFile file = (IFile) resource;

		if (!Util.isNotTLPP(file.getFileExtension())) {
			return;
		}

		InputStream inputStream = file.getContents();
		// The reader closes the file stream. Bytes are decoded with the platform default charset.
		try (BufferedReader in = new BufferedReader(new InputStreamReader(inputStream))) {
			String inputLine;
			int line = 0;

			while ((inputLine = in.readLine()) != null) {
				// Line numbers count from 1, as marker lines do.
				line++;

				// Lines are lowercased before matching. Keywords therefore match in any case, and
				// the reported name parts are lowercase.
				Matcher matcher = FunctionNameValidationVisitor.pattern.matcher(inputLine.toLowerCase());
				// The trailing (.*) consumes the rest of the line, so at most one match is found
				// per line.
				while (matcher.find()) {
					// The rule has four groups, so last - 1 selects group 3, the function name.
					int last = matcher.groupCount();
					String name = matcher.group(last - 1);
					// Group 0 is the whole match. Because find() is not anchored, a match can
					// start anywhere in the line, and the 8-character limit applies only when the
					// match begins with "user".
					String scope = matcher.group(0);
					if (name != null) {
						final int max = (scope.startsWith("user")) ? FunctionNameValidationVisitor.USER_FUNC_NAME_SIZE : FunctionNameValidationVisitor.FUNC_NAME_SIZE;
						if (name.trim().length() > max) {
							String name1 = name.substring(0, max);
							// For example, "user function abcdefghij()" gives the name
							// "abcdefghij". That is longer than 8, so it is split into "abcdefgh"
							// and "ij".
							String name2 = name.substring(max);

							this.addMarker(file, String.format(FunctionNameValidationVisitor.FUNCTION_NAME_TAG, name1, name2, max), line);
						}
					}
				}

			}
		}

	}

	@Override
	public int getContext() {
		return 1;
	}

	@Override
	public int getDeltaKind() {
		// The check reruns only when the content of an existing file changes.
		return IResourceDelta.CHANGED;
	}

	@Override
	public int getDeltaFlags() {
		return IResourceDelta.CONTENT;
	}

}

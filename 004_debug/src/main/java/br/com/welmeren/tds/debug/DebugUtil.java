/*
 * Static helpers shared by the debug code: they run work on the SWT display thread, ask a yes/no
 * question in a warning dialog, trim surrounding double quotes, hash text to a 32-digit hex MD5,
 * find workspace files by name and turn wildcard patterns into regular expressions. Several of
 * them read global Eclipse state instead of taking it as arguments: the launch manager's debug
 * targets, the workspace root and the workbench activator's server manager. terminateDebug builds
 * on getAdvPLDebugTarget, and getPathFromProject on getWorkspaceFullPath, so each follows whatever
 * that lookup returns.
 */
package br.com.welmeren.tds.debug;

import br.com.welmeren.tds.debug.model.AdvPLDebugTarget;
import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.IServerManager;
import br.com.welmeren.tds.workbench.WorkbenchActivator;

import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.model.IDebugTarget;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Final with a private constructor, so it is never instantiated or subclassed and every member is
 * reached statically.
 */
public final class DebugUtil {

	private DebugUtil() {

	}

	public static Display getAvailableDisplay() {
		return Display.getDefault();
	}

	/**
	 * Queues the runnable on the default display's UI thread and returns at once without waiting,
	 * so its effects are not visible right after this call.
	 */
	public static void asyncExec(Runnable runnable) {
		final Display display = DebugUtil.getAvailableDisplay();
		display.asyncExec(runnable);
	}

	/**
	 * Returns true only when the left-most button, labelled by Messages.DebugUtil_0, is pressed;
	 * the second button, Escape or closing the window all give false. Index 1 is the default
	 * button, so pressing Enter without moving focus answers no.
	 */
	public static boolean dialogYesNoMessage(Shell shell, String text, String message) {

		boolean retMessage = false;

		MessageDialog messageDialog = new MessageDialog(shell, // parentShell
				text, // title
				null, // no image
				message, // message
				MessageDialog.WARNING, // dialog type
				new String[] { Messages.DebugUtil_0, Messages.DebugUtil_1 }, // button
																				// labels
				1); // default button
// get the button being pushed.
// Returns 0 for the left-most button, returns 1
// second button, etc. or Window.CANCEL
// can only happend if the escape key or X are used.
		int buttonID = messageDialog.open();

		switch (buttonID) {
		case 0:
			retMessage = true;
			break;
		case 1:
			retMessage = false;
			break;
		default:
			retMessage = false;
			break;
		}

		return retMessage;
	}

	/**
	 * Removes at most one double quote from each end, and each end is checked on its own: "abc"
	 * becomes abc, "abc becomes abc, and abc" becomes abc. Null or empty input is returned
	 * unchanged.
	 */
	public static String removerAspas(String fValueAsString) {
		String valueAsString = fValueAsString;

		if (valueAsString != null && valueAsString.length() > 0) {

			char initialChar = valueAsString.charAt(0);

			if (isAspas(String.valueOf(initialChar))) {
				// replaceFirst drops the first quote in the string, which is the leading one
				// because the first character was just checked.
				valueAsString = valueAsString.replaceFirst("\"", "");
			}

			// Length is read again after the leading quote may be gone; for input made of one
			// quote it is now 0, and the guard keeps substring from running on an empty string.
			int stringLength = valueAsString.length();

			if (stringLength > 0) {
				String lastChar = valueAsString.substring(stringLength - 1, stringLength);

				if (isAspas(lastChar)) {
					valueAsString = valueAsString.substring(0, stringLength - 1);
				}
			}

		}
		return valueAsString;

	}

	private static boolean isAspas(String string) {
		return string.equals("\"");
	}

	/**
	 * Returns the lowercase hex MD5 of the string's bytes in the platform default charset, always
	 * 32 digits on success. Any exception, including the one a null argument raises inside the
	 * try, is printed and the result is null.
	 */
	public static String gerarMD5(String string) {
		String output = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5"); //$NON-NLS-1$
			// Signum 1 reads the digest as a non-negative number, so toString never emits a minus
			// sign even when the first byte has its high bit set.
			BigInteger big = new BigInteger(1, md.digest(string.getBytes()));

			output = big.toString(16);
			// BigInteger drops leading zero digits, so zeros are restored here until the string
			// is 32 characters long again.
			while (output.length() < 32) {
				output = "0" + output; //$NON-NLS-1$
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return output;
	}

	/**
	 * Returns the first AdvPLDebugTarget in the launch manager's order, or null if there is none;
	 * other targets are skipped.
	 */
	public static AdvPLDebugTarget getAdvPLDebugTarget() {
		IDebugTarget[] targets = DebugPlugin.getDefault().getLaunchManager().getDebugTargets();

		for (int i = 0; i < targets.length; i++) {
			if (targets[i] instanceof AdvPLDebugTarget) {
				return (AdvPLDebugTarget) targets[i];
			}
		}
		return null;
	}

	/**
	 * Location of the workspace root as IPath renders it, with forward slashes, or null when the
	 * root has no local location.
	 */
	public static String getWorkspaceFullPath() {
		String fullPath = null;
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		IWorkspaceRoot root = workspace.getRoot();
		IPath iPath = root.getLocation();

		if (iPath != null) {
			fullPath = iPath.toString();
		}

		return fullPath;
	}

	/**
	 * Makes an absolute source path relative to the workspace. With workspace C:/ws,
	 * C:\ws\proj\a.prw becomes C:/ws/proj/a.prw, then /proj/a.prw, then proj/a.prw. The first
	 * slash is dropped even when the workspace part was not found.
	 */
	public static String getPathFromProject(String pathDoFonte) {

		String workspacePath = DebugUtil.getWorkspaceFullPath();
		String adjustedPath = "";

		if (pathDoFonte.contains("\\")) {
			// replaceAll takes a regex, so the four backslashes in the source match one literal
			// backslash.
			adjustedPath = pathDoFonte.replaceAll("\\\\", "/");
		} else {
			adjustedPath = pathDoFonte;
		}

		// replace is literal and removes every occurrence of the workspace location, not only a
		// leading one.
		adjustedPath = adjustedPath.replace(workspacePath, "");
		String projectPath = adjustedPath.replaceFirst("/", "");

		return projectPath;

	}

	/**
	 * Searches every accessible project depth-first for a file whose name equals the argument
	 * ignoring case. Only the name is compared, so among duplicates the first one met in member
	 * order wins; null when nothing matches or listing a project fails.
	 */
	public static IFile findFile(String name) {
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		IProject[] advplProjects = workspace.getRoot().getProjects();
		try {
			for (int i = 0; i < advplProjects.length; i++) {
				// verifica se o projeto está aberto.
				if (advplProjects[i].isAccessible()) {
					// Verifica todos os membros do projeto
					IResource[] advplFiles = advplProjects[i].members(false);
					for (int j = 0; j < advplFiles.length; j++) {
						if (advplFiles[j] instanceof IFile) {
							if (advplFiles[j].getName().equalsIgnoreCase(name)) {
								return (IFile) advplFiles[j];
							}
						} else if (advplFiles[j] instanceof IFolder) {
							// Caso seja uma pasta
							// (necessario ser buscado seus arquivos recursivamente)
							try {
								// An error in one folder is printed and the search moves on to the
								// next member.
								IFile advplFile = openFolders((IFolder) advplFiles[j], name);
								if (advplFile != null) {
									return advplFile;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		} catch (CoreException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Same matching as findFile, recursing into subfolders; an error in a subfolder is printed and
	 * skipped, while an error listing this folder itself goes to the caller.
	 */
	private static IFile openFolders(IFolder folder, String name)
			throws CoreException, IOException, InterruptedException {

		IResource[] members = folder.members(0);

		for (int i = 0; i < members.length; i++) {
			IResource resAuxiliar = members[i];

			if (resAuxiliar instanceof IFile) {
				if (resAuxiliar.getName().equalsIgnoreCase(name)) {
					return (IFile) resAuxiliar;
				}
			} else if (resAuxiliar instanceof IFolder) {
				try {
					IFile advplFile = openFolders((IFolder) resAuxiliar, name);
					if (advplFile != null) {
						return advplFile;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	/**
	 * Ends only the first AdvPLDebugTarget found and does nothing when there is none.
	 */
	public static void terminateDebug() {
		AdvPLDebugTarget target = DebugUtil.getAdvPLDebugTarget();
		if (target != null) {
			target.terminate();
		}
	}

	/**
	 * Full workspace path in the OS separator form, so /proj/src/a.prw reads \proj\src\a.prw on
	 * Windows; null for a null file.
	 */
	public static String getIFileFullName(IFile iFile) {
		String resourceFullName = null;

		if (iFile != null && iFile.getFullPath() != null) {
			resourceFullName = iFile.getFullPath().toOSString();
		}

		return resourceFullName;
	}

	public static IAppServerInfo getCurrentServer() {
		return WorkbenchActivator.getDefault().getServerManager().getCurrentServer();
	}

	/**
	 * Obtém o ambiente corrente.
	 * 
	 * @return o ambiente corrente, ou vazio se não houver servidor corrente.
	 */
	public static String getCurrentEnvironment() {
		// Both the manager and its current server are checked, so with either one missing the
		// result is the empty string.
		IServerManager serverManager = WorkbenchActivator.getDefault().getServerManager();
		String currentEnvironment = "";
		if (serverManager != null && serverManager.getCurrentServer() != null) {
			currentEnvironment = serverManager.getCurrentServer().getCurrentEnvironment();
		}

		return currentEnvironment;
	}

	/*
	 * Converts a string containing wildcards to a regular expression.
	 */
	public static String wildCardToRegExp(String wildCardExp) {
		// Only . ( ) and + are escaped; other regex metacharacters pass through with their regex
		// meaning. Escaping runs before ? and * are translated, so the dots they produce stay
		// unescaped: a?.prw* becomes A.\.PRW.*.
		String regExp = wildCardExp;

		// Replace '.', '(', ')' and '+' with escaped versions, so as to not
		// confuse with their literal.
		regExp = regExp.replace(".", "\\.");
		regExp = regExp.replace("(", "\\(");
		regExp = regExp.replace(")", "\\)");
		regExp = regExp.replace("+", "\\+");

		// '?' in a wildcard expression equates with '.' in a regular expression
		regExp = regExp.replace("?", ".");

		// '*' in a wildcard expression equates with '.*' in a regular expression
		regExp = regExp.replace("*", ".*");

		try {
			Pattern compilePattern = Pattern.compile(regExp, Pattern.CASE_INSENSITIVE);
			// Compiling only checks the pattern is valid, and an invalid one gives null. The
			// CASE_INSENSITIVE flag stays in the discarded Pattern, so whoever compiles the
			// returned upper-cased text must pass their own flags.
			regExp = compilePattern.pattern().toUpperCase();
		} catch (IllegalArgumentException e) {
			regExp = null;
		}

		return regExp;
	}

}

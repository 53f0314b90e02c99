/*
 * Compile result built on Eclipse's MultiStatus that adds a string map holding resource, line,
 * project and preprocessor file. The resource, line and project setters also push their value to
 * each CompileStatus child present at call time. isOK and matches look at the children as well as
 * at this status. A ServerCodes value replaces message, severity and code in one step.
 */
package br.com.welmeren.tds.server.connector;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;

/**
 * Status para compilação.
 * 
 * Esta classe permite definir um status para processamento, com status de
 * compilação, e possui relação com <tt>ServerCodes</tt> para padronização dos
 * códigos.
 * 
 * <b>Propriedades:</b>
 * <p>
 * resource - Nome do recurso compilado.<br/>
 * project - Nome do projeto ao qual o recurso pertence.<br/>
 * preProcessorFile - Nome do arquivo pós-processado pelo pré-processado.<br/>
 * 
 */
@SuppressWarnings("restriction")
public final class CompileStatus extends MultiStatus {

	/**
	 * One instance shared by all callers, so its setters change it for every holder.
	 */
	public static final CompileStatus OK_COMPILE_STATUS = new CompileStatus(IStatus.OK, "OK");
	private final Map<String, String> data = new HashMap<String, String>();

	public CompileStatus(final int severity, final String message) {
		// The MultiStatus constructor starts the severity at OK, so the requested severity is
		// applied right after it.
		super("br.com.welmeren.tds.server", 0, message, null);

		setSeverity(severity);
		// This calls the int overload inherited from Status, not the ServerCodes one, so the
		// message and severity stay as given.
		setCode(0);
		setResource("");
		// -1 stands for no line, and getLine returns it until setLine is called.
		setLine(-1);
		setProject("");
	}

	public CompileStatus(final int severity, final String absolutePath, final String message) {
		this(severity, message);
		setResource(absolutePath);
	}

	public CompileStatus(final Throwable throwable) {
		super("br.com.welmeren.tds.server", 0, throwable.getMessage(), throwable);

		setSeverity(IStatus.ERROR);
		setCode(0);
		setResource("");
		setLine(-1);
		setProject("");
	}

	public void setResource(final String resourceName) {
		this.data.put("resource", resourceName);

		// Children added after this call do not receive the value.
		for (final IStatus status : getChildren()) {
			if (status instanceof CompileStatus) {
				((CompileStatus) status).setResource(resourceName);
			}
		}
	}

	public void setLine(final int lineNumber) {
		this.data.put("line", String.valueOf(lineNumber));

		for (final IStatus status : getChildren()) {
			if (status instanceof CompileStatus) {
				((CompileStatus) status).setLine(lineNumber);
			}
		}

	}

	public int getLine() {
		return Integer.valueOf(this.data.get("line"));
	}

	public String getResource() {
		return this.data.get("resource");
	}

	public void setCode(final ServerCodes code) {
		// Overwrites the message and severity from the code, so call this before any setMessage or
		// setSeverity whose value should win.
		setMessage(code.getMessage());
		setSeverity(code.getSeverity());

		super.setCode(code.getCode());
	}

	public Map<String, String> getData() {
		return this.data;
	}

	public void setProject(final String name) {
		this.data.put("project", name);

		for (final IStatus status : getChildren()) {
			if (status instanceof CompileStatus) {
				((CompileStatus) status).setProject(name);
			}
		}
	}

	public String getProject() {
		return this.data.get("project");
	}

	public void setPreProcessorFile(final File preProcessorFile) {
		// A null file is stored as an empty string. Before any call, getPreProcessorFile returns
		// null, because no constructor sets this key.
		this.data.put("preProcessorFile", (preProcessorFile != null ? preProcessorFile.getAbsolutePath() : ""));
	}

	public String getPreProcessorFile() {
		return this.data.get("preProcessorFile");
	}

	@Override
	public void setMessage(final String message) {
		super.setMessage(message);
	}

	public boolean isMultiStatus() {
		if (getChildren().length > 0) {
			return true;
		}

		return false;
	}

	@Override
	public boolean isOK() {
		boolean result = super.isOK();

		// Children are checked only when this status is itself OK; the first child that is not OK
		// makes the result false.
		if (result && isMultiStatus()) {
			for (final IStatus child : getChildren()) {
				if (!child.isOK()) {
					result = false;
					break;
				}

			}
		}
		return result;
	}

	@Override
	public boolean matches(final int severityMask) {
		boolean result = super.matches(severityMask);

		// Falls back to the children only when this status does not match; the first child that
		// matches ends the search with true.
		if (!result) {
			for (final IStatus status : getChildren()) {
				result = status.matches(severityMask);
				if (result) {
					break;
				}
			}
		}

		return result;
	}
}

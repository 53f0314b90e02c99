package br.com.welmeren.tds.sdk.importproject;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Item a ser processado.
 */
public class ItemProject {
	private final int type;
	private IStatus status = Status.OK_STATUS;
	private IPath physicalName = null;

	/**
	 * Cria um novo item de importação.
	 * 
	 * @param type
	 *            tipo do item.
	 */
	public ItemProject(final int type) {
		super();
		this.type = type;
	}

	/**
	 * @return tipo do item.
	 */
	public final int getType() {
		return this.type;
	}

	/**
	 * @return nome do item.
	 */
	public final String getName() {
		// physicalName must be set before this is called; the name is the last path segment.
		return this.getPhysicalName().lastSegment();
	}

	/**
	 * @return status do item.
	 */
	public IStatus getStatus() {
		return this.status;
	}

	/**
	 * Altera o status.
	 * 
	 * @param status
	 *            novo status.
	 */
	public void setStatus(final IStatus status) {
		this.status = status;
	}

	/**
	 * @return nome do nó pai.
	 */
	public IPath getParentName() {
		// Drops the last segment, e.g. "P/src/lib" gives "P/src".
		return this.getPhysicalName().removeLastSegments(1);
	}

	/**
	 * @return caminho do item.
	 */
	public IPath getPhysicalName() {
		return this.physicalName;
	}

	/**
	 * Altera o caminho físico do item.
	 * 
	 * @param physicalName
	 *            novo caminho.
	 */
	public void setPhysicalName(final IPath physicalName) {
		this.physicalName = physicalName;
	}

	/**
	 * @return mensagem do erro na importação.
	 */
	public String getMessage() {
		String message = "";
		if (status.isOK()) {
			message = "Importação efetuada com sucesso.";
		}

		if (status.getException() != null) {
			Throwable exception = status.getException();
			// The cause message is preferred over the outer exception's, as in createStatus.
			message = exception.getCause() == null ? exception.getLocalizedMessage() : exception.getCause().getMessage();
		}

		return message;
	}
}

/*
 * Drives patch generation for a CLI command object whose option fields it reads directly. It
 * validates the options and maps the patch type name to a server code. It then opens a build on
 * the command, asks the client manager to generate the patch, and ends the build. Output goes
 * either straight to the server path in saveRemote, or into the environment's temporary server
 * directory and then across to the local path in saveLocal. The result combines the per-branch
 * flag with buildStarted, which is reset on each run and set only after startBuild succeeds.
 */
package br.com.welmeren.tds.core.cli;

import br.com.welmeren.tds.core.server.lib_base.TQuitException;
import br.com.welmeren.tds.core.server.messages.message_ms_dbggenpatch;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.NoSuchElementException;

public class TDSCLIPatchGenWrapper {

	/**
	 * Maps each patch type name to the integer code sent to the server; getPatchExtensionName
	 * turns that code back into a file extension.
	 */
	public enum PatchType {
		UPD(1), PAK(2), PTM(3);

		int patchType = 0;

		public int getPatchType() {
			return patchType;
		}

		/**
		 * Matching ignores case, so "ptm" and "PTM" both give PTM. A null or unknown name matches
		 * nothing and throws NoSuchElementException, which parsePatchType turns into help text.
		 */
		public static PatchType fromString(String name) {
			for (PatchType patchType : PatchType.values()) {
				if (patchType.name().equalsIgnoreCase(name)) {
					return patchType;
				}
			}
			throw new NoSuchElementException(String.format("%s %s", name, Messages.getString("TDSCLIPatchgenWrapper.1"))); //$NON-NLS-2$
		}

		PatchType(int patchType) {
			this.patchType = patchType;
		}
	}

	/**
	 * Command whose public option fields drive every step, and which owns the build session and
	 * the client manager.
	 */
	private TDSCLIPatchGen command;

	private String patch = ""; //$NON-NLS-1$

	/**
	 * Set only when startBuild succeeds in one of the generate methods, so a refused build makes
	 * executeCommand return false without any exception.
	 */
	private boolean buildStarted = false;

	public TDSCLIPatchGenWrapper(TDSCLIPatchGen command) {
		super();
		this.command = command;
	}

	/**
	 * Validation and type parsing run before any server call, so bad options fail fast with help
	 * text. A non-empty masterRpoPath wins over fileResource. The result is true whenever the
	 * build is started and the generate step returns without throwing; a server-side error
	 * throws with the server's message.
	 */
	protected boolean executeCommand() throws TDSCLIException {
		boolean patchGenerated = false;
		buildStarted = false;
		validAttributes();
		// Runs before any build is opened, so an unknown type fails with help text and nothing on
		// the server is touched.
		int pType = parsePatchType(command.patchType);
		try {
			if (command.masterRpoPath.trim().length() > 0) {
				if (command.saveRemote.trim().length() > 0) {
					generateAndSaveRemote(command.masterRpoPath, command.saveRemote, pType, "", null); //$NON-NLS-1$
					patchGenerated = true;
				} else {
					generateAndSaveLocal(command.masterRpoPath, "", command.saveLocal, pType, "", null); //$NON-NLS-1$ //$NON-NLS-2$
					patchGenerated = true;
				}
			} else {
				// Resources are separated by semicolons; "a.prw;b.tlpp;c.pdb" becomes a two-item
				// list once toArrayList drops the .pdb entry.
				String[] res = command.fileResource.split(";"); //$NON-NLS-1$
				ArrayList<String> itens = toArrayList(res);
				if (command.saveRemote.trim().length() > 0) {
					// In this branch masterRpoPath is blank after trim, and it is passed along
					// with the item list.
					generateAndSaveRemote(command.masterRpoPath, command.saveRemote, pType, "", itens); //$NON-NLS-1$
					patchGenerated = true;
				} else {
					generateAndSaveLocal(command.masterRpoPath, patch, command.saveLocal, pType, "", itens); //$NON-NLS-1$ //$NON-NLS-2$
					patchGenerated = true;
				}
			}
		} catch (IOException e) {
			// Checked transport errors from the client manager are wrapped so callers only ever
			// see TDSCLIException.
			throw new TDSCLIException(Messages.getString("TDSCLIPatchgenWrapper.8"), e); //$NON-NLS-1$
		} catch (InterruptedException e) {
			throw new TDSCLIException(Messages.getString("TDSCLIPatchgenWrapper.9"), e); //$NON-NLS-1$
		} catch (TQuitException e) {
			throw new TDSCLIException(Messages.getString("TDSCLIPatchgenWrapper.10"), e); //$NON-NLS-1$
		}
		// False when startBuild refused the build, even though every step returned normally.
		return patchGenerated && buildStarted;
	}

	/**
	 * Remove PDB files.
	 * 
	 * @param array
	 */
	private ArrayList<String> toArrayList(String[] array) {
		ArrayList<String> list = new ArrayList<String>();

		for (String item : array) {
			// The test is case-insensitive, so "Main.PDB" and "main.pdb" are both dropped, while
			// kept names keep their original case.
			if (!item.toUpperCase().endsWith(".PDB")) { //$NON-NLS-1$
				list.add(item);
			}
		}

		return list;
	}

	/**
	 * The patch is built in the environment's temporary server directory and then sent to
	 * localPath. Nothing happens if startBuild returns false. endBuild is still called if
	 * generation or transfer throws.
	 */
	private void generateAndSaveLocal(String masterRpoPath, String patch, String localPath, int pType, String label,
			ArrayList<String> itens) throws TDSCLIException, IOException, InterruptedException, TQuitException {
		if (command.startBuild()) {
			buildStarted = true;
			try {
			// Prefixes the returned directory with this JVM's file separator; a returned "tmp"
			// becomes "/tmp" when run on Linux.
			String serverPath = System.getProperty("file.separator") //$NON-NLS-1$
					+ getTemporaryServerDir(command.environment);
			message_ms_dbggenpatch ret = command.getClientManager().generatePatch(masterRpoPath, serverPath, pType,
					label, itens);
			// A non-null message_error means generation failed; throwing here still passes through
			// the finally that ends the build.
			if (ret.message_error != null) {
				throw new TDSCLIException(ret.message_error);
			} else {
				Log.println(Messages.getString("TDSCLIPatchgenWrapper.11")); //$NON-NLS-1$
			}
			// The transfer reads from the same serverPath that generatePatch wrote into.
			sendPatchToClient(serverPath, localPath, pType);
			} finally {
				// The build is ended with false on both the success and the exception path.
				command.endBuild(false);
			}
		}
	}

	/**
	 * Appends a separator when missing, then the extension for the type, so ("/out", "p1", 3)
	 * gives "/out/p1.ptm" on Linux. An existing file is returned as is. Otherwise a probe file is
	 * created and deleted to prove the path is writable, and null is returned if createNewFile
	 * reports false.
	 */
	public File getFinalFilename(String localPath, String fileName, int type) throws TDSCLIException {
		if (!localPath.endsWith(System.getProperty("file.separator"))) { //$NON-NLS-1$
			localPath = localPath + System.getProperty("file.separator"); //$NON-NLS-1$
		}
		String patchPath = localPath + fileName + "." + getPatchExtensionName(type); //$NON-NLS-1$
		File file = new File(patchPath);
		if (file.exists()) {
			return file;
		}
		try {
			if (file.createNewFile() == true) {
				file.delete();
				return file;
			}
		} catch (IOException e) {
			throw new TDSCLIException(String.format(Messages.getString("TDSCLIPatchgenWrapper.14"), patchPath), e); //$NON-NLS-1$
		}
		return null;
	}

	/**
	 * Writes the patch straight to remotePath on the server, with no transfer back. It follows the
	 * same start, error-check and endBuild(false) sequence as the local variant.
	 */
	private void generateAndSaveRemote(String masterRpoPath, String remotePath, int pType, String label,
			ArrayList<String> itens) throws IOException, InterruptedException, TQuitException, TDSCLIException {
		if (command.startBuild()) {
			buildStarted = true;
			try {
			message_ms_dbggenpatch ret = command.getClientManager().generatePatch(masterRpoPath, remotePath, pType,
					label, itens);
			if (ret.message_error != null) {
				throw new TDSCLIException(ret.message_error);
			} else {
				Log.println(Messages.getString("TDSCLIPatchgenWrapper.15")); //$NON-NLS-1$
			}
			} finally {
				command.endBuild(false);
			}
		}
	}

	/**
	 * Each checked failure from the client manager becomes a TDSCLIException with its own message.
	 */
	public String getTemporaryServerDir(String environment) throws TDSCLIException {
		try {
			return command.getClientManager().getTemporaryServerDir(environment);
		} catch (TQuitException e) {
			throw new TDSCLIException(Messages.getString("TDSCLIPatchgenWrapper.16"), e); //$NON-NLS-1$
		} catch (IOException e) {
			throw new TDSCLIException(Messages.getString("TDSCLIPatchgenWrapper.17"), e); //$NON-NLS-1$
		} catch (InterruptedException e) {
			throw new TDSCLIException(Messages.getString("TDSCLIPatchgenWrapper.18"), e); //$NON-NLS-1$
		}
	}

	/**
	 * The path is lowercased on Windows only. Outside Windows it gets an "L:" prefix instead, e.g.
	 * "/tmp/Out" becomes "L:/tmp/Out".
	 */
	private void sendPatchToClient(String serverPath, String localPath, int type) throws TDSCLIException {
		try {
			String os = System.getProperty("os.name"); //$NON-NLS-1$
			if (os.toUpperCase().contains("WINDOWS")) { //$NON-NLS-1$
				localPath = localPath.toLowerCase();
			} else {
				localPath = "L:" + localPath; //$NON-NLS-1$
			}
			// The environment comes from the command, not from a parameter.
			command.getClientManager().sendPatchToClient(command.environment, type, serverPath, localPath);
		} catch (TQuitException e) {
			throw new TDSCLIException(Messages.getString("TDSCLIPatchgenWrapper.21"), e); //$NON-NLS-1$
		} catch (IOException e) {
			throw new TDSCLIException(Messages.getString("TDSCLIPatchgenWrapper.22"), e); //$NON-NLS-1$
		} catch (InterruptedException e) {
			throw new TDSCLIException(Messages.getString("TDSCLIPatchgenWrapper.23"), e); //$NON-NLS-1$
		}
	}

	/**
	 * Both exception types become a TDSCLIHelp tied to the command class, so any bad type name is
	 * reported as a usage problem.
	 */
	private int parsePatchType(String patchType) throws TDSCLIHelp {
		int typeInt = 0;
		try {
			PatchType type = PatchType.fromString(patchType);
			typeInt = type.getPatchType();
		} catch (IllegalArgumentException | NoSuchElementException e) {
			throw new TDSCLIHelp(command.getClass(), Messages.getString("TDSCLIPatchgenWrapper.24")); //$NON-NLS-1$
		}
		return typeInt;
	}

	/**
	 * Reverses the PatchType codes: 1 gives "upd", 2 "pak" and 3 "ptm". Any other value yields an
	 * empty string, which leaves a trailing dot in getFinalFilename.
	 */
	private String getPatchExtensionName(int patchType) {
		String ret = ""; //$NON-NLS-1$
		switch (patchType) {
		case 1:
			ret = "upd"; //$NON-NLS-1$
			break;
		case 2:
			ret = "pak"; //$NON-NLS-1$
			break;
		case 3:
			ret = "ptm"; //$NON-NLS-1$
			break;
		}
		return ret;
	}

	/**
	 * Checks run in a fixed order and stop at the first failure, each with its own help message;
	 * saveLocal, saveRemote, fileResource and patchType must be non-null.
	 */
	public void validAttributes() throws TDSCLIHelp {
		if (command.server == null || command.server.trim().length() == 0) {
			throw new TDSCLIHelp(command.getClass(), Messages.getString("TDSCLIPatchgenWrapper.29")); //$NON-NLS-1$
		}
		if (command.environment == null || command.environment.length() == 0) {
			throw new TDSCLIHelp(command.getClass(), Messages.getString("TDSCLIPatchgenWrapper.30")); //$NON-NLS-1$
		}
		// Exactly one destination is required; both blank or both set is rejected.
		if (((command.saveLocal.trim().length() == 0) && (command.saveRemote.trim().length() == 0))
				|| ((command.saveLocal.trim().length() > 0) && (command.saveRemote.trim().length() > 0))) {
			throw new TDSCLIHelp(command.getClass(), Messages.getString("TDSCLIPatchgenWrapper.31")); //$NON-NLS-1$
		}
		// At least one source is required; when both are set, executeCommand uses masterRpoPath.
		if (command.fileResource.trim().length() == 0 && command.masterRpoPath.trim().length() == 0) {
			throw new TDSCLIHelp(command.getClass(), Messages.getString("TDSCLIPatchgenWrapper.32")); //$NON-NLS-1$
		}
		if (command.patchType.trim().length() == 0) {
			throw new TDSCLIHelp(command.getClass(), Messages.getString("TDSCLIPatchgenWrapper.33")); //$NON-NLS-1$
		}
	}
}

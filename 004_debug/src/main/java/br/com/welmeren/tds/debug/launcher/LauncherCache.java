/*
 * Keeps two lists, of program names and of parameters, with the add methods putting the newest
 * entry first, and persists the whole object by Java serialization to .launchstate at the
 * workspace root. Construction loads that file, imports the older plugin caches while a legacy
 * .state file exists, saves, then removes the legacy file. Changes are written only when save is
 * called, and the getters return copies.
 */
package br.com.welmeren.tds.debug.launcher;

import br.com.welmeren.tds.debug.DebugActivator;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;

public class LauncherCache implements Serializable {

	/**
	 * Written into .launchstate; changing it makes existing files fail to deserialize with an
	 * InvalidClassException, which the constructor only prints, leaving both lists empty.
	 */
	private static final long serialVersionUID = 1L;

	private List<String> programList;
	private List<String> parameterList;

	public LauncherCache() {
		programList = new ArrayList<String>();
		parameterList = new ArrayList<String>();

		// The order matters: load, merge the legacy entries, save, then delete the legacy file.
		// Deleting before saving would lose migrated entries. An empty state file loads nothing;
		// other failures are only printed, and any later steps are skipped.
		try {
			try {
				internalLoad();
			} catch (EOFException e) {
				// Empty state file, for example on first use: nothing to load.
			}
			cleanOldSourceCacheSystem();// INTRODUZIR NOVOS DADOS SE HOUVER
			cleanOldParameterCacheSystem(); // INTRODUZIR NOVOS DADOS SE HOUVER
			internalSave();
			deleteOldFile();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes the first equal entry and inserts at index 0, so ["A","B"] plus "B" becomes
	 * ["B","A"]; null or empty names are ignored.
	 */
	public void addProgramToBeggining(String programName) {
		addStringToBeggingOfList(programList, programName);
	}

	public void addParameterToBeggining(String parameter) {
		addStringToBeggingOfList(parameterList, parameter);
	}

	public String[] getProgramsAsArray() {
		return getListAsArray(programList);
	}

	public String[] getParametersAsArray() {
		return getListAsArray(parameterList);
	}

	public List<String> getProgramList() {
		return new ArrayList<String>(programList);
	}

	public List<String> getParameterList() {
		return new ArrayList<String>(parameterList);
	}

	/**
	 * The legacy DebugActivator caches are cleared only while the legacy .state file still exists;
	 * the lists are then emptied and the empty state written at once.
	 */
	public void cleanAllCaches() {
		File oldFile = getOldSerializedFile();
		if (oldFile.exists()) {
			DebugActivator.getDefault().cleanSourceNameCache();
			DebugActivator.getDefault().cleanParameterCache();
		}

		programList.clear();
		parameterList.clear();
		save();
	}

	/**
	 * Failures are printed and not rethrown, so callers get no sign that writing failed.
	 */
	public void save() {
		try {
			internalSave();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces both lists with the file's; an empty file raises EOFException, which is printed
	 * here, and the lists stay unchanged.
	 */
	public void load() {
		try {
			internalLoad();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void internalSave() throws FileNotFoundException, IOException {
		ObjectOutputStream outputStream = null;
		String serializedFile = getSerializedFile();

		try {
			outputStream = new ObjectOutputStream(new FileOutputStream(serializedFile));
			outputStream.writeObject(this);
			outputStream.flush();
		} finally {
			if (outputStream != null) {
				outputStream.close();
			}
		}
	}

	private void internalLoad() throws IOException, ClassNotFoundException {

		ObjectInputStream inputStream = null;
		FileInputStream fileStream = null;
		String serializedFile = getSerializedFile();

		// A missing file is created empty. Reading an empty file makes ObjectInputStream throw
		// EOFException, which the callers catch.
		assureFileExistence(serializedFile);

		try {
			fileStream = new FileInputStream(serializedFile);
			inputStream = new ObjectInputStream(fileStream);
			Object readObject = inputStream.readObject();
			copy(readObject);
		} finally {
			// Closing the ObjectInputStream also closes the file stream it wraps; the file stream
			// is closed directly only when the ObjectInputStream constructor failed, as it does on
			// an empty file.
			if (inputStream != null) {
				inputStream.close();
			} else if (fileStream != null) {
				fileStream.close();
			}
		}
	}

	private void assureFileExistence(String serializedFile) throws IOException {
		File file = new File(serializedFile);
		if (!file.exists()) {
			file.createNewFile();
		}
	}

	private void addStringToBeggingOfList(List<String> theList, String theString) {
		if (theString == null || theString.isEmpty()) {
			return;
		}

		theList.remove(theString);
		theList.add(0, theString);
	}

	private String[] getListAsArray(List<String> theList) {
		return theList.toArray(new String[theList.size()]);
	}

	/**
	 * Takes the deserialized object's lists by reference rather than copying their elements.
	 */
	private void copy(Object readObject) {
		LauncherCache readLauncher = (LauncherCache) readObject;
		programList = readLauncher.programList;
		parameterList = readLauncher.parameterList;
	}

	/**
	 * Appends legacy entries after the loaded ones without removing duplicates, then clears the
	 * legacy cache; an empty legacy cache returns early without clearing.
	 */
	private void cleanOldSourceCacheSystem() {
		File oldFile = getOldSerializedFile();
		if (oldFile.exists()) {
			Object[] array = DebugActivator.getDefault().getSourceNameCache().toArray();
			if (array == null || array.length <= 0) {
				return;
			}

			for (Object object : array) {
				programList.add((String) object);
			}

			DebugActivator.getDefault().cleanSourceNameCache();
		}
	}

	/**
	 * Same migration for parameters, into parameterList.
	 */
	private void cleanOldParameterCacheSystem() {
		File oldFile = getOldSerializedFile();
		if (oldFile.exists()) {
			Object[] array = DebugActivator.getDefault().getParameterCache().toArray();
			if (array == null || array.length <= 0) {
				return;
			}

			for (Object object : array) {
				parameterList.add((String) object);
			}

			DebugActivator.getDefault().cleanParameterCache();
		}
	}

	/**
	 * Built from the workspace root's file-system location, so each workspace keeps its own list.
	 */
	private String getSerializedFile() {
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		String urlWorkSpace = workspace.getRoot().getLocation().toString() + "/.launchstate"; //$NON-NLS-1$
		return urlWorkSpace;
	}

	private void deleteOldFile() {
		File oldFile = getOldSerializedFile();
		if (oldFile.exists()) {
			oldFile.delete();
		}
	}

	/**
	 * The legacy file serves only as a marker that migration is still due; its contents are never
	 * read here.
	 */
	private File getOldSerializedFile() {
		String oldSerializedFile = getOldSerializedFilePath();
		return new File(oldSerializedFile);

	}

	private String getOldSerializedFilePath() {
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		String urlWorkSpace = workspace.getRoot().getLocation().toString() + "/.state"; //$NON-NLS-1$
		return urlWorkSpace;
	}

	private void writeObject(java.io.ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();

	}

	private void readObject(java.io.ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
	}

}

/*
 * Wraps a native library that encrypts and decrypts byte arrays, and adds helpers that read and
 * write whole files. The constructor loads the library from a path supplied by
 * ExternalToolsActivator and records success in loadOk. encryptToFile and decryptFile check that
 * flag before calling the native methods, while loadFile and saveFile work without it. main runs
 * one of three manual encrypt and decrypt checks.
 */
package com.welmeren.tdstools;

import br.com.welmeren.tds.externaltools.ExternalToolsActivator;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DStools {

	/**
	 * Set only when System.load succeeds; it stays false if the file is missing or loading throws.
	 */
	private boolean loadOk;

	public DStools() {
		try {
			String cDLL = ExternalToolsActivator.getDefault().getTemplateDsTools();
			File fAux = new File(cDLL);
			// A missing file skips loading without any message, so loadOk stays false.
			if (fAux.exists()) {
				System.load(cDLL);
				loadOk = true;
			}
		} catch (Exception er) {
			er.printStackTrace();
		}
	}

	/**
	 * Implemented by the loaded native library; calling it before a successful load fails with
	 * UnsatisfiedLinkError.
	 */
	public native byte[] tstreamEncrypt(byte[] data);

	public native byte[] tstreamDecrypt(byte[] data);

	public void encryptToFile(byte[] contents, String fileName) {
		if (loadOk) {
			// The encrypted bytes replace the whole content of fileName through saveFile.
			saveFile(fileName, tstreamEncrypt(contents));
		} else {
			System.err.println(Messages.DStools_0);
		}
	}

	public String decryptFile(String fileName) {
		if (loadOk) {
			// The decrypted bytes become text using the platform default charset.
			return new String(tstreamDecrypt(loadFile(fileName)));
		} else {
			System.err.println(Messages.DStools_1);
			// An empty string here means the library was not loaded, not that the file was empty.
			return "";
		}
	}

	public byte[] loadFile(String fileName) {
		File file = new File(fileName);

		// The array is sized from the file length up front, and the int cast limits this to files
		// under 2 GB.
		byte[] result = new byte[(int) file.length()];

		try {

			InputStream input = null;
			FileInputStream finput = null;
			try {
				int totalBytesRead = 0;
				finput = new FileInputStream(file);
				input = new BufferedInputStream(finput);
				while (totalBytesRead < result.length) {
					int bytesRemaining = result.length - totalBytesRead;
					// input.read() returns -1, 0, or more :
					int bytesRead = input.read(result, totalBytesRead, bytesRemaining);
					// A zero-length read adds nothing, and the loop asks again for the same
					// remaining range.
					if (bytesRead > 0) {
						totalBytesRead = totalBytesRead + bytesRead;
					}
				}

			} finally {
				if (input != null) {
					input.close();
				}

				if (finput != null) {
					finput.close();
				}
			}
		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		} catch (IOException ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}

		return result;
	}

	public void saveFile(String fileName, byte[] aInput) {

		try {
			FileOutputStream foutput = null;
			OutputStream output = null;
			try {
				foutput = new FileOutputStream(fileName);
				output = new BufferedOutputStream(foutput);
				output.write(aInput);
			} finally {
				// Closing the buffered stream first flushes its buffered bytes into foutput before
				// foutput is closed.
				if (output != null) {
					output.close();
				}
				if (foutput != null) {
					foutput.close();
				}
			}
		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
			// Checked I/O errors are rethrown unchecked, so callers need no throws clause.
			throw new RuntimeException(ex);
		} catch (IOException ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}
	}

	public static void main(String[] argv) {
		DStools nt = new DStools();

		// This hard-coded value picks the branch, so only the "3" branch runs as written.
		String info = "3";

		if (info.equals("1")) {
			byte[] bytearray = nt.loadFile("teste.txt");
			byte[] ret = nt.tstreamEncrypt(bytearray);
			String value = new String(ret);
			System.out.println(Messages.DStools_2 + value);

		} else if (info.equals("2")) {
			byte[] bytearray = nt.loadFile("teste.txt");
			byte[] ret = nt.tstreamEncrypt(bytearray);
			String value = new String(ret);
			System.out.println(Messages.DStools_3 + value);

			byte[] ret2 = nt.tstreamDecrypt(ret);
			String value2 = new String(ret2);
			System.out.println(Messages.DStools_10 + value2);
		} else if (info.equals("3")) {
			byte[] bytearray = nt.loadFile("P:\\dev\\poc_tStream\\DSTools\\teste.tpl");
			byte[] ret = nt.tstreamDecrypt(bytearray);
			String value = new String(ret);
			System.out.println(Messages.DStools_13 + value);
		}
	}
}

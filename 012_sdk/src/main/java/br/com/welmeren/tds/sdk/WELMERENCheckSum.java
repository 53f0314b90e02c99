/*
 * Computes a numeric file checksum: the whole file is read into a String, each character is
 * weighted by its position and summed, and the sum is reduced modulo 390539. The result joins that
 * remainder as six digits with the text length modulo 10000 as four digits. Callers share one
 * instance, whose fields hold the running state of each call.
 */
package br.com.welmeren.tds.sdk;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import org.eclipse.core.resources.IFile;

public class WELMERENCheckSum {

	private static WELMERENCheckSum instancia = null;
	/**
	 * Modulus for the weighted sum, so the remainder fits the six-digit field.
	 */
	static final int Divider = 390539;

	double CheckSum = 0;
	int nPos = 0;
	private String stringFile = "";
	private int nBytesRead = 51200;
	private String tmpStr = "";

	private WELMERENCheckSum() {

	}

	/**
	 * Retorna uma Instância da da Classe
	 * 
	 * @return
	 */
	public static WELMERENCheckSum getInstance() {

		if (instancia == null) {
			instancia = new WELMERENCheckSum();
		}

		return instancia;
	}

	/**
	 * Calcula o checksum do arquivo do workspace, ou 0 caso ele não exista em disco
	 * 
	 * @param fTarget
	 * @return
	 */
	public Long generateCheckSum(final IFile fTarget) {

		File absoluteFile = new File(fTarget.getLocationURI().getPath());

		// A file not present on disk yields 0 instead of an error.
		if (absoluteFile.exists()) {
			return generateCheckSum(absoluteFile);
		}

		return 0L;

	}

	/**
	 * Calcula o checksum do arquivo
	 * 
	 * @param fTarget:
	 *            arquivo a ser calculado o Checksum
	 * @return Long: Valor de CheckSum Calculado
	 */
	public Long generateCheckSum(final File fTarget) {
		String Url;
		Url = fTarget.getAbsolutePath().toString();
		InputStream fis = null;
		CheckSum = 0;
		nPos = 0;
		try {

			try {
				fis = new FileInputStream(Url);
				byte[] theBytes = new byte[fis.available()];
				nBytesRead = theBytes.length;
				fis.read(theBytes);
				stringFile = new String(theBytes);
				// Under a multibyte charset the decoded String can be shorter than the byte count,
				// so the first chunk is clamped to keep charAt in range.
				if (nBytesRead > stringFile.length()) {
					nBytesRead = stringFile.length();
				}
				tmpStr = "";

				while (nBytesRead > 0) {
					// Each character is multiplied by its absolute index, so the 51200-character
					// chunking does not change the sum; an empty file skips the loop and gives 0.
					for (int i = 0; i < nBytesRead; i++) {
						CheckSum += ((long) stringFile.charAt((nPos + i)) * (nPos + i));
					}

					nPos += nBytesRead;
					if (nPos >= stringFile.length()) {
						break;
					}
					nBytesRead = 51200;
					if ((nPos + nBytesRead) > stringFile.length()) {
						nBytesRead = stringFile.length() - nPos;
					}

				}
			} finally {
				if (fis != null) {
					fis.close();
				}
			}

			// Example: sum 1000000 gives 1000000 − 2×390539 = 218922, and a length of 12345 then
			// yields "2189222345".
			CheckSum = Math.floor(CheckSum - (double) (Math.floor((double)(CheckSum / Divider)) * Divider));
			NumberFormat f = new DecimalFormat("000000");
			NumberFormat f2 = new DecimalFormat("0000");
			tmpStr += f.format(CheckSum);
			tmpStr += f2.format(stringFile.length() % 10000);
			return Long.parseLong(tmpStr.trim());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return 0L;
		} catch (IOException e) {
			e.printStackTrace();
			return 0L;
		}
	}
}

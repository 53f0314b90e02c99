/*
 * Shifts each character of a string by an offset that depends on its position and on two seeds
 * computed from TPL_PASSWORD. decript subtracts the same offsets.
 */
package utils;

class TDSStreamInternal {

	private final String TPL_PASSWORD = "AGATHA_TEMPLATE";

	public String encript(String stream) {
		return tdsStreamEncript(stream);
	}

	public String decript(String stream) {
		return tdsStreamDecript(stream);
	}

	private String tdsStreamEncript(String stream) {

		StringBuilder sRet = new StringBuilder();
		char C;
		int nSeed1;
		int nSeed2;

		nSeed1 = generateSeed1();
		nSeed2 = generateSeed2();

		for (int i = 0; i < stream.length(); i++) {

			C = stream.charAt(i);
			if (i % 2 == 0) {
				// Even positions add 2*i minus seed1, and odd positions add i/2 (integer division)
				// plus seed2; for example, i=3 adds 1 + seed2. Char arithmetic wraps modulo 65536.
				C += i * 2 - nSeed1;
			} else {
				C += i / 2 + nSeed2;
			}
			sRet.append(C);
		}
		return sRet.toString();
	}

	private String tdsStreamDecript(String stream) {

		StringBuilder sRet = new StringBuilder();
		int iC;
		byte C;
		int nSeed1;
		int nSeed2;

		nSeed1 = generateSeed1();
		nSeed2 = generateSeed2();

		for (int i = 0; i < stream.length(); i++) {
			iC = stream.charAt(i);
			if (i % 2 == 0) {
				iC -= i * 2 - nSeed1;
			} else {
				iC -= i / 2 + nSeed2;
			}
			// Only the low 8 bits survive the byte cast, and widening back to char sign-extends,
			// so the output equals the original only for characters 0 to 127.
			C = (byte) iC;

			sRet.append((char) C);
		}
		return sRet.toString();
	}

	private int generateSeed1() {
		int nSeed1 = 0;
		for (int i = 0; i < TPL_PASSWORD.length(); i++) {
			// Weights each character by its 1-based position.
			nSeed1 += TPL_PASSWORD.charAt(i) * (i + 1);
		}
		return nSeed1;
	}

	private int generateSeed2() {
		int nSeed2 = 0;
		for (int i = TPL_PASSWORD.length(); i > 0; --i) {
			// Gives each character the same weight as generateSeed1 but sums from the last
			// character down, so both seeds come out equal.
			nSeed2 += TPL_PASSWORD.charAt(i - 1) * i;
		}
		return nSeed2;
	}
}

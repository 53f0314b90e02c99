/*
 * Maps the 32 ASCII control codes (0 to 31) to their short mnemonic names and back, and formats
 * codes as prefixed hex or octal text. The constructor fills a per-instance array indexed by code.
 * Lookups by decimal, hex or octal code all end as an int index into that array, while lookups by
 * name scan it in order. The public constants hold the same mnemonic strings as the table entries.
 */
package br.com.welmeren.tds.debug.support;

public class AsciiUtils {
	
	/**
	 * Index is the control code itself, so only 0 to 31 are valid keys.
	 */
	String[] asciiUntil32Table = new String[32];
	
	public final String NULL = "NUL";
	public final String START_OF_HEADING = "SOH";
	public final String START_OF_TEXT = "STX";
	public final String END_OF_TEXT = "ETX";
	public final String END_OF_TRANSMISSION = "EOT";
	public final String ENQUIRY = "ENQ";
	public final String ACKNOWLEDGE = "ACK";
	public final String BELL = "BEL";
	public final String BACKSPACE = "BS";
	public final String HORIZONTAL_TAB = "TAB";
	public final String NEW_LINE = "LF";	
	public final String VERTICAL_TAB = "VT";
	public final String NEW_PAGE = "FF";
	public final String CARRIAGE_RETURN = "CR";
	public final String SHIFT_OUT = "SO";
	public final String SHIFT_IN = "SI";
	public final String DATA_LINK_ESCAPE = "DLE";
	public final String DEVICE_CONTROL_1 = "DC1";
	public final String DEVICE_CONTROL_2 = "DC2";
	public final String DEVICE_CONTROL_3 = "DC3";
	public final String DEVICE_CONTROL_4 = "DC4";
	public final String NEGATIVE_ACKNOWLEDGE = "NAK";
	public final String SYNCHRONOUS_IDLE = "SYN";
	public final String END_OF_TRANSACTION_BLOCK = "ETB";
	public final String CANCEL = "CAN";
	public final String END_OF_MEDIUM = "EM";
	public final String SUBSTITUTE = "SUB";
	public final String ESCAPE = "ESC";
	public final String FILE_SEPARATOR = "FS";
	public final String GROUP_SEPARATOR = "GS";
	public final String RECORD_SEPARATOR = "RS";
	public final String UNIT_SEPARATOR = "US";
	
	public AsciiUtils() {
		// Must run before any lookup, since an unfilled slot would be null and the name scan would
		// throw on it.
		fillArray();
	}

	private void fillArray() {
		asciiUntil32Table[0] = "NUL";
		asciiUntil32Table[1] = "SOH";
		asciiUntil32Table[2] = "STX";
		asciiUntil32Table[3] = "ETX";
		asciiUntil32Table[4] = "EOT";
		asciiUntil32Table[5] = "ENQ";
		asciiUntil32Table[6] = "ACK";
		asciiUntil32Table[7] = "BEL";
		asciiUntil32Table[8] = "BS";
		asciiUntil32Table[9] = "TAB";
		asciiUntil32Table[10] = "LF";
		asciiUntil32Table[11] = "VT";
		asciiUntil32Table[12] = "FF";
		asciiUntil32Table[13] = "CR";
		asciiUntil32Table[14] = "SO";
		asciiUntil32Table[15] = "SI";
		asciiUntil32Table[16] = "DLE";
		asciiUntil32Table[17] = "DC1";
		asciiUntil32Table[18] = "DC2";
		asciiUntil32Table[19] = "DC3";
		asciiUntil32Table[20] = "DC4";
		asciiUntil32Table[21] = "NAK";
		asciiUntil32Table[22] = "SYN";
		asciiUntil32Table[23] = "ETB";
		asciiUntil32Table[24] = "CAN";
		asciiUntil32Table[25] = "EM";
		asciiUntil32Table[26] = "SUB";
		asciiUntil32Table[27] = "ESC";
		asciiUntil32Table[28] = "FS";
		asciiUntil32Table[29] = "GS";
		asciiUntil32Table[30] = "RS";
		asciiUntil32Table[31] = "US";
	}

	public String getCharByDecimalCode(int decimalCode){
		// A code outside 0 to 31 throws ArrayIndexOutOfBoundsException; for example 10 returns
		// "LF".
		return asciiUntil32Table[decimalCode];
	}
	
	public String getCharByHexaCode(String hexaCode){
		// Radix 16 parse, so "1B" gives 27 and returns "ESC"; text with a "0x" prefix, as
		// toHexString produces, throws NumberFormatException.
		int decimalCode = Integer.parseInt(hexaCode, 16);
		return getCharByDecimalCode(decimalCode);
	}
	
	public String getCharByOctalCode(String octCode){
		// Radix 8 parse, so "33" gives 27 and returns "ESC"; the leading zero from toOctalString
		// parses fine.
		int decimalCode = Integer.parseInt(octCode, 8);
		return getCharByDecimalCode(decimalCode);
	}
	
	public int getDecimalCodeByName(String charName){
		int decimalCode = -1;
		for (int index = 0; index < 32; index++) {
			String nameFromTable = asciiUntil32Table[index];
			// Input is upper-cased, so "esc" matches "ESC" at index 27; a null name throws
			// NullPointerException, and no match leaves -1.
			if(nameFromTable.equals(charName.toUpperCase())){
				decimalCode = index;
				break;
			}
		}
		return decimalCode;
	}
	
	public String getHexaCodeByName(String charName){
		int decimalCode = getDecimalCodeByName(charName);
		// No prefix or padding here, so "ESC" gives "1b", while an unknown name turns -1 into
		// "ffffffff".
		return Integer.toHexString(decimalCode);
	}
	
	public String getOctalCodeByName(String charName){
		int decimalCode = getDecimalCodeByName(charName);
		// "ESC" gives "33"; an unknown name turns -1 into "37777777777".
		return Integer.toOctalString(decimalCode);
	}
	
	public String toHexString(int decimalCode){
		String hexString = Integer.toHexString(decimalCode);
		// single hex digit (0..f) gets a leading zero
		String initialString = decimalCode < 16 ? "0x0" : "0x";
		// For example 5 gives "0x05" and 27 gives "0x1b".
		return initialString + hexString;
	}
	
	public String toOctalString(int decimalCode){
		String octalString = Integer.toOctalString(decimalCode);
		// Codes below 64 have at most two octal digits and get a leading zero, so 27 gives "033";
		// 64 gives "100" with no prefix.
		String initialString = decimalCode < 64 ? "0" : "";
		return initialString + octalString;
	}
}

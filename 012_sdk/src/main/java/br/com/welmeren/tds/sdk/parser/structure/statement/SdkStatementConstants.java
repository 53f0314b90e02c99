package br.com.welmeren.tds.sdk.parser.structure.statement;

/**
 * Integer kind codes for statement nodes.
 */
public class SdkStatementConstants {
    /**
     * <b>#INCLUDE</b> statement node.
     */
    public static final int S_INCLUDE = 92001;

    /**
     * <b>#DEFINE</b> statement node.
     */
    public static final int S_CONSTANT = 92002;

    /**
     * <b>AdvPL</b> command node. (e.g.: @ 10,10 to 20,20)
     */
    public static final int S_COMMAND = 92002;

    /**
     * Not instantiable; the class only holds constants.
     */
    private SdkStatementConstants() {
    }

}

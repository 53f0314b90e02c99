package br.com.welmeren.tds.erd.ui.util;

/**
 * Class with notations used and its informations.
 *
 */
public class NotationUtil {

    /**
     * Each notation has a display name and an upper-case value, and the value is what the model
     * stores. Both lookups below match case-sensitively.
     */
    public static final String CHEN_NAME = "Chen";
    public static final String CHEN = "CHEN";
    public static final String BACHMAN_NAME = "Bachman";
    public static final String BACHMAN = "BACHMAN";
    public static final String MARTIN_NAME = "Martin";
    public static final String MARTIN = "MARTIN";
    public static final String ENGINEERING_NAME = "Engenharia";
    public static final String ENGINEERING = "ENGINEERING";
    public static final String PROTHEUS_NAME = "Protheus";
    public static final String PROTHEUS = "PROTHEUS";

    /**
     * Vector with notation names and values.
     */
    private static final String[][] NAME_VALUE = { { CHEN_NAME, CHEN }, { BACHMAN_NAME, BACHMAN },
            { MARTIN_NAME, MARTIN }, { ENGINEERING_NAME, ENGINEERING }, { PROTHEUS_NAME, PROTHEUS } };

    /**
     * Private empty constructor, not instantiable class
     */
    private NotationUtil() {

    }

    /**
     * Provide array, with the names and IDs of the supported notations.
     *
     * @return Matrix with the names of the notations.
     */
    public static String[][] getNotationNameValues() {
        // This returns the shared array itself, so callers must not modify it, or every later
        // lookup changes.
        return NAME_VALUE;
    }

    /**
     * Check to see if this notation is Protheus.
     *
     * @param notationType Notation type.
     * @return true is Protheus, otherwise false
     */
    public static boolean isProtheus(String notationType) {
        // Only the exact value "PROTHEUS" matches. The display name "Protheus" does not.
        return (notationType == null) ? false : PROTHEUS.equals(notationType);
    }

    /**
     * Convert, an alias for a notation, its name to display.
     *
     * @param notationType The notation type alias.
     * @return name for display, N.D. If the alias does not match.
     */
    public static String notationToText(String notationType) {
        // "N.D." is returned for null and for any unknown value. For example, "MARTIN" gives
        // "Martin", and "martin" gives "N.D.".
        String text = "N.D.";

        if (notationType != null) {
            for (int i = 0; i < NAME_VALUE.length; i++) {
                if (NAME_VALUE[i][1].equals(notationType)) {
                    text = NAME_VALUE[i][0];
                    break;
                }
            }
        }

        return text;
    }

    /**
     * Convert a name for a notation, your alias on the model.
     *
     * @param text The text name.
     * @return alias for this notation in model, N.D. if not found.
     */
    public static String textToNotation(String text) {
        // This looks up by display name. For example, "Martin" gives "MARTIN", while "MARTIN"
        // gives "N.D.", which is the same marker notationToText uses for unknown input.
        String notationType = "N.D.";

        if (text != null) {
            for (int i = 0; i < NAME_VALUE.length; i++) {
                if (NAME_VALUE[i][0].equals(text)) {
                    notationType = NAME_VALUE[i][1];
                    break;
                }
            }
        }

        return notationType;
    }

}

package Utils;

/**
 * The texts of the user interface.
 */
public class Resource {

    /**
     * @return the text for key; the program carries no translated texts, so the default text
     */
    public static String getString(String key, String defaultText) {
        return defaultText;
    }
}

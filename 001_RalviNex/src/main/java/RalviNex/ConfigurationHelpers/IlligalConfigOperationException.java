package RalviNex.ConfigurationHelpers;

/**
 * A configuration step that the current configuration does not allow.
 */
public class IlligalConfigOperationException extends Exception {

    public IlligalConfigOperationException() {
    }
}

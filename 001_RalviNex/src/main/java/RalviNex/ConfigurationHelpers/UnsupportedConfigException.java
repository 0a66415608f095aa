package RalviNex.ConfigurationHelpers;

/**
 * A drive set or RAID level that the controller does not support.
 */
public class UnsupportedConfigException extends Exception {

    public UnsupportedConfigException() {
    }
}

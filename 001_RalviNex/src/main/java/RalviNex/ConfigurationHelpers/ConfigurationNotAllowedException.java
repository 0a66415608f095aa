package RalviNex.ConfigurationHelpers;

/**
 * The controller takes no new configuration (for example, it already holds its maximum of logical drives).
 */
public class ConfigurationNotAllowedException extends Exception {

    public ConfigurationNotAllowedException() {
    }
}

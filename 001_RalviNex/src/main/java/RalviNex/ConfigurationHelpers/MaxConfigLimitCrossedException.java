package RalviNex.ConfigurationHelpers;

/**
 * A new array or logical drive would cross one of the controller's limits.
 */
public class MaxConfigLimitCrossedException extends Exception {

    public MaxConfigLimitCrossedException() {
    }
}

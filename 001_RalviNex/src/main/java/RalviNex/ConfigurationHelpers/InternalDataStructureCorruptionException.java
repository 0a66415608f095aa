package RalviNex.ConfigurationHelpers;

/**
 * The engine's own lists disagree (for example, a target id freed twice).
 */
public class InternalDataStructureCorruptionException extends Exception {

    public InternalDataStructureCorruptionException() {
    }
}

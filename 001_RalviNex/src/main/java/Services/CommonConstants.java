package Services;

/**
 * Constants shared by the framework, its plug-ins and the client kernel.
 */
public interface CommonConstants {
}

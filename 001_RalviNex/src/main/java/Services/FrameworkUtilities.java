package Services;

/**
 * Helpers of the framework.
 */
public class FrameworkUtilities {

	/**
	 * @return the address the framework listens on: the setting framework.host (default 127.0.0.1)
	 */
	public static String getLocalHostAddress() {
		return System.getProperty("framework.host", "127.0.0.1");
	}
}

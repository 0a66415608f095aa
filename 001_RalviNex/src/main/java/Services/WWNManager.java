package Services;

/**
 * Builds the WWNs of clients: "&lt;ip&gt;:&lt;listen port&gt;:&lt;client id&gt;", which tell where to reach them.
 */
public class WWNManager {

	public static String createWWNForClient(int listenPort, int clientId) {
		return createWWNForClient(FrameworkUtilities.getLocalHostAddress(), listenPort, clientId);
	}

	public static String createWWNForClient(String ip, int listenPort, int clientId) {
		return ip + ":" + listenPort + ":" + clientId;
	}
}

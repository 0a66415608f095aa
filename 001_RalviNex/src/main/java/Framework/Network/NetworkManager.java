package Framework.Network;

import Services.FrameworkUtilities;
import Services.NetworkPacket;
import Services.RoutingManager;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Listens for clients on framework.host:framework.port. Each connection carries one request
 * packet: it is routed, and the same packet goes back with the reply.
 */
public class NetworkManager {

	public static final int DEFAULT_PORT = 5571;

	/**
	 * @return the port the framework listens on: the setting framework.port
	 */
	public static int getPort() {
		return Integer.getInteger("framework.port", DEFAULT_PORT).intValue();
	}

	/**
	 * @return a port no socket is bound to now, 0 if none could be found
	 */
	public static int getAFreePort() {
		try {
			ServerSocket socket = new ServerSocket(0);
			int port = socket.getLocalPort();
			socket.close();
			return port;
		} catch (IOException e) {
			return 0;
		}
	}

	/**
	 * Serves the clients until the process ends.
	 */
	public void startListen() {
		ServerSocket serverSocket;
		try {
			serverSocket = new ServerSocket(getPort(), 50,
					InetAddress.getByName(FrameworkUtilities.getLocalHostAddress()));
		} catch (IOException e) {
			System.out.println("Framework cannot listen on " + FrameworkUtilities.getLocalHostAddress()
					+ ":" + getPort() + ": " + e.getMessage());
			return;
		}
		System.out.println("Framework listening on " + FrameworkUtilities.getLocalHostAddress() + ":" + getPort());
		while (!serverSocket.isClosed()) {
			try {
				final Socket socket = serverSocket.accept();
				Thread thread = new Thread() {
					public void run() {
						serve(socket);
					}
				};
				thread.setDaemon(true);
				thread.start();
			} catch (IOException e) {
				System.out.println("Framework accept failed: " + e.getMessage());
			}
		}
	}

	private static void serve(Socket socket) {
		try {
			NetworkPacket networkPacket = NetworkPacket.read(socket.getInputStream());
			networkPacket.setSenderIP(socket.getInetAddress().getHostAddress());
			try {
				RoutingManager.routeCall(networkPacket);
			} catch (VivaldiFrameworkProtocolErrorException e) {
				networkPacket.setFrameworkError(1);
			} catch (RuntimeException e) {
				System.out.println("Request " + networkPacket.getRequestType() + " failed: " + e);
				networkPacket.setFrameworkError(1);
			}
			NetworkPacket.write(socket.getOutputStream(), networkPacket);
		} catch (IOException e) {
			System.out.println("Framework connection failed: " + e.getMessage());
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}
}

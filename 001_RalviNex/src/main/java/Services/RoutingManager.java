/*
 * Routes one packet to its receiver WWN and leaves the reply in that same packet. The receiver is
 * checked in a fixed order: the framework's own WWN, then a registered plug-in, then a TCP peer
 * whose host and port are the first two colon-separated fields of the WWN. Every failure to reach
 * a peer comes out as VivaldiFrameworkProtocolErrorException.
 */
package Services;

import Framework.FrameworkManager;
import Framework.Network.NetworkManager;
import Framework.Network.VivaldiFrameworkProtocolErrorException;
import Framework.PluginManagers.PluginDataInfo;
import Framework.PluginManagers.PluginInterface;
import Framework.PluginManagers.PluginManager;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Delivers a packet to its receiver WWN and puts the reply in the same packet: the framework
 * itself, one of its plug-ins, or else the "&lt;ip&gt;:&lt;port&gt;:..." the WWN names (a client's
 * listen port or another framework), over TCP.
 */
public class RoutingManager {

	/**
	 * Milliseconds to wait for the TCP connection; REPLY_TIMEOUT bounds the wait for the reply
	 * once the request is written.
	 */
	private static final int CONNECT_TIMEOUT = 5000;
	private static final int REPLY_TIMEOUT = 60000;

	public static void routeCall(NetworkPacket networkPacket) throws VivaldiFrameworkProtocolErrorException {
		String receiverWWN = networkPacket.getReceiverWWN();
		if (FrameworkManager.getFrameworkWWN().equals(receiverWWN)) {
			FrameworkManager.getFrameworkManager().handleFrameworkCalls(networkPacket);
			return;
		}
		PluginInterface plugin = PluginManager.getPluginInterface(receiverWWN);
		if (plugin != null) {
			PluginDataInfo pluginDataInfo = new PluginDataInfo(networkPacket);
			// A false result marks the packet with framework error 2, but the plug-in's buffer is
			// still copied back as the reply.
			if (!plugin.processCommand(pluginDataInfo))
				networkPacket.setFrameworkError(2);
			networkPacket.setDatabuffer(pluginDataInfo.getBuffer());
			return;
		}
		sendTo(receiverWWN, networkPacket);
	}

	private static void sendTo(String receiverWWN, NetworkPacket networkPacket)
		throws VivaldiFrameworkProtocolErrorException
	{
		String[] parts = receiverWWN == null ? new String[0] : receiverWWN.split(":");
		if (parts.length < 2)
			throw new VivaldiFrameworkProtocolErrorException();
		Socket socket = new Socket();
		try {
			InetAddress address = InetAddress.getByName(parts[0]);
			int port = Integer.parseInt(parts[1]);
			// an unknown receiver on this framework itself
			if (port == NetworkManager.getPort()
					&& address.equals(InetAddress.getByName(FrameworkUtilities.getLocalHostAddress())))
				throw new VivaldiFrameworkProtocolErrorException();
			socket.connect(new InetSocketAddress(address, port), CONNECT_TIMEOUT);
			socket.setSoTimeout(REPLY_TIMEOUT);
			NetworkPacket.write(socket.getOutputStream(), networkPacket);
			NetworkPacket reply = NetworkPacket.read(socket.getInputStream());
			// Only the reply's data and error are copied; the request type and WWNs of the
			// caller's packet stay as they were.
			networkPacket.setDatabuffer(reply.getDatabuffer());
			networkPacket.setFrameworkError(reply.getFrameworkError());
		} catch (IOException e) {
			throw new VivaldiFrameworkProtocolErrorException();
		} catch (NumberFormatException e) {
			throw new VivaldiFrameworkProtocolErrorException();
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}
}

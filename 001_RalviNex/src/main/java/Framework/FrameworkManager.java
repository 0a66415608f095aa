/*
 * Starts the framework and answers framework-level requests. The main method sets the JSSE key and
 * trust store properties, creates the singleton, discovers plugins and then starts the network
 * listener. The request handler picks a branch by request type and writes each reply into the
 * packet's data buffer in place. It passes client and access requests on to their managers and
 * builds list, plugin, port and version replies itself. List replies are a 4-byte count followed
 * by equal-sized records.
 */
package Framework;

import Framework.AccessControllers.AccessControlManager;
import Framework.ClientManagers.ClientInfo;
import Framework.ClientManagers.ClientManager;
import Framework.Network.NetworkManager;
import Framework.Network.VivaldiFrameworkProtocolErrorException;
import Framework.PluginManagers.PluginDataInfo;
import Framework.PluginManagers.PluginInfo;
import Framework.PluginManagers.PluginInterface;
import Framework.PluginManagers.PluginManager;

import Services.CommonConstants;
import Services.FrameworkUtilities;
import Services.NetworkPacket;
import Services.NetworkToJavaConverter;
import Services.RoutingManager;

import java.io.File;

/**
 * Main Class. Intializes framework functionality
 *
 */
public class FrameworkManager implements FrameworkInterface, CommonConstants {
	/**
	 * Set only in main, so this getter returns null before main runs.
	 */
	private static FrameworkManager frameworkManager = null;

	private FrameworkManager() {

	}

	public final static FrameworkManager getFrameworkManager() {
		return frameworkManager;
	}

	/**
	 * The SSL properties are set before any socket is opened, because JSSE reads them when it
	 * builds its default context. The singleton exists before plugins load or calls arrive.
	 */
	public static void main(String s[]) {
		System.setProperty("javax.net.ssl.keyStore",
				System.getProperty("user.dir") + File.separator
						+ "vivaldikeys");
		System.setProperty("javax.net.ssl.keyStorePassword", "KEYSTORE_PASSWORD");

		System.setProperty("javax.net.ssl.trustStore", System
				.getProperty("user.dir")
				+ File.separator + "vivaldikeys");
		System.setProperty("java.net.preferIPv4Stack", "true");

		System.out.println("MSM Framework version 1.14");
		frameworkManager = new FrameworkManager();
		PluginManager.discoverPlugins();
		new NetworkManager().startListen();

	}

	/**
	 * getFrameworkInfo
	 * 
	 * @return FrameworkInfo reference
	 * Return an instance of FrameworkInfo
	 */
	public FrameworkInfo getFrameworkInfo()
	{
		return FrameworkInfo.getInstance();
	}


	/**
	 * getPlugIns
	 * 
	 * @return byte[]
	 * Get the current list of plugins
	 */
	public byte [] getPlugIns()
	{
		// A null plugin list gives a reply that is only a count of 0.
		PluginInfo [] pluginInfo = PluginManager.getPlugInList();
		byte [] temp;
		if(pluginInfo == null)
		{
			temp = new byte [4];
			NetworkToJavaConverter.intToByteArray(0,temp);
			return temp;
		}
		byte [] pluginBytes;
		// The first plugin's record length is used for every plugin; for example, 3 plugins of 100
		// bytes give 4 + 300 = 304 bytes.
		pluginBytes = pluginInfo[0].convertToByteArray();
		int pluginInfoLength = pluginBytes.length;
		temp = new byte [pluginInfo.length * pluginInfoLength + 4];
		int byteIndex = 0;
		NetworkToJavaConverter.intToByteArray(pluginInfo.length, temp);
		byteIndex +=4;
		System.arraycopy(pluginBytes, 0, temp, byteIndex, pluginInfoLength);
		byteIndex += pluginInfoLength;

		for (int i = 1; i< pluginInfo.length; i++)
		{
			System.arraycopy(pluginInfo[i].convertToByteArray(), 0, temp, byteIndex, pluginInfoLength);
			byteIndex += pluginInfoLength;
		}
		return temp;
	}

	public byte [] getClientList()
	{
		// Each client record is 512 bytes, so 2 clients give 4 + 2 × 512 = 1028 bytes, and no
		// clients give only the zero count.
		Object [] clientInfo= ClientManager.getClientList();
		byte [] clientBytes = null;
		int clientInfoLength;
		if (clientInfo.length != 0)
		{
			clientBytes = ((ClientInfo)clientInfo[0]).getBytes();
			clientInfoLength = clientBytes.length;
		}
		else
			clientInfoLength = 0;
		byte [] temp;
		temp = new byte [clientInfo.length * clientInfoLength + 4];
		int byteIndex = 0;
		NetworkToJavaConverter.intToByteArray(clientInfo.length, temp);
		if(clientInfo.length ==0)
		{
			return temp;
		}
		byteIndex +=4;
		System.arraycopy(clientBytes, 0, temp, byteIndex, clientInfoLength);
		byteIndex += clientInfoLength;

		for (int i = 1; i< clientInfo.length; i++)
		{
			System.arraycopy(((ClientInfo)clientInfo[i]).getBytes(), 0, temp, byteIndex, clientInfoLength);
			byteIndex += clientInfoLength;
		}
		return temp;

	}

	/**
	 * Reads the major number at offset 0 and the minor number at offset 4. The reply is status 1
	 * when no such plugin exists, or status 0 followed by the plugin's record.
	 */
	private void GetSpecifiedPlugin(NetworkPacket networkPacket)
	{
		byte [] inputBuff = networkPacket.getDatabuffer();

		int MajorNumber = NetworkToJavaConverter.byteArrayToInt(inputBuff);
		int MinorNumber = NetworkToJavaConverter.byteArrayToInt(inputBuff, 4);

		PluginInfo pluginInfo = PluginManager.getPluginInfo(MajorNumber,MinorNumber);
		if(pluginInfo == null)
		{
			byte [] buff = new byte[4];
			NetworkToJavaConverter.intToByteArray(1, buff);
			networkPacket.setDatabuffer(buff);
			return;
		}

		byte [] pluginInfoBuff = pluginInfo.convertToByteArray();
		byte [] outputBuff = new byte[pluginInfoBuff.length + 4];

		NetworkToJavaConverter.intToByteArray(0, outputBuff);
		System.arraycopy(pluginInfoBuff, 0, outputBuff, 4, pluginInfoBuff.length);

		networkPacket.setDatabuffer(outputBuff);
	}

	/**
	 * Discovery is handed to the plugin registered as major 0, minor 1 — actually major 0, minor
	 * 2; without it the reply is a single 0.
	 */
	public void DiscoverRemoteFrameworks(NetworkPacket networkPacket)
	{
		PluginInterface pluginInterface = PluginManager.getPluginInterface(0, 2);
		if (pluginInterface == null)
		{
			byte [] buff = new byte[4];
			NetworkToJavaConverter.intToByteArray(0, buff);
			networkPacket.setDatabuffer(buff);
			return;
		}
		else
		{
			// The buffer is replaced with the command code before wrapping, so the plugin receives
			// that code as its data.
			byte[] buff = new byte[4];
			NetworkToJavaConverter.intToByteArray(GET_REMOTE_FRAMEWORKS, buff);
			networkPacket.setDatabuffer(buff);
			PluginDataInfo pluginDataInfo = new PluginDataInfo(networkPacket);
			// The plugin's buffer becomes the reply only when it reports success; otherwise the
			// buffer is set to null.
			if(pluginInterface.processCommand(pluginDataInfo) == true)
				networkPacket.setDatabuffer(pluginDataInfo.getBuffer());
			else
				networkPacket.setDatabuffer(null);
			return;
		}

	}

	/**
	 * Any exception from routing turns into false; true means only that routing did not throw.
	 */
	public boolean ProcessCommand(int cmdID, PluginDataInfo obj) {
		NetworkPacket networkPacket = new NetworkPacket(cmdID, obj);
		try {
			RoutingManager.routeCall(networkPacket);
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	public void handleFrameworkCalls(NetworkPacket networkPacket)
		throws VivaldiFrameworkProtocolErrorException
	{
		// check header
		switch (networkPacket.getRequestType()) {
			// Register as client
			// Un-register as client
			// Register as remote client
			case REGISTER_CLIENT:
			case UNREGISTER_CLIENT:
			case REGISTER_REMOTE_CLIENT:
				// All three client request types go to the client manager, which registers,
				// unregisters or registers a remote client.
				ClientManager.handleClientCall(networkPacket);
				break;

				// get plugin list
			case GET_PLUGIN_LIST:
				networkPacket.setDatabuffer(getPlugIns());
				break;

				// get client list
			case GET_CLIENT_LIST:
				networkPacket.setDatabuffer(getClientList());
				break;

				// get full/shared access
			case GET_FULL_ACCESS:
			case GET_SHARED_ACCESS:
			case POLL_ACCESS:
				// Route to access controller
				AccessControlManager.handleClientCall(networkPacket);
				break;

				// get remote Frameworks
			case GET_REMOTE_FRAMEWORKS:
				DiscoverRemoteFrameworks(networkPacket);
				break;

				// get specified plugin
			case GET_PLUGIN:
				GetSpecifiedPlugin(networkPacket);
				break;

				// get a free port for Vivaldi
			case GET_FREE_PORT:
				// The reply is a free port chosen by the network manager, as a 4-byte integer.
				byte [] buff = new byte[4];
				NetworkToJavaConverter.intToByteArray(NetworkManager.getAFreePort(), buff);
				networkPacket.setDatabuffer(buff);
				break;

				// what version are you??
			case GET_VERSION:
				// The version is sent in a fixed 32-byte field that is zero-padded and cut if
				// longer.
				byte[] buff1 = new byte[32];
				byte[] frameWorkVersion = "1.14".getBytes();
				System.arraycopy(frameWorkVersion, 0, buff1, 0, frameWorkVersion.length <= buff1.length ? frameWorkVersion.length : buff1.length);
				networkPacket.setDatabuffer(buff1);
				break;

			default:
				// An unknown request type makes the caller see a protocol error.
				throw new VivaldiFrameworkProtocolErrorException();

		}
	}

	public static String getFrameworkWWN()
	{
		// Built from the local host address, the listen port and a trailing 0, joined by colons.
		return FrameworkUtilities.getLocalHostAddress() + ":" + NetworkManager.getPort() + ":" + 0;
	}

}

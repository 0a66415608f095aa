/*
 * Builds a table of other frameworks from UDP traffic on one port and serves it to
 * GET_REMOTE_FRAMEWORKS. init opens the socket, starts the TCPConfirmer and waits for its port,
 * then starts the Sender and a receiver thread. The receiver sends the announces, records heard
 * datagrams in remoteFrameworks and, once per interval, probes entries that went quiet.
 * processCommand reads that table under the same lock. shutdown clears continueRun, stops the
 * confirmer, interrupts the Sender and closes the socket.
 */
package plugins;

import Framework.FrameworkInterface;
import Framework.Network.NetworkManager;
import Framework.PluginManagers.PluginDataInfo;
import Framework.PluginManagers.PluginInfo;
import Framework.PluginManagers.PluginInterface;

import Services.CommonConstants;
import Services.FrameworkUtilities;
import Services.NetworkToJavaConverter;

import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

/**
 * Finds the other frameworks: each framework sends heartbeats (Sender: int TCPConfirmer port)
 * and announces (int TCPConfirmer port, int framework port, framework host[64]) to
 * inetAddr:MULTICAST_PORT every HEART_BEAT_INTERVAL, and listens there for the others'.
 * A framework whose heartbeats stop, and whose TCPConfirmer does not answer, is dropped.
 *
 * Command GET_REMOTE_FRAMEWORKS replies: int count @0, then count records of 68 bytes: host[64]
 * (NUL-padded) @0, int framework port @64.
 */
public class NetworkCapabilityPlugin implements PluginInterface {

	private static final int majorGroup = 0;
	private static final int minorGroup = 2;
	private static final String version = "Beta 1.0";
	private static final String description = "NetworkCapability Plugin version: " + version;
	private static final String SETTINGS = "networkcapability.properties";
	private static final int HOST_LENGTH = 64;
	/**
	 * An announce is 72 bytes, two ints followed by the host; a 4-byte datagram is a bare
	 * heartbeat.
	 */
	private static final int ANNOUNCE_LENGTH = 8 + HOST_LENGTH;
	private static final int RECORD_LENGTH = HOST_LENGTH + 4;
	// heartbeats missed before a framework is checked over TCP
	private static final int MISSED_HEART_BEATS = 3;

	/**
	 * Set once by the static initializer and shared by every instance; inetAddr stays null when
	 * the address cannot be resolved.
	 */
	static InetAddress inetAddr;
	static int MULTICAST_PORT;
	static long HEART_BEAT_INTERVAL;
	/**
	 * Volatile, so the receiver loop sees the write made by shutdown on another thread.
	 */
	static volatile boolean continueRun = true;

	private PluginInfo pluginInfo = new PluginInfo();
	private MulticastSocket socket;
	private Sender sender;
	// "address:TCPConfirmer port" -> RemoteFramework
	private Hashtable remoteFrameworks = new Hashtable();

	static {
		// Settings come from a classpath resource if one exists, and a missing file keeps the
		// defaults. A port or interval that is not a number throws while the class initializes.
		Properties settings = new Properties();
		try {
			InputStream in = NetworkCapabilityPlugin.class.getClassLoader().getResourceAsStream(SETTINGS);
			if (in != null) {
				settings.load(in);
				in.close();
			}
		} catch (IOException e) {
			System.out.println("NetworkCapability Plugin: cannot read " + SETTINGS + ": " + e.getMessage());
		}
		MULTICAST_PORT = Integer.parseInt(setting(settings, "networkcapability.port", "5572"));
		HEART_BEAT_INTERVAL = Long.parseLong(setting(settings, "networkcapability.interval", "5000"));
		String address = setting(settings, "networkcapability.address", "127.0.0.1");
		try {
			inetAddr = InetAddress.getByName(address);
		} catch (UnknownHostException e) {
			System.out.println("NetworkCapability Plugin: unknown heartbeat address " + address);
		}
	}

	private static String setting(Properties settings, String name, String defaultValue) {
		// A system property overrides the resource file, which overrides the default; for example,
		// -Dnetworkcapability.port=6000 beats both. The result is trimmed.
		return System.getProperty(name, settings.getProperty(name, defaultValue)).trim();
	}

	/**
	 * port and host stay 0 and null until an announce arrives; lastHeard is refreshed by any
	 * accepted datagram or by a successful probe.
	 */
	private static class RemoteFramework {
		InetAddress address;
		int confirmerPort;
		String host;
		int port;
		long lastHeard;
	}

	public boolean init(String pluginwwn, FrameworkInterface frameworkInterface) {
		// The plug-in info is filled in before any check, so getPluginInfo answers even when init
		// fails.
		pluginInfo.setMajorGroup(majorGroup);
		pluginInfo.setMinorGroup(minorGroup);
		pluginInfo.setVersion(version);
		pluginInfo.setWWN(pluginwwn);
		pluginInfo.setDescription(description);
		if (inetAddr == null)
			return false;
		try {
			socket = new MulticastSocket(MULTICAST_PORT);
			if (inetAddr.isMulticastAddress())
				socket.joinGroup(inetAddr);
			// The receive timeout equals the interval, so the receiver wakes to announce and check
			// even when nothing arrives.
			socket.setSoTimeout((int) HEART_BEAT_INTERVAL);
		} catch (IOException e) {
			System.out.println("NetworkCapability Plugin: cannot listen on port " + MULTICAST_PORT + ": " + e.getMessage());
			return false;
		}
		// Reset so that an init after shutdown runs again.
		continueRun = true;
		TCPConfirmer confirmer = new TCPConfirmer();
		confirmer.setDaemon(true);
		confirmer.start();
		// the Sender sends the TCPConfirmer's port: wait until it is bound
		for (int i = 0; i < 500 && TCPConfirmer.getServerSocketPort() == 0 && confirmer.isAlive(); i++) {
			// Each pass sleeps 10 ms, for at most 500 passes (5 s), and the loop also stops as
			// soon as the confirmer thread dies.
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				break;
			}
		}
		sender = new Sender();
		// If the confirmer port is unbound or the Sender fails to start, shutdown undoes the
		// socket and the confirmer.
		if (TCPConfirmer.getServerSocketPort() == 0 || !sender.init()) {
			shutdown();
			return false;
		}
		sender.setDaemon(true);
		sender.start();
		Thread receiver = new Thread("NetworkCapability receiver") {
			public void run() {
				receive();
			}
		};
		receiver.setDaemon(true);
		receiver.start();
		return true;
	}

	public PluginInfo getPluginInfo() {
		return pluginInfo;
	}

	public void shutdown() {
		continueRun = false;
		TCPConfirmer.stopRun();
		if (sender != null)
			sender.interrupt();
		// Closing the socket ends a blocked receive with an IOException, which the receiver takes
		// as its signal to stop.
		socket.close();
	}

	private void receive() {
		byte[] buff = new byte[ANNOUNCE_LENGTH];
		long lastAnnounce = 0;
		while (continueRun) {
			long now = System.currentTimeMillis();
			// lastAnnounce starts at 0, so the first pass announces at once; with the default 5000
			// ms, later announces and checks come at most once every 5 s.
			if (now - lastAnnounce >= HEART_BEAT_INTERVAL) {
				announce();
				checkRemoteFrameworks(now);
				lastAnnounce = now;
			}
			// buff is reused for every datagram; heard copies what it needs out of it before the
			// next receive.
			DatagramPacket packet = new DatagramPacket(buff, buff.length);
			try {
				socket.receive(packet);
			} catch (SocketTimeoutException e) {
				continue;
			} catch (IOException e) {
				if (socket.isClosed())
					break;
				System.out.println("NetworkCapability Plugin: " + e.getMessage());
				continue;
			}
			// Only heartbeats and announces are taken; datagrams of any other length are dropped.
			if (packet.getLength() == 4 || packet.getLength() == ANNOUNCE_LENGTH)
				heard(packet.getAddress(), buff, packet.getLength());
		}
	}

	private void announce() {
		byte[] buff = new byte[ANNOUNCE_LENGTH];
		// Confirmer port at 0, framework port at 4, and local host at 8 padded to 64 bytes: the
		// layout heard reads back.
		NetworkToJavaConverter.intToByteArray(TCPConfirmer.getServerSocketPort(), buff, 0);
		NetworkToJavaConverter.intToByteArray(NetworkManager.getPort(), buff, 4);
		NetworkToJavaConverter.stringToByteArray(FrameworkUtilities.getLocalHostAddress(), buff, 8, HOST_LENGTH);
		try {
			socket.send(new DatagramPacket(buff, buff.length, inetAddr, MULTICAST_PORT));
		} catch (IOException e) {
			System.out.println("NetworkCapability Plugin::Failed to send announce: " + e.getMessage());
		}
	}

	private void heard(InetAddress address, byte[] buff, int length) {
		int confirmerPort = NetworkToJavaConverter.byteArrayToInt(buff, 0);
		// our own heartbeat
		if (confirmerPort == TCPConfirmer.getServerSocketPort() && isLocalAddress(address))
			return;
		// Keyed by sender address and confirmer port, so two frameworks on one host stay separate.
		String key = address.getHostAddress() + ":" + confirmerPort;
		synchronized (remoteFrameworks) {
			RemoteFramework remote = (RemoteFramework) remoteFrameworks.get(key);
			if (remote == null) {
				remote = new RemoteFramework();
				remote.address = address;
				remote.confirmerPort = confirmerPort;
				remoteFrameworks.put(key, remote);
			}
			remote.lastHeard = System.currentTimeMillis();
			// A bare heartbeat only refreshes lastHeard; port and host come only from announces.
			if (length == ANNOUNCE_LENGTH) {
				remote.port = NetworkToJavaConverter.byteArrayToInt(buff, 4);
				remote.host = NetworkToJavaConverter.byteArrayToString(buff, 8, HOST_LENGTH);
			}
		}
	}

	/**
	 * Loopback, the wildcard address, or an address of a local interface counts as local; a failed
	 * lookup counts as remote.
	 */
	private static boolean isLocalAddress(InetAddress address) {
		try {
			return address.isLoopbackAddress() || address.isAnyLocalAddress()
					|| NetworkInterface.getByInetAddress(address) != null;
		} catch (IOException e) {
			return false;
		}
	}

	private void checkRemoteFrameworks(long now) {
		Object[] remotes;
		// Entries are copied under the lock and probed outside it, so slow TCP checks do not hold
		// up heard or processCommand.
		synchronized (remoteFrameworks) {
			remotes = remoteFrameworks.values().toArray();
		}
		for (int i = 0; i < remotes.length; i++) {
			RemoteFramework remote = (RemoteFramework) remotes[i];
			// With the default interval, an entry is probed only after more than 3 × 5000 = 15000
			// ms of silence.
			if (now - remote.lastHeard <= MISSED_HEART_BEATS * HEART_BEAT_INTERVAL)
				continue;
			// A framework that still answers over TCP has lastHeard set to now, so it is not
			// probed again for another three intervals.
			if (TCPConfirmer.isRemoteFrameworkReallyDead(remote.address, remote.confirmerPort)) {
				synchronized (remoteFrameworks) {
					remoteFrameworks.remove(remote.address.getHostAddress() + ":" + remote.confirmerPort);
				}
				System.out.println("NetworkCapability Plugin: framework " + remote.host + ":" + remote.port + " is gone");
			} else
				remote.lastHeard = now;
		}
	}

	public boolean processCommand(PluginDataInfo pluginDataInfo) {
		// 0-3 bytes contains the command id.
		if (NetworkToJavaConverter.byteArrayToInt(pluginDataInfo.getBuffer()) != CommonConstants.GET_REMOTE_FRAMEWORKS)
			return false;
		// Entries are regrouped by their announced host:port, so entries with different confirmer
		// ports that announce the same framework appear only once.
		Hashtable known = new Hashtable();
		synchronized (remoteFrameworks) {
			Enumeration e = remoteFrameworks.elements();
			while (e.hasMoreElements()) {
				RemoteFramework remote = (RemoteFramework) e.nextElement();
				// a framework that has not announced its port yet cannot be reached
				if (remote.port != 0)
					known.put(remote.host + ":" + remote.port, remote);
			}
		}
		// Two known frameworks give 4 + 2 × 68 = 140 bytes; none gives just the count 0.
		byte[] buff = new byte[4 + known.size() * RECORD_LENGTH];
		NetworkToJavaConverter.intToByteArray(known.size(), buff, 0);
		int offset = 4;
		Enumeration e = known.elements();
		while (e.hasMoreElements()) {
			RemoteFramework remote = (RemoteFramework) e.nextElement();
			NetworkToJavaConverter.stringToByteArray(remote.host, buff, offset, HOST_LENGTH);
			NetworkToJavaConverter.intToByteArray(remote.port, buff, offset + HOST_LENGTH);
			offset += RECORD_LENGTH;
		}
		pluginDataInfo.setBuffer(buff);
		return true;
	}
}

/*
 * Starts FrameworkManager.main once per JVM on a daemon thread, on free loopback ports passed
 * through system properties. Each request is one NetworkPacket sent over its own TCP connection.
 * Other test classes call startFramework directly, and the static frameworkWWN records the
 * framework's address and marks it as already running. The helpers build request bodies and decode
 * replies. The tests cover client registration and removal, the plug-in list and routing, handing
 * access between two clients, and the version, free-port and unknown-request answers.
 */
package plugins;

import static org.junit.Assert.*;

import Framework.FrameworkManager;
import Framework.PluginManagers.PluginInfo;
import Services.NetworkPacket;
import Services.NetworkToJavaConverter;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.BeforeClass;
import org.junit.Test;

/** The framework as FrameworkManager.main starts it, asked over TCP on a free loopback port. */
public class FrameworkServerTest {
	/**
	 * Null until startFramework has run; afterwards it holds the framework's own host:port:0
	 * address, used as the receiver of framework requests.
	 */
	static String frameworkWWN;

	@BeforeClass
	public static synchronized void startFramework() throws Exception {
		// Together with synchronized, this early return makes repeated or concurrent callers start
		// the framework only once per JVM.
		if (frameworkWWN != null)
			return;
		int port = freePort();
		// Binding a datagram socket to port 0 and closing it picks an unused UDP port for the
		// network capability plug-in's property.
		DatagramSocket udp = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
		System.setProperty("networkcapability.port", "" + udp.getLocalPort());
		udp.close();
		System.setProperty("framework.host", "127.0.0.1");
		System.setProperty("framework.port", "" + port);
		System.setProperty("networkcapability.address", "127.0.0.1");
		System.setProperty("networkcapability.interval", "100");
		// The thread is a daemon so the framework thread does not keep the JVM alive after the
		// tests end.
		Thread main = new Thread() {
			public void run() {
				FrameworkManager.main(new String[0]);
			}
		};
		main.setDaemon(true);
		main.start();
		// Polls for up to 200 × 50 ms, about 10 s, until a TCP connect succeeds. If none does, the
		// loop just ends and the later calls fail instead.
		for (int i = 0; i < 200; i++) {
			try {
				new Socket("127.0.0.1", port).close();
				break;
			} catch (IOException e) {
				Thread.sleep(50);
			}
		}
		frameworkWWN = "127.0.0.1:" + port + ":0";
	}

	/**
	 * Binds port 0 so the OS picks an unused port, then releases it for the caller.
	 */
	static int freePort() throws IOException {
		ServerSocket s = new ServerSocket(0);
		int port = s.getLocalPort();
		s.close();
		return port;
	}

	/**
	 * Handles one request per connection: it reads the port back from the framework.port property,
	 * writes the packet, waits up to 20 s for a single reply packet, and closes the socket in
	 * every case.
	 */
	static NetworkPacket call(int type, String sender, String receiver, byte[] data) throws IOException {
		Socket s = new Socket("127.0.0.1", Integer.getInteger("framework.port").intValue());
		try {
			s.setSoTimeout(20000);
			NetworkPacket.write(s.getOutputStream(), new NetworkPacket(type, sender, receiver, data));
			return NetworkPacket.read(s.getInputStream());
		} finally {
			s.close();
		}
	}

	/**
	 * Returns a four-byte body holding one int, encoded by NetworkToJavaConverter.
	 */
	static byte[] intBuff(int value) {
		byte[] b = new byte[4];
		NetworkToJavaConverter.intToByteArray(value, b);
		return b;
	}

	static String register(int type, int listenPort) throws IOException {
		byte[] body = new byte[300];
		NetworkToJavaConverter.intToByteArray(2, body, 0);
		NetworkToJavaConverter.intToByteArray(listenPort, body, 40);
		System.arraycopy("test client".getBytes(), 0, body, 44, 11);
		return NetworkPacket.convertByteArrayToWWNString(call(type, null, frameworkWWN, body).getDatabuffer());
	}

	/**
	 * The reply is a count int followed by 512-byte records, each with its WWN 12 bytes in. Record
	 * i's WWN therefore starts at 4 + 512·i + 12, which is 528 for the second record.
	 */
	static boolean clientListHolds(String wwn) throws IOException {
		byte[] list = call(260, null, frameworkWWN, null).getDatabuffer();
		for (int i = 0; i < NetworkToJavaConverter.byteArrayToInt(list); i++)
			if (wwn.equals(NetworkPacket.convertByteArrayToWWNString(list, 4 + 512 * i + 12)))
				return true;
		return false;
	}

	@Test(timeout = 30000)
	public void registersListsAndUnregistersClients() throws Exception {
		String local = register(257, 4001);
		assertTrue(local, local.startsWith("127.0.0.1:4001:"));
		String remote = register(268, 4002);
		assertTrue(remote, remote.startsWith("127.0.0.1:4002:"));
		assertTrue(clientListHolds(local) && clientListHolds(remote));
		// Sending 258 with the local client's WWN in the body removes only that client; the remote
		// one registered through 268 is not checked again.
		call(258, local, frameworkWWN, NetworkPacket.convertWWNStringToByteArray(local));
		assertFalse(clientListHolds(local));
	}

	@Test(timeout = 30000)
	public void listsPluginsAndRoutesToThem() throws Exception {
		// The list is a count followed by 360-byte PluginInfo records. The record with groups 0/4
		// is kept as the routing target; if it is absent, systemInfo stays null and the next line
		// fails.
		byte[] list = call(259, null, frameworkWWN, null).getDatabuffer();
		PluginInfo systemInfo = null;
		for (int i = 0; i < NetworkToJavaConverter.byteArrayToInt(list); i++) {
			PluginInfo info = new PluginInfo(list, 4 + 360 * i);
			if (info.getMajorGroup() == 0 && info.getMinorGroup() == 4)
				systemInfo = info;
		}
		assertEquals("127.0.0.1:" + System.getProperty("framework.port") + ":0.4", systemInfo.getWWN());
		// Request 263 reads an int at offset 4: value 4 is answered with 0 and value 99 with 1.
		byte[] one = new byte[8];
		NetworkToJavaConverter.intToByteArray(4, one, 4);
		assertEquals(0, NetworkToJavaConverter.byteArrayToInt(call(263, null, frameworkWWN, one).getDatabuffer()));
		NetworkToJavaConverter.intToByteArray(99, one, 4);
		assertEquals(1, NetworkToJavaConverter.byteArrayToInt(call(263, null, frameworkWWN, one).getDatabuffer()));

		// Routed through the framework to the plug-in's WWN, command 1 returns 250 bytes. Bytes 2
		// to 129 hold the padded OS name, which is trimmed before comparing.
		NetworkPacket reply = call(0, "127.0.0.1:1:0", systemInfo.getWWN(), intBuff(1));
		assertEquals(0, reply.getFrameworkError());
		assertEquals(250, reply.getDatabuffer().length);
		assertEquals(System.getProperty("os.name"), new String(reply.getDatabuffer(), 2, 128).trim());
		// a command the plug-in refuses, and a receiver nobody listens for
		assertEquals(2, call(0, null, systemInfo.getWWN(), intBuff(7)).getFrameworkError());
		// Nothing listens on a port that freePort has just released, so this receiver cannot be
		// reached and the error is 1, unlike the 2 for a refused command.
		assertEquals(1, call(0, null, "127.0.0.1:" + freePort() + ":3", intBuff(1)).getFrameworkError());
	}

	@Test(timeout = 30000)
	public void fullAccessHolderIsAskedToYield() throws Exception {
		// The first client registers with this socket's port, so the framework's question about
		// yielding arrives here.
		final ServerSocket holder = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
		holder.setSoTimeout(20000);
		String first = register(257, holder.getLocalPort());
		String second = register(257, 4003);
		// The first client asks with 11 and gets 0, so it holds access when the second client asks
		// with 12.
		assertEquals(0, NetworkToJavaConverter.byteArrayToInt(call(261, first, frameworkWWN, intBuff(11)).getDatabuffer()));
		final byte[][] asked = new byte[2][];
		Thread client = new Thread() {
			public void run() {
				try {
					// Serves exactly two connections. For type 4097 it answers 1 the first time
					// and 0 the second; any other type gets 1. Each received body is stored under
					// the answer given, so asked[1] is the first.
					for (int answer = 1; answer >= 0; answer--) {
						Socket s = holder.accept();
						NetworkPacket ask = NetworkPacket.read(s.getInputStream());
						asked[answer] = ask.getDatabuffer();
						ask.setDatabuffer(intBuff(ask.getRequestType() == 4097 ? answer : 1));
						NetworkPacket.write(s.getOutputStream(), ask);
						s.close();
					}
				} catch (IOException e) {
				}
			}
		};
		client.start();
		// The first request is refused with 1 and the holder's WWN at offset 4. The holder was
		// asked with a body starting with 11, followed by the asker's WWN; its second answer, 0,
		// lets the retry through.
		byte[] denied = call(261, second, frameworkWWN, intBuff(12)).getDatabuffer();
		assertEquals(1, NetworkToJavaConverter.byteArrayToInt(denied));
		assertEquals(first, NetworkPacket.convertByteArrayToWWNString(denied, 4));
		assertEquals(11, NetworkToJavaConverter.byteArrayToInt(asked[1]));
		assertEquals(second, NetworkPacket.convertByteArrayToWWNString(asked[1], 4));
		byte[] granted = call(261, second, frameworkWWN, intBuff(12)).getDatabuffer();
		assertEquals(0, NetworkToJavaConverter.byteArrayToInt(granted));
		assertEquals(0, NetworkToJavaConverter.byteArrayToInt(call(267, second, frameworkWWN, null).getDatabuffer()));
		holder.close();
	}

	@Test(timeout = 30000)
	public void answersVersionAndFreePortAndRefusesUnknownRequests() throws Exception {
		// The version text is compared after trimming padding, the free port only has to be
		// positive, and the unknown type 300 is rejected with framework error 1.
		assertEquals("1.14", new String(call(265, null, frameworkWWN, null).getDatabuffer()).trim());
		assertTrue(NetworkToJavaConverter.byteArrayToInt(call(264, null, frameworkWWN, null).getDatabuffer()) > 0);
		assertEquals(1, call(300, null, frameworkWWN, intBuff(1)).getFrameworkError());
	}
}

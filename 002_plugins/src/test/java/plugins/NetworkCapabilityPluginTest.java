/*
 * Checks the framework's list of remote frameworks, which is built from UDP heartbeats sent to the
 * network capability plug-in and pruned by TCPConfirmer checks. One fake remote's confirmer port
 * is served by a thread that answers every probe with TCPConfirmer.SIGNATURE. The other's port is
 * a released free port, so its check can never be answered. After heartbeats stop, only the
 * answering remote should remain. A second test checks that the confirmer survives a client that
 * sends two bytes and leaves, and that a check closes its connection once it has the signature.
 */
package plugins;

import static org.junit.Assert.*;

import Services.NetworkToJavaConverter;

import java.io.DataInputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/** Request 262 through plug-in 0/2, with heartbeats of two fake remote frameworks on 127.0.0.1. */
public class NetworkCapabilityPluginTest {

	static Set remoteFrameworks() throws Exception {
		byte[] reply = FrameworkServerTest.call(262, null, FrameworkServerTest.frameworkWWN, null).getDatabuffer();
		Set known = new HashSet();
		for (int i = 0; i < NetworkToJavaConverter.byteArrayToInt(reply); i++)
			known.add(new String(reply, 4 + 68 * i, 64).trim() + ":" + NetworkToJavaConverter.byteArrayToInt(reply, 4 + 68 * i + 64));
		return known;
	}

	@Test(timeout = 30000)
	public void listsLiveFrameworksAndDropsDeadOnes() throws Exception {
		FrameworkServerTest.startFramework();
		// the live remote's TCPConfirmer answers the signature; the dead one's port is closed
		final ServerSocket confirmer = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
		Thread answering = new Thread() {
			public void run() {
				try {
					// Reads the four-byte probe, replies with the signature and hangs up,
					// repeating until closing the server socket ends accept with an exception.
					while (true) {
						Socket s = confirmer.accept();
						new DataInputStream(s.getInputStream()).readFully(new byte[4]);
						byte[] b = new byte[4];
						NetworkToJavaConverter.intToByteArray(TCPConfirmer.SIGNATURE, b);
						s.getOutputStream().write(b);
						s.close();
					}
				} catch (Exception e) {
				}
			}
		};
		answering.setDaemon(true);
		answering.start();
		int deadPort = FrameworkServerTest.freePort();
		DatagramSocket udp = new DatagramSocket();
		// beat until both are listed: a fixed wait could outlast the dead one's grace period
		Set known = remoteFrameworks();
		// Runs up to 100 rounds of 50 ms, beating for both remotes each round and stopping as soon
		// as both are listed.
		for (int i = 0; i < 100 && !(known.contains("127.0.0.1:6001") && known.contains("127.0.0.1:6002")); i++) {
			heartbeat(udp, confirmer.getLocalPort(), 6001);
			heartbeat(udp, deadPort, 6002);
			Thread.sleep(50);
			known = remoteFrameworks();
		}
		assertTrue(known.toString(), known.contains("127.0.0.1:6001") && known.contains("127.0.0.1:6002"));
		// The framework's own TCP port must not be listed among the remotes.
		assertFalse(known.contains("127.0.0.1:" + System.getProperty("framework.port")));
		// heartbeats stop: only the one whose TCPConfirmer answers stays
		for (int i = 0; i < 100 && remoteFrameworks().contains("127.0.0.1:6002"); i++)
			Thread.sleep(100);
		// After up to about 10 s without beats, 6002 has dropped out because its confirmer port
		// refuses, while 6001 stays because its confirmer answers.
		known = remoteFrameworks();
		assertFalse(known.contains("127.0.0.1:6002"));
		assertTrue(known.contains("127.0.0.1:6001"));
		confirmer.close();
		udp.close();
	}

	@Test(timeout = 30000)
	public void confirmerOutlivesAShortClientAndChecksCloseTheirConnection() throws Exception {
		FrameworkServerTest.startFramework();
		InetAddress local = InetAddress.getByName("127.0.0.1");
		int port = TCPConfirmer.getServerSocketPort();
		// Sends two bytes instead of a full four-byte probe and then closes; the confirmer must
		// still answer the check that follows.
		Socket shortClient = new Socket(local, port);
		shortClient.getOutputStream().write(new byte[2]);
		shortClient.close();
		assertFalse(TCPConfirmer.isRemoteFrameworkReallyDead(local, port));

		// a remote framework that answers: the check hangs up once it has the signature
		final ServerSocket remote = new ServerSocket(0, 1, local);
		// The check runs on its own thread because it waits for this test, acting as the remote,
		// to reply.
		new Thread() {
			public void run() {
				TCPConfirmer.isRemoteFrameworkReallyDead(remote.getInetAddress(), remote.getLocalPort());
			}
		}.start();
		Socket s = remote.accept();
		s.setSoTimeout(5000);
		new DataInputStream(s.getInputStream()).readFully(new byte[4]);
		s.getOutputStream().write(FrameworkServerTest.intBuff(TCPConfirmer.SIGNATURE));
		// A result of -1 is end of stream: the checking side closed its socket after reading the
		// signature.
		assertEquals(-1, s.getInputStream().read());
		s.close();
		remote.close();
	}

	/**
	 * Each beat is sent twice, first truncated to 4 bytes and then as the full 72 bytes. The full
	 * beat holds the confirmer port at 0, the framework port at 4 and the host name from 8.
	 */
	static void heartbeat(DatagramSocket udp, int confirmerPort, int frameworkPort) throws Exception {
		byte[] beat = new byte[72];
		NetworkToJavaConverter.intToByteArray(confirmerPort, beat, 0);
		NetworkToJavaConverter.intToByteArray(frameworkPort, beat, 4);
		System.arraycopy("127.0.0.1".getBytes(), 0, beat, 8, 9);
		udp.send(new DatagramPacket(beat, 4, NetworkCapabilityPlugin.inetAddr, NetworkCapabilityPlugin.MULTICAST_PORT));
		udp.send(new DatagramPacket(beat, 72, NetworkCapabilityPlugin.inetAddr, NetworkCapabilityPlugin.MULTICAST_PORT));
	}
}

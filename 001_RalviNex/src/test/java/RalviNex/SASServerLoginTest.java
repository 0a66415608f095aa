/*
 * Points the kernel, through system properties, at a temporary users file and a loopback port,
 * then runs the framework there. It checks server discovery, login refusals, that mode 1 is held
 * by only one server at a time, and a command for a plug-in group that does not exist.
 */
package RalviNex;

import static org.junit.Assert.*;

import Framework.FrameworkManager;
import Framework.Network.VivaldiFrameworkProtocolErrorException;

import KernelExceptions.VKOperationFailedException;

import Services.NetworkDataPacket;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

/** The kernel against a framework (without plug-ins) started in-process on a free loopback port. */
public class SASServerLoginTest {

    /**
     * Binds port 0 so the system picks a free port, then releases it for the framework to take.
     */
    private static int freePort() throws IOException {
        ServerSocket s = new ServerSocket(0);
        int port = s.getLocalPort();
        s.close();
        return port;
    }

    /**
     * Passes only if login throws VKOperationFailedException carrying the given error code.
     */
    private static void expectRefusal(SASServer server, String user, String pwd, byte mode, int code) throws Exception {
        try {
            server.login(user, pwd, mode);
            fail("login of " + user + " accepted");
        } catch (VKOperationFailedException e) {
            assertEquals(code, e.GetErrorCode());
        }
    }

    @Test(timeout = 60000)
    public void logsInAndOutAndRefusesEachWay() throws Exception {
        File users = File.createTempFile("users", ".txt");
        users.deleteOnExit();
        FileWriter w = new FileWriter(users);
        // Each entry is name:password:flag; Operator's flag is 0.
        w.write("# test users\nAdministrator:secret:1\nOperator:op:0\n");
        w.close();
        System.setProperty("signin.file", users.getPath());
        System.setProperty("framework.host", "127.0.0.1");
        final int port = freePort();
        System.setProperty("framework.port", "" + port);
        // nothing listens yet: no server
        assertNull(RalviNex.getInstance().queryServerList());

        Thread framework = new Thread() {
            public void run() {
                FrameworkManager.main(new String[0]);
            }
        };
        framework.setDaemon(true);
        framework.start();
        // Polls for up to 200 × 50 ms = 10 s until the framework accepts a connection.
        for (int i = 0; i < 200; i++) {
            try {
                new Socket("127.0.0.1", port).close();
                break;
            } catch (IOException e) {
                Thread.sleep(50);
            }
        }
        SASServer[] servers = RalviNex.getInstance().queryServerList();
        assertEquals(1, servers.length);
        // The server's WWN is the framework's host and port followed by :0.
        assertEquals("127.0.0.1:" + port + ":0", servers[0].getSvrWWN());
        SASServer first = servers[0];
        // A second query gives a separate SASServer for the same framework, acting as a second
        // client.
        SASServer second = RalviNex.getInstance().queryServerList()[0];

        expectRefusal(first, "Administrator", "wrong", (byte) 1, 4122);
        // Operator, whose flag in the file is 0, is refused mode 1 with a code different from the
        // wrong-password one.
        expectRefusal(first, "Operator", "op", (byte) 1, 4096);

        first.login("Administrator", "secret", (byte) 1);
        try {
            second.login("Administrator", "secret", (byte) 1);
            fail("full access given twice");
        } catch (VKOperationFailedException e) {
            assertEquals(4101, e.GetErrorCode());
            // The refusal carries a string that starts with the loopback address.
            assertTrue("" + e.GetObject(), ((String) e.GetObject()).startsWith("127.0.0.1:"));
        }
        // Mode 0 is still granted while first holds mode 1.
        second.login("Administrator", "secret", (byte) 0);
        second.logout();
        // once the holder has logged out, full access passes on
        first.logout();
        second.login("Administrator", "secret", (byte) 1);
        second.logout();

        // a command for a plug-in the framework does not have
        try {
            // No plug-in answers to group 9.9, so the framework reports a protocol error.
            first.processCommand("127.0.0.1:" + port + ":9.9", new NetworkDataPacket(new byte[4]));
            fail("command to a missing plug-in delivered");
        } catch (VivaldiFrameworkProtocolErrorException e) {
        }
    }
}

/*
 * Lets peers check over TCP whether this framework is still alive. A listener on a free port
 * answers a client that sends the listener's own port number with the 4-byte SIGNATURE, and
 * isRemoteFrameworkReallyDead plays that client against another node. Sender multicasts this
 * listener's port. The accept loop runs while NetworkCapabilityPlugin.continueRun holds, and
 * stopRun unblocks accept with a loopback connection so the loop can see the flag change.
 */
package plugins;

import Framework.Network.NetworkManager;

import Services.NetworkToJavaConverter;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;

class TCPConfirmer extends Thread {

    /**
     * Volatile because it is set on the listener thread and read from others through
     * getServerSocketPort and stopRun.
     */
    private static volatile ServerSocket servSoc;
    static final int SIGNATURE = 1111;

    public void run() {
        startListen();
    }

    static void startListen() {
        try {            
            servSoc = new ServerSocket(NetworkManager.getAFreePort());
            //While loop accepts the new connection from the companion side.
            while (NetworkCapabilityPlugin.continueRun) {                
                Socket s = servSoc.accept();
                // Checked after accept too, since the connection that wakes a stopping loop is
                // stopRun's own.
                if (!NetworkCapabilityPlugin.continueRun) {                    
                    break;
                }

                //using datastreams, inputstream & outputstream, port number is transmitted.
                DataInputStream is = new DataInputStream(s.getInputStream());
                byte[] port = new byte[4];
                try {
                    is.readFully(port);
                } catch (IOException e) {
                    // the client closed before sending a port: drop it and keep listening
                    s.close();
                    continue;
                }

                //answer with the signature if the client sent this socket's port
                if (NetworkToJavaConverter.byteArrayToInt(port) == servSoc.getLocalPort()) {
                    // The same 4-byte array is reused for the reply, now holding 1111.
                    NetworkToJavaConverter.intToByteArray(SIGNATURE, port);
                    BufferedOutputStream os = new BufferedOutputStream(s.getOutputStream(), port.length);
                    os.write(port);
                    os.flush();
                    is.close();
                    os.close();
                    s.close();
                } else {
                    s.close();
                }
            }
            servSoc.close();
        } catch (IOException e) {
            System.out.println("IO exception in TCP confirmer::" + e.getMessage());
            e.printStackTrace();
        }

    }

    static int getServerSocketPort() {        
        return servSoc == null ? 0 : servSoc.getLocalPort();
    }

    static boolean isRemoteFrameworkReallyDead(InetAddress address, int port) {
        try (Socket s = new Socket(address, port)) {
            // Reads wait at most 5 seconds, so a peer that accepts but never replies counts as
            // dead.
            s.setSoTimeout(5000);
            byte[] portBuff = new byte[4];
            NetworkToJavaConverter.intToByteArray(port, portBuff);
            BufferedOutputStream os = new BufferedOutputStream(
                    s.getOutputStream(), portBuff.length);
            os.write(portBuff);
            os.flush();
            DataInputStream is = new DataInputStream(s.getInputStream());
            is.readFully(portBuff);
            if (NetworkToJavaConverter.byteArrayToInt(portBuff) == TCPConfirmer.SIGNATURE) {
                //remote framework is alive
                return false;
            }
        } catch (UnknownHostException un) {
        } catch (IOException ie) {        
        }
        // Reached on a wrong or short reply, a timeout or any connection failure, all treated as
        // dead.
        return true;
    }

    static void stopRun() {
        
        try {
            // The two junk bytes are fewer than the 4 that readFully wants, so a loop still
            // running drops this connection and keeps listening.
            Socket s = new Socket("127.0.0.1", servSoc.getLocalPort());
            s.setSoTimeout(5000);
            byte[] junk = new byte[2];
            BufferedOutputStream os = new BufferedOutputStream(
                    s.getOutputStream(), junk.length);
            os.write(junk);
            os.flush();
            os.close();
            s.close();
        } catch (Exception e) {}
        System.out.println("Exiting TCPConfirmer...");
    }
}

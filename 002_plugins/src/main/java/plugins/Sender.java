/*
 * Advertises this node's TCP confirmation port by multicast heartbeat. init packs the port of
 * TCPConfirmer's listening socket into a 4-byte datagram and opens a multicast socket. run resends
 * that datagram every heartbeat interval while NetworkCapabilityPlugin.continueRun holds, then
 * sends one last beat and closes. init must succeed before the thread starts.
 */
package plugins;

import Services.NetworkToJavaConverter;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.MulticastSocket;

public class Sender extends Thread{

	private MulticastSocket multicastsocket = null;
	private DatagramPacket datagrampacket = null;

	public boolean init()
	{

		byte[] port = new byte[4];

		// getServerSocketPort gives 0 until the listener is open, so TCPConfirmer must have opened
		// it first or port 0 is advertised.
		NetworkToJavaConverter.intToByteArray(TCPConfirmer.getServerSocketPort(),port);

		datagrampacket = new DatagramPacket(port,port.length,
				NetworkCapabilityPlugin.inetAddr,NetworkCapabilityPlugin.MULTICAST_PORT);

		System.out.println("Sender will send port: " + NetworkToJavaConverter.byteArrayToInt(port));

		try{
		multicastsocket = new MulticastSocket();
		}
		catch(IOException ex)
		{
			return false;
		}

		return true;
	}

	public void run()
	{
		while(NetworkCapabilityPlugin.continueRun)
		{
			try {
                multicastsocket.send(datagrampacket);
                sleep(NetworkCapabilityPlugin.HEART_BEAT_INTERVAL);

            } catch (IOException ex) {
                System.out.println(ex.getMessage());
                System.out.println("NetworkCapability Plugin::Failed to send heartbeat!");                
                multicastsocket.close();
                // A send failure ends the thread here without the final heartbeat below.
                return;
            }catch(InterruptedException ex)
			{
				System.out.println("Sender: Sleep interrupted");
				break;
			}
		}
		try
		{
			// one last heartbeat once the loop has ended
			multicastsocket.send(datagrampacket); 

		}
		catch(IOException ex)
		{ /*ignore*/}
		multicastsocket.close();
	}
}

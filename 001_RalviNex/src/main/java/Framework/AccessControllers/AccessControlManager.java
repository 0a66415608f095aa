/*
 * Grants full or shared access to clients, keyed by the sender's WWN, and answers polls on whether
 * a sender holds any access. All state is static and shared by every call: the one full-access
 * holder's WWN and client id, and a table of WWNs mapped to the access mode they were granted. A
 * full-access request while another client holds it first asks that holder, through the routing
 * layer, whether it gives the access up. Each reply is written back into the request packet's data
 * buffer and starts with a 4-byte status, 0 for granted and 1 for refused.
 */
package Framework.AccessControllers;

import Framework.FrameworkManager;
import Framework.Network.VivaldiFrameworkProtocolErrorException;
import Framework.PluginManagers.PluginDataInfo;

import Services.CommonConstants;
import Services.NetworkPacket;
import Services.NetworkToJavaConverter;
import Services.RoutingManager;

import java.util.Hashtable;

public class AccessControlManager implements CommonConstants{

	public static void handleClientCall(NetworkPacket networkPacket)
	throws VivaldiFrameworkProtocolErrorException
	{
		if(networkPacket.getRequestType() == GET_FULL_ACCESS)
		{
			int successInFullAccess = 1;
			// The first four bytes of the request hold the caller's client id, which is kept with
			// the holder's WWN.
			int id = NetworkToJavaConverter.byteArrayToInt(networkPacket.getDatabuffer());

			if(currentFullAccessWWN == null)
			{
				currentFullAccessWWN = networkPacket.getSenderWWN();
				fullAccessClientID = id;
				successInFullAccess = 0;
			}
			else
			{
				// ask the current full access holder whether it gives up its access
				byte [] wwnBuff = NetworkPacket.convertWWNStringToByteArray(networkPacket.getSenderWWN());
				// Query layout is the current holder's 4-byte client id followed by the
				// requester's WWN bytes.
				byte [] sendBuff = new byte[wwnBuff.length + 4];

				NetworkToJavaConverter.intToByteArray(fullAccessClientID, sendBuff);
				System.arraycopy(wwnBuff, 0, sendBuff, 4, wwnBuff.length);

				PluginDataInfo plugInData = new PluginDataInfo(FrameworkManager.getFrameworkWWN(), currentFullAccessWWN, sendBuff);
				NetworkPacket netPacket = new NetworkPacket(ASK_FULL_ACCESS_HOLDER, plugInData);
				try {
					RoutingManager.routeCall(netPacket);
				} catch (VivaldiFrameworkProtocolErrorException e) {
					// A routing failure is marked as a framework error, so an unreachable holder
					// loses its access below.
					netPacket.setFrameworkError(1);
				}

				// Access passes to the requester when the query failed or the holder answered 0.
				if(netPacket.getFrameworkError() != 0 || NetworkToJavaConverter.byteArrayToInt(netPacket.getDatabuffer()) == 0)
				{
					currentFullAccessWWN = networkPacket.getSenderWWN();
					fullAccessClientID = id;
					successInFullAccess = 0;
				}
			}

			if(successInFullAccess == 0)
			{
				// Only a successful request is recorded; the previous holder's table entry stays
				// as it was.
				registerClient(networkPacket.getSenderWWN(), GET_FULL_ACCESS);
			}
			// The reply carries the holder's WWN after the status, whether or not access was
			// granted, so a refused caller learns who holds it.
			byte [] wwnBuff = NetworkPacket.convertWWNStringToByteArray(currentFullAccessWWN);
			byte [] sendBuff = new byte[wwnBuff.length + 4];

			NetworkToJavaConverter.intToByteArray(successInFullAccess, sendBuff);
			System.arraycopy(wwnBuff, 0, sendBuff, 4, wwnBuff.length);
			networkPacket.setDatabuffer(sendBuff);
		}
		else if(networkPacket.getRequestType() == GET_SHARED_ACCESS)
		{
			// Shared access is never refused.
			registerClient(networkPacket.getSenderWWN(), GET_SHARED_ACCESS);
			byte [] sendBuff = new byte[4];
			NetworkToJavaConverter.intToByteArray(0, sendBuff);
			networkPacket.setDatabuffer(sendBuff);

		}
		else if(networkPacket.getRequestType() == POLL_ACCESS)
		{
			int pollResult = 1;
			if(isClientRegistered(networkPacket.getSenderWWN()) == true)
				pollResult = 0;
			byte [] sendBuff = new byte[4];
			NetworkToJavaConverter.intToByteArray(pollResult, sendBuff);
			networkPacket.setDatabuffer(sendBuff);
		}
		else
		{
			// Any other request type is rejected as a protocol error.
			throw new VivaldiFrameworkProtocolErrorException();
		}
	}

	private static void registerClient(String clientWWN, int accessMode)
	{
		// A second grant for the same WWN replaces the stored mode.
		loggedInClients.put(clientWWN, new Integer(accessMode));
	}

	public static boolean isClientRegistered(String clientWWN)
	{
		if(loggedInClients.get(clientWWN) == null)
			return false;
		return true;
	}

	/**
	 * Null means nobody holds full access, and the next request gets it without asking anyone.
	 */
	private static String currentFullAccessWWN = null;
	private static int fullAccessClientID;
	private static Hashtable loggedInClients=new Hashtable();
}

package Framework.ClientManagers;

import Services.CommonConstants;
import Services.NetworkPacket;
import Services.NetworkToJavaConverter;
import Services.WWNManager;

import java.util.Hashtable;

public class ClientManager {
	public static void handleClientCall(NetworkPacket networkPacket) {
		switch (networkPacket.getRequestType()) {
				// register
			case CommonConstants.REGISTER_CLIENT:
				handleRegisterCall(networkPacket);
				break;

				// unregister
			case CommonConstants.UNREGISTER_CLIENT:
				handleUnRegisterCall(networkPacket);
				break;

				// register as remote
			case CommonConstants.REGISTER_REMOTE_CLIENT:
				handleRemoteRegisterCall(networkPacket);
				break;

			default:
				break;
		}


	}

	private static void handleUnRegisterCall(NetworkPacket header) {
		// get wwn of the client
		clientHash.remove(NetworkPacket.convertByteArrayToWWNString(header
				.getDatabuffer()));
	}

	private static void handleRegisterCall(NetworkPacket header) {
		// get client description
		ClientInfo clientInfo = new ClientInfo();
		byte buffer[] = header.getDatabuffer();
		// read the major no. and minor no.
		clientInfo.setMajorNumber(NetworkToJavaConverter
				.byteArrayToInt(buffer));
		clientInfo.setMinorNumber(NetworkToJavaConverter.byteArrayToInt(
				buffer, 4));

		clientInfo.setListenPort(NetworkToJavaConverter.byteArrayToInt(buffer, 40));
		clientInfo.setDescription(buffer, 44, 256);
		clientInfo.setVersion(buffer, 8 , 32);
		// get a wwn for the client which points to its port no at localhost
		// for simplicity
		String clientWWN = WWNManager.createWWNForClient(clientInfo.getListenPort(),clientID++);
		clientInfo.setWWN(clientWWN);
		clientHash.put(clientWWN, clientInfo);
		// return the assigned wwn to the client
		header.setDatabuffer(NetworkPacket.convertWWNStringToByteArray(clientWWN));

	}

	private static void handleRemoteRegisterCall(NetworkPacket header) {
		// get client description
		ClientInfo clientInfo = new ClientInfo();
		byte buffer[] = header.getDatabuffer();
		// read the major no. and minor no.
		clientInfo.setMajorNumber(NetworkToJavaConverter
				.byteArrayToInt(buffer));
		clientInfo.setMinorNumber(NetworkToJavaConverter.byteArrayToInt(
				buffer, 4));

		clientInfo.setListenPort(NetworkToJavaConverter.byteArrayToInt(buffer, 40));
		clientInfo.setDescription(buffer, 44, 256);
		clientInfo.setVersion(buffer, 8 , 32);
		String ipAddr = header.getSenderIPAsString();
		String clientWWN = WWNManager.createWWNForClient(ipAddr,clientInfo.getListenPort(),clientID++);
		clientInfo.setWWN(clientWWN);
		clientHash.put(clientWWN, clientInfo);
		// return the assigned wwn to the client
		header.setDatabuffer(NetworkPacket.convertWWNStringToByteArray(clientWWN));

	}

	public static Object [] getClientList()
	{
		return clientHash.values().toArray();
	}

	private static Hashtable clientHash = new Hashtable();
	private static int clientID = 0;

}

package Services;

import Framework.PluginManagers.PluginDataInfo;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A request routed by the framework, and its reply (the same packet with new data).
 *
 * On the wire (one TCP connection per request): int requestType @0, int frameworkError @4,
 * senderWWN[64] @8, receiverWWN[64] @72, int dataLength @136 (-1 = no data), data @140.
 */
public class NetworkPacket {

	public static final int WWN_LENGTH = 64;
	public static final int HEADER_LENGTH = 140;

	private int requestType;
	private int frameworkError;
	private String senderWWN;
	private String receiverWWN;
	private byte[] databuffer;
	private String senderIP;

	public NetworkPacket(int requestType, String senderWWN, String receiverWWN, byte[] databuffer) {
		this.requestType = requestType;
		this.senderWWN = senderWWN;
		this.receiverWWN = receiverWWN;
		this.databuffer = databuffer;
	}

	public NetworkPacket(int requestType, PluginDataInfo pluginDataInfo) {
		this(requestType, pluginDataInfo.getSenderWWN(), pluginDataInfo.getReceiverWWN(),
				pluginDataInfo.getBuffer());
	}

	public int getRequestType() {
		return requestType;
	}

	public int getFrameworkError() {
		return frameworkError;
	}

	public void setFrameworkError(int frameworkError) {
		this.frameworkError = frameworkError;
	}

	public String getSenderWWN() {
		return senderWWN;
	}

	public String getReceiverWWN() {
		return receiverWWN;
	}

	public byte[] getDatabuffer() {
		return databuffer;
	}

	public void setDatabuffer(byte[] databuffer) {
		this.databuffer = databuffer;
	}

	/**
	 * @return the address of the peer whose connection brought this packet in
	 */
	public String getSenderIPAsString() {
		return senderIP;
	}

	public void setSenderIP(String senderIP) {
		this.senderIP = senderIP;
	}

	/**
	 * @return the WWN string as exactly 64 bytes, NUL-padded
	 */
	public static byte[] convertWWNStringToByteArray(String wwn) {
		byte[] buff = new byte[WWN_LENGTH];
		NetworkToJavaConverter.stringToByteArray(wwn, buff, 0, WWN_LENGTH);
		return buff;
	}

	/**
	 * @return the WWN held in the first 64 bytes of buff, without its NUL padding
	 */
	public static String convertByteArrayToWWNString(byte[] buff) {
		return convertByteArrayToWWNString(buff, 0);
	}

	public static String convertByteArrayToWWNString(byte[] buff, int offset) {
		return NetworkToJavaConverter.byteArrayToString(buff, offset, WWN_LENGTH);
	}

	/**
	 * Reads one packet from the stream.
	 */
	public static NetworkPacket read(InputStream in) throws IOException {
		DataInputStream is = new DataInputStream(in);
		byte[] header = new byte[HEADER_LENGTH];
		is.readFully(header);
		NetworkPacket packet = new NetworkPacket(NetworkToJavaConverter.byteArrayToInt(header),
				convertByteArrayToWWNString(header, 8), convertByteArrayToWWNString(header, 72), null);
		packet.frameworkError = NetworkToJavaConverter.byteArrayToInt(header, 4);
		int dataLength = NetworkToJavaConverter.byteArrayToInt(header, 136);
		if (dataLength >= 0) {
			packet.databuffer = new byte[dataLength];
			is.readFully(packet.databuffer);
		}
		return packet;
	}

	/**
	 * Writes the packet to the stream and flushes it.
	 */
	public static void write(OutputStream out, NetworkPacket packet) throws IOException {
		byte[] data = packet.databuffer;
		byte[] buff = new byte[HEADER_LENGTH + (data == null ? 0 : data.length)];
		NetworkToJavaConverter.intToByteArray(packet.requestType, buff, 0);
		NetworkToJavaConverter.intToByteArray(packet.frameworkError, buff, 4);
		System.arraycopy(convertWWNStringToByteArray(packet.senderWWN), 0, buff, 8, WWN_LENGTH);
		System.arraycopy(convertWWNStringToByteArray(packet.receiverWWN), 0, buff, 72, WWN_LENGTH);
		NetworkToJavaConverter.intToByteArray(data == null ? -1 : data.length, buff, 136);
		if (data != null)
			System.arraycopy(data, 0, buff, HEADER_LENGTH, data.length);
		out.write(buff);
		out.flush();
	}
}

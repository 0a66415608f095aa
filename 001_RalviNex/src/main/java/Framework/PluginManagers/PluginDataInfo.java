package Framework.PluginManagers;

import Services.NetworkPacket;

/**
 * The buffer handed to a plug-in, with the WWNs of its sender and receiver.
 * The plug-in answers in the same buffer or by setting a new one.
 */
public class PluginDataInfo {
	private String senderWWN;
	private String receiverWWN;
	private byte[] buffer;

	public PluginDataInfo() {
	}

	public PluginDataInfo(NetworkPacket networkPacket) {
		this(networkPacket.getSenderWWN(), networkPacket.getReceiverWWN(), networkPacket.getDatabuffer());
	}

	public PluginDataInfo(String senderWWN, String receiverWWN, byte[] buffer) {
		this.senderWWN = senderWWN;
		this.receiverWWN = receiverWWN;
		this.buffer = buffer;
	}

	public String getSenderWWN() {
		return senderWWN;
	}

	public void setSenderWWN(String senderWWN) {
		this.senderWWN = senderWWN;
	}

	public String getReceiverWWN() {
		return receiverWWN;
	}

	public void setReceiverWWN(String receiverWWN) {
		this.receiverWWN = receiverWWN;
	}

	public byte[] getBuffer() {
		return buffer;
	}

	public void setBuffer(byte[] buffer) {
		this.buffer = buffer;
	}
}

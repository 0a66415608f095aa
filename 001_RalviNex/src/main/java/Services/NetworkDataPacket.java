package Services;

/**
 * The data a client sends to a plug-in; the plug-in's reply replaces it.
 */
public class NetworkDataPacket {

	private byte[] dataBuffer;

	public NetworkDataPacket(byte[] dataBuffer) {
		this.dataBuffer = dataBuffer;
	}

	public byte[] getDataBuffer() {
		return dataBuffer;
	}

	public void setDataBuffer(byte[] dataBuffer) {
		this.dataBuffer = dataBuffer;
	}
}

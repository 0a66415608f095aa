/*
 * Holds one registered client's numbers, listen port, WWN, version and description, and packs them
 * into a fixed 512-byte record for client-list replies. The byte-array setters decode fields cut
 * from a request buffer with the platform default charset.
 */
package Framework.ClientManagers;

import Services.NetworkPacket;
import Services.NetworkToJavaConverter;

public class ClientInfo {
	public void setMajorNumber(int MajorNumber) {
		this.MajorNumber = MajorNumber;
	}

	public int getMajorNumber() {
		return MajorNumber;
	}

	public void setMinorNumber(int MinorNumber) {
		this.MinorNumber = MinorNumber;
	}

	public int getMinorNumber() {
		return MinorNumber;
	}

	public void setListenPort(int listenPort) {
		this.listenPort = listenPort;
	}

	public void setWWN(String WWN) {
		this.WWN = WWN;
	}

	/**
	 * Zero padding inside the fixed field is kept as NUL characters in the string.
	 */
	public void setVersion(byte[] version, int offset, int length) {
		this.version =  new String(version, offset, length);
	}

	public void setDescription(byte[] description, int offset, int length) {
		this.description = new String(description, offset, length);
	}

	public int getListenPort() {
		return listenPort;
	}

	public String getDescription() {
		return description;
	}

	public String getVersion()
	{
		return version;
	}

	public String getWWN()
	{
		return WWN;
	}

	/**
	 * Layout is major at 0, minor at 4, port at 8, WWN from 12, then a 32-byte version and a
	 * 256-byte description. Longer text is cut and shorter text is zero-padded. Version and
	 * description must be set first. Since 12 + 32 + 256 = 300, the WWN bytes must fit in the
	 * other 212.
	 */
	public byte [] getBytes()
	{
		byte [] arrayByte = new byte[CLIENTINFO_LENGTH];
		int byteIndex = 0;
		NetworkToJavaConverter.intToByteArray(MajorNumber, arrayByte);
		byteIndex += 4;
		NetworkToJavaConverter.intToByteArray(MinorNumber, arrayByte,byteIndex);
		byteIndex += 4;
		NetworkToJavaConverter.intToByteArray(listenPort, arrayByte,byteIndex);
		byteIndex += 4;

		byte [] wwnArray = NetworkPacket.convertWWNStringToByteArray(WWN);
		System.arraycopy(wwnArray, 0, arrayByte, byteIndex, wwnArray.length);
		byteIndex += wwnArray.length;

		byte [] versionArray = version.getBytes();

		System.arraycopy(versionArray, 0, arrayByte, byteIndex, versionArray.length >= 32 ? 32: versionArray.length);
		// The index moves by the full field width even when the version is shorter, so the
		// description always starts at a fixed offset.
		byteIndex += 32;

		byte [] descriptionArray = description.getBytes();

		System.arraycopy(descriptionArray, 0, arrayByte, byteIndex, descriptionArray.length >= 256 ? 256 : descriptionArray.length);
		return arrayByte;
	}

	private int MajorNumber;
	private int MinorNumber;
	private int listenPort;
	private String WWN;
	private String version;
	private String description;
	private static final int CLIENTINFO_LENGTH = 512;
}

/*
 * Holds a plug-in's group pair, version, WWN and description, and converts them to and from the
 * fixed 360-byte record. The array constructor reads each field at its offset from a given start,
 * and convertToByteArray writes them back at the same offsets into a new array. PluginManager
 * matches plug-ins on the (major, minor) pair and on the WWN.
 */
package Framework.PluginManagers;

import Services.NetworkPacket;
import Services.NetworkToJavaConverter;

/**
 * Describes a plug-in. On the wire a fixed 360-byte record:
 * int major @0, int minor @4, version[32] @8, WWN[64] @40, description[256] @104, NUL-padded.
 */
public class PluginInfo {
	/**
	 * The sum of the field widths: 4 + 4 + 32 + 64 + 256 = 360.
	 */
	public static final int PLUGININFO_LENGTH = 360;

	private int majorGroup;
	private int minorGroup;
	private String version;
	private String WWN;
	private String description;

	public PluginInfo() {
	}

	/**
	 * Decodes the record at offset of buff.
	 */
	public PluginInfo(byte[] buff, int offset) {
		// Reads from offset onward, so buff must hold at least offset + 360 bytes. A second record
		// packed after the first starts at offset 360, and its description at 464.
		majorGroup = NetworkToJavaConverter.byteArrayToInt(buff, offset);
		minorGroup = NetworkToJavaConverter.byteArrayToInt(buff, offset + 4);
		version = NetworkToJavaConverter.byteArrayToString(buff, offset + 8, 32);
		WWN = NetworkPacket.convertByteArrayToWWNString(buff, offset + 40);
		description = NetworkToJavaConverter.byteArrayToString(buff, offset + 104, 256);
	}

	public void setMajorGroup(int majorGroup) {
		this.majorGroup = majorGroup;
	}

	public int getMajorGroup() {
		return majorGroup;
	}

	public void setMinorGroup(int minorGroup) {
		this.minorGroup = minorGroup;
	}

	public int getMinorGroup() {
		return minorGroup;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getVersion() {
		return version;
	}

	public void setWWN(String WWN) {
		this.WWN = WWN;
	}

	public String getWWN() {
		return WWN;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public byte[] convertToByteArray() {
		// The new array starts all zero, so any byte a converter leaves unwritten stays zero in
		// the record.
		byte[] arrayByte = new byte[PLUGININFO_LENGTH];
		NetworkToJavaConverter.intToByteArray(majorGroup, arrayByte, 0);
		NetworkToJavaConverter.intToByteArray(minorGroup, arrayByte, 4);
		NetworkToJavaConverter.stringToByteArray(version, arrayByte, 8, 32);
		System.arraycopy(NetworkPacket.convertWWNStringToByteArray(WWN), 0, arrayByte, 40, NetworkPacket.WWN_LENGTH);
		NetworkToJavaConverter.stringToByteArray(description, arrayByte, 104, 256);
		return arrayByte;
	}
}

package Services;

/**
 * Converts between Java numbers and their bytes on the wire and in the native library's C
 * structures. One byte order everywhere: little-endian, as the C structures lie on x86 and Arm.
 */
public final class NetworkToJavaConverter {

	private NetworkToJavaConverter() {
	}

	public static void intToByteArray(int value, byte[] buff) {
		intToByteArray(value, buff, 0);
	}

	public static void intToByteArray(int value, byte[] buff, int offset) {
		for (int i = 0; i < 4; i++)
			buff[offset + i] = (byte) (value >>> (8 * i));
	}

	public static void shortTobyteArray(short value, byte[] buff, int offset) {
		buff[offset] = (byte) value;
		buff[offset + 1] = (byte) (value >>> 8);
	}

	public static void LongToByteArray(long value, byte[] buff, int offset) {
		for (int i = 0; i < 8; i++)
			buff[offset + i] = (byte) (value >>> (8 * i));
	}

	public static int byteArrayToInt(byte[] buff) {
		return byteArrayToInt(buff, 0);
	}

	public static int byteArrayToInt(byte[] buff, int offset) {
		int value = 0;
		for (int i = 3; i >= 0; i--)
			value = (value << 8) | (buff[offset + i] & 0xff);
		return value;
	}

	public static short byteArrayToShort(byte[] buff, int offset) {
		return (short) ((buff[offset] & 0xff) | (buff[offset + 1] << 8));
	}

	/**
	 * Writes the string into the fixed field of length bytes at offset: at most length of its
	 * bytes, the rest of the field left as it is (NUL-padded in a new buffer).
	 */
	public static void stringToByteArray(String value, byte[] buff, int offset, int length) {
		if (value == null)
			return;
		byte[] data = value.getBytes();
		System.arraycopy(data, 0, buff, offset, Math.min(data.length, length));
	}

	/**
	 * @return the string in the NUL-padded field of length bytes at offset (or up to the end of
	 * buff), without its padding
	 */
	public static String byteArrayToString(byte[] buff, int offset, int length) {
		int end = offset;
		while (end < offset + length && end < buff.length && buff[end] != 0)
			end++;
		return new String(buff, offset, end - offset);
	}

	public static long byteArrayToLong(byte[] buff, int offset) {
		long value = 0;
		for (int i = 7; i >= 0; i--)
			value = (value << 8) | (buff[offset + i] & 0xff);
		return value;
	}
}

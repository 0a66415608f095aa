package Services;

/**
 * Helpers shared by the kernel and the StoreLib structures.
 */
public final class KernelConstants {

	/** bytes in one block of a drive */
	public static final int BLOCK_SIZE = 512;

	private KernelConstants() {
	}

	/**
	 * @return the size in MB of the given number of 512-byte blocks
	 */
	public static long BLK2MB(long blocks) {
		return blocks / (1024 * 1024 / BLOCK_SIZE);
	}

	/**
	 * @return the bit at bitIndex of value, shifted down to 0 or 1
	 */
	public static byte getBitValue(int value, int bitIndex) {
		return (byte) ((value >>> bitIndex) & 1);
	}
}

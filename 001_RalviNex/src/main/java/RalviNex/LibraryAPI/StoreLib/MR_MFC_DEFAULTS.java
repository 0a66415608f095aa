package RalviNex.LibraryAPI.StoreLib;

/**
 * The controller's manufacturing defaults for new logical drives, 8 bytes: the stripe size code at
 * +0 (0 = 512 B, n = 2^(n-1) KB) and the default cache policy byte at +1, with the bits of
 * MR_LD_CACHE_STRUCT, then 6 reserved bytes. The cache getters return the policy byte masked, not
 * shifted, so their values are the flags the dialogs compare with: read ahead 0/4/12 (4 = always,
 * 12 = adaptive), write back 0/1, cached IO 0/96.
 */
public class MR_MFC_DEFAULTS {

    public static final byte WRITE_BACK_MASK = 0x01;
    public static final byte READ_AHEAD_MASK = 0x0C;
    public static final byte CACHED_IO_MASK = 0x60;

    /* reads the structure from pByteStream starting at pPos */
    public MR_MFC_DEFAULTS(byte[] pByteStream, int pPos) {
        stripeSize = (char) (pByteStream[pPos] & 0xFF);
        pPos++;
        defaultCachePolicy = pByteStream[pPos];
        pPos++;
        // 6 reserved bytes
        pPos += 6;
    }

    /* defaults used when the controller cannot be asked: 64 KB stripes, write back, adaptive
     * read ahead, direct IO */
    public MR_MFC_DEFAULTS() {
        stripeSize = 7;
        defaultCachePolicy = WRITE_BACK_MASK | READ_AHEAD_MASK;
    }

    public char getstripeSize() {
        return stripeSize;
    }

    public byte getreadAhead() {
        return (byte) (defaultCachePolicy & READ_AHEAD_MASK);
    }

    public byte getwriteBack() {
        return (byte) (defaultCachePolicy & WRITE_BACK_MASK);
    }

    public byte getcachedIo() {
        return (byte) (defaultCachePolicy & CACHED_IO_MASK);
    }
    private char stripeSize; /* stripe size code */
    private byte defaultCachePolicy; /* cache policy bits */
}

package RalviNex.LibraryAPI.StoreLib;

/**
 * One bit-field byte: bit 0 isDedicated, bit 1 isRevertible, bit 2 isEnclAffinity, 5 reserved bits.
 * Each flag keeps its masked bit in place.
 */
public class spareType_MR_SPARE {

    /* reads the bit fields from the byte at pPos */
    public spareType_MR_SPARE(byte[] pByteStream, int pPos) {
        int l_BitField = 0;
        isDedicated = (byte) (pByteStream[pPos] & (1 << l_BitField));
        l_BitField++;
        isRevertible = (byte) (pByteStream[pPos] & (1 << l_BitField));
        l_BitField++;
        isEnclAffinity = (byte) (pByteStream[pPos] & (1 << l_BitField));
        l_BitField++;
        l_BitField += 5;
    }

    /* a global, non revertible spare */
    public spareType_MR_SPARE() {
    }

    public byte getisDedicated() {
        return isDedicated;
    }

    public byte getisRevertible() {
        return isRevertible;
    }

    public byte[] getByteArray() {
        byte[] retval = new byte[1];
        retval[0] = (byte) (isDedicated | isRevertible | isEnclAffinity);
        return retval;
    }
    private byte isDedicated; /* spare for the arrays listed only */
    private byte isRevertible; /* data goes back to the replaced drive */
    private byte isEnclAffinity; /* spare for drives in its enclosure only */
}

package RalviNex.LibraryAPI.StoreLib;

/**
 * One bit-field byte: bit 0 PCIX, bit 1 PCIE, bit 2 iSCSI, bit 3 SAS. Each flag keeps its masked
 * bit in place.
 */
public class hostInterface_MR_CTRL_INFO {

    /* reads the bit fields from the byte at pPos */
    public hostInterface_MR_CTRL_INFO(byte[] pByteStream, int pPos) {
        int l_BitField = 0;
        PCIX = (byte) (pByteStream[pPos] & (1 << l_BitField));
        l_BitField++;
        PCIE = (byte) (pByteStream[pPos] & (1 << l_BitField));
        l_BitField++;
        iSCSI = (byte) (pByteStream[pPos] & (1 << l_BitField));
        l_BitField++;
        SAS = (byte) (pByteStream[pPos] & (1 << l_BitField));
        l_BitField++;
        l_BitField += 4;
    }

    /* the name of the host bus, the first flag set */
    public String getHostType() {
        if (PCIX != 0) {
            return "PCIX";
        }
        if (PCIE != 0) {
            return "PCIE";
        }
        if (iSCSI != 0) {
            return "iSCSI";
        }
        if (SAS != 0) {
            return "SAS";
        }
        return "Unknown";
    }
    private byte PCIX;
    private byte PCIE;
    private byte iSCSI;
    private byte SAS;
}

package RalviNex.LibraryAPI.StoreLib;

/**
 * Two bytes: the interface at +0 (0 unknown, 1 parallel SCSI, 2 SAS, 3 SATA, 4 FC), then 1
 * reserved byte.
 */
public class pdType_MR_PD_INFO {

    /* reads the structure from pByteStream starting at pPos */
    public pdType_MR_PD_INFO(byte[] pByteStream, int pPos) {
        intf = pByteStream[pPos];
        pPos++;
        // 1 reserved byte
        pPos++;
    }

    public byte getintf() {
        return intf;
    }
    private byte intf; /* drive interface */
}

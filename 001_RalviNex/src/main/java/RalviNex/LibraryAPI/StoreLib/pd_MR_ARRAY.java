package RalviNex.LibraryAPI.StoreLib;

/**
 * One 8-byte drive entry of MR_ARRAY: the drive's MR_PD_REF at +0, then 4 reserved bytes. An
 * unused entry is all zero; MR_ARRAY.numDrives tells how many entries are in use.
 */
public class pd_MR_ARRAY {

    /* reads the structure from pByteStream starting at pPos */
    public pd_MR_ARRAY(byte[] pByteStream, int pPos) {
        ref = new MR_PD_REF(pByteStream, pPos);
        pPos += 4;
        // 4 reserved bytes
        pPos += 4;
    }

    /* an entry for the drive with the given device id (seqNum 0) */
    public pd_MR_ARRAY(short pDeviceId) {
        ref = new MR_PD_REF(pDeviceId, (short) 0);
    }

    /* an unused entry */
    public pd_MR_ARRAY() {
        ref = new MR_PD_REF((short) 0, (short) 0);
    }

    public MR_PD_REF getref() {
        return ref;
    }

    public byte[] getByteArray() {
        byte[] retval = new byte[8];
        System.arraycopy(ref.getByteArray(), 0, retval, 0, 4);
        return retval;
    }
    private MR_PD_REF ref; /* drive in this slot */
}

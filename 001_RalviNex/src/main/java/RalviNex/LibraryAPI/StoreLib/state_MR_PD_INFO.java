package RalviNex.LibraryAPI.StoreLib;

/**
 * Four bytes: the drive type (2 bytes) at +0, then 2 reserved bytes.
 */
public class state_MR_PD_INFO {

    /* reads the structure from pByteStream starting at pPos */
    public state_MR_PD_INFO(byte[] pByteStream, int pPos) {
        pdType = new pdType_MR_PD_INFO(pByteStream, pPos);
        pPos += 2;
        // 2 reserved bytes
        pPos += 2;
    }

    public pdType_MR_PD_INFO getpdType() {
        return pdType;
    }
    private pdType_MR_PD_INFO pdType;
}

package RalviNex.LibraryAPI.StoreLib;

/**
 * The logical drive an event is about, 4 bytes: targetId at +0, ldIndex at +1, 2 reserved bytes.
 */
public class MR_EVT_ARG_LD {

    /* reads the structure from pByteStream starting at pPos */
    public MR_EVT_ARG_LD(byte[] pByteStream, int pPos) {
        targetId = (char) (pByteStream[pPos] & 0xFF);
        pPos++;
        ldIndex = (char) (pByteStream[pPos] & 0xFF);
        pPos++;
        // 2 reserved bytes
        pPos += 2;
    }
    private char targetId; /* target id of the logical drive */
    private char ldIndex; /* index of the logical drive in the configuration */
}

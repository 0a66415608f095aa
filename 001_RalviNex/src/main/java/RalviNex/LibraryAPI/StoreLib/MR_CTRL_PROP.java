package RalviNex.LibraryAPI.StoreLib;

/**
 * Controller properties, 8 bytes: the rebuild rate (percent) at +0, then 7 reserved bytes.
 */
public class MR_CTRL_PROP {

    /* reads the structure from pByteStream starting at pPos */
    public MR_CTRL_PROP(byte[] pByteStream, int pPos) {
        rebuildRate = (char) (pByteStream[pPos] & 0xFF);
        pPos++;
        // 7 reserved bytes
        pPos += 7;
    }

    public char getrebuildRate() {
        return rebuildRate;
    }
    private char rebuildRate; /* rebuild rate, 0-100 */
}

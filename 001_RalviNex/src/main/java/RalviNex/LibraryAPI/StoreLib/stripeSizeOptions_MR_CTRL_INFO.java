package RalviNex.LibraryAPI.StoreLib;

/**
 * Two bytes: the smallest (+0) and largest (+1) stripe size code the controller takes, where 0 is
 * 512 bytes and n is 2^(n-1) KB.
 */
public class stripeSizeOptions_MR_CTRL_INFO {

    /* reads the structure from pByteStream starting at pPos */
    public stripeSizeOptions_MR_CTRL_INFO(byte[] pByteStream, int pPos) {
        min = (char) (pByteStream[pPos] & 0xFF);
        pPos++;
        max = (char) (pByteStream[pPos] & 0xFF);
        pPos++;
    }

    public char getmin() {
        return min;
    }

    public char getmax() {
        return max;
    }
    private char min; /* smallest stripe size code */
    private char max; /* largest stripe size code */
}

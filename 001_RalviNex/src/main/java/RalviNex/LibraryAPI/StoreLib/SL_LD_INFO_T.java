package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Where a logical drive sits in an array, 24 bytes: targetId at +0, 7 reserved bytes, startBlock
 * at +8, numBlocks at +16.
 */
public class SL_LD_INFO_T {

    /* reads the structure from pByteStream starting at pPos */
    public SL_LD_INFO_T(byte[] pByteStream, int pPos) {
        targetId = (char) (pByteStream[pPos] & 0xFF);
        pPos++;
        // 7 reserved bytes
        pPos += 7;
        startBlock = NetworkToJavaConverter.byteArrayToLong(pByteStream, pPos);
        pPos += 8;
        numBlocks = NetworkToJavaConverter.byteArrayToLong(pByteStream, pPos);
        pPos += 8;
    }
    private char targetId; /* target id of the logical drive */
    private long startBlock; /* first block of the logical drive in the array */
    private long numBlocks; /* blocks the logical drive uses in the array */
}

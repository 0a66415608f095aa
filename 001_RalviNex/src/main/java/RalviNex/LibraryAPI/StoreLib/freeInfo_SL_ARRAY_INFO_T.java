package RalviNex.LibraryAPI.StoreLib;

import java.util.Comparator;

import Services.NetworkToJavaConverter;

/**
 * A free region of an array, 16 bytes: startBlock at +0, numBlocks at +8. As a Comparator it orders
 * regions by startBlock, which SL_ARRAY_INFO_T uses to sort them before joining neighbours.
 */
public class freeInfo_SL_ARRAY_INFO_T implements Comparator<freeInfo_SL_ARRAY_INFO_T> {

    /* reads the structure from pByteStream starting at pPos */
    public freeInfo_SL_ARRAY_INFO_T(byte[] pByteStream, int pPos) {
        startBlock = NetworkToJavaConverter.byteArrayToLong(pByteStream, pPos);
        pPos += 8;
        numBlocks = NetworkToJavaConverter.byteArrayToLong(pByteStream, pPos);
        pPos += 8;
    }

    public freeInfo_SL_ARRAY_INFO_T(long pStartBlock, long pNumBlocks) {
        startBlock = pStartBlock;
        numBlocks = pNumBlocks;
    }

    public int compare(freeInfo_SL_ARRAY_INFO_T pFirst, freeInfo_SL_ARRAY_INFO_T pSecond) {
        return Long.compare(pFirst.getstartBlock(), pSecond.getstartBlock());
    }

    public long getstartBlock() {
        return startBlock;
    }

    public long getnumBlocks() {
        return numBlocks;
    }

    public void setnumBlocks(long pNumBlocks) {
        numBlocks = pNumBlocks;
    }
    private long startBlock; /* first free block */
    private long numBlocks; /* number of free blocks */
}

/*
 * Maps a storage-array summary: the embedded array record, total and used block counts, a table of
 * up to 32 free regions and up to 64 logical-drive entries. One constructor decodes it from a byte
 * stream and the other builds a fresh array with no logical drives; addFreeSpace and
 * sortAndConsolidateFreeSpaces then maintain the free-region table, whose live length is
 * freeCount.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

import java.util.Arrays;

public class SL_ARRAY_INFO_T {

    /* reads the structure from pByteStream starting at pPos */
    public SL_ARRAY_INFO_T(byte[] pByteStream, int pPos) {
        array = new MR_ARRAY(pByteStream, pPos);
        // Strides are fixed: 288 bytes for the array record, 16 per free region and 24 per
        // logical-drive entry, so the record spans 2368 bytes from pPos.
        pPos += 288;
        settotalBlocks(NetworkToJavaConverter.byteArrayToLong(pByteStream, pPos));
        pPos += 8;
        setusedBlocks(NetworkToJavaConverter.byteArrayToLong(pByteStream, pPos));
        pPos += 8;
        // 4 reserved bytes
        pPos += 4;
        setfreeCount(NetworkToJavaConverter.byteArrayToInt(pByteStream, pPos));
        pPos += 4;
        // All 32 free-region slots, and below all 64 logical-drive slots, are decoded whatever
        // freeCount and ldCount say.
        for (int i = 0; i < freeInfo.length; i++) {
            freeInfo[i] = new freeInfo_SL_ARRAY_INFO_T(pByteStream, pPos);
            pPos += 16;
        }
        setreserved1(NetworkToJavaConverter.byteArrayToInt(pByteStream, pPos));
        pPos += 4;
        setldCount(NetworkToJavaConverter.byteArrayToInt(pByteStream, pPos));
        pPos += 4;
        for (int i = 0; i < this.ldInfo.length; i++) {
            ldInfo[i] = new SL_LD_INFO_T(pByteStream, pPos);
            pPos += 24;
        }
    }

    /* constructor for creating a new array */
    public SL_ARRAY_INFO_T(MR_ARRAY pArray) {
        array = pArray;
        // Example: getsize() 1000 with 4 drives gives totalBlocks 4000, while the single free
        // region below starts at block 0 and spans 1000 blocks; ldInfo stays all null.
        totalBlocks = array.getsize() * array.getnumDrives();
        usedBlocks = 0L;
        freeCount = 1;
        freeInfo[0] = new freeInfo_SL_ARRAY_INFO_T(0L, pArray.getsize());
        ldCount = 0;
    }

    public MR_ARRAY getarray() {
        return array;
    }

    public long gettotalBlocks() {
        return totalBlocks;
    }

    public long getusedBlocks() {
        return usedBlocks;
    }

    public int getreserved() {
        return reserved;
    }

    public int getfreeCount() {
        return freeCount;
    }

    public freeInfo_SL_ARRAY_INFO_T[] getfreeInfo() {
        return freeInfo;
    }

    public int getldCount() {
        return ldCount;
    }

    public SL_LD_INFO_T[] getldInfo() {
        return ldInfo;
    }

    public void settotalBlocks(long ptotalBlocks) {
        totalBlocks = ptotalBlocks;
    }

    public void setusedBlocks(long pusedBlocks) {
        usedBlocks = pusedBlocks;
    }

    public void setfreeCount(int pfreeCount) {
        freeCount = pfreeCount;
    }

    public void setreserved1(int preserved1) {
        reserved1 = preserved1;
    }

    public void setldCount(int pldCount) {
        ldCount = pldCount;
    }

    public void addFreeSpace(freeInfo_SL_ARRAY_INFO_T pFreeSpace) {
        // Appends after the last live entry; once 32 regions are held the next call throws
        // ArrayIndexOutOfBoundsException.
        freeInfo[freeCount++] = pFreeSpace;
    }

    public void sortAndConsolidateFreeSpaces() {
        if (freeCount == 0) {
            return;
        }
        // Clears slots past freeCount, including references left behind by earlier merges, before
        // sorting the live part with freeInfo[0] serving as the Comparator.
        for (int i = freeCount; i < freeInfo.length; i++) {
            freeInfo[i] = null;
        }
        Arrays.sort(freeInfo, 0, freeCount, freeInfo[0]);

        boolean doAgain;
        do {
            doAgain = false;
            // Only neighbours in sorted order are compared, and only regions that touch exactly
            // are merged; each merge restarts the scan. Example: (0,100),(100,50),(200,10) becomes
            // (0,150),(200,10) with freeCount 2, after which no pair touches and the loop ends.
            for (int i = 0; i < freeCount - 1; i++) {
                //now consolidate;
                if ((freeInfo[i].getstartBlock() + freeInfo[i].getnumBlocks()) == freeInfo[i + 1].getstartBlock()) {
                    //combine these regions
                    freeInfo[i].setnumBlocks(freeInfo[i].getnumBlocks() + freeInfo[i + 1].getnumBlocks());

                    //remove the merged entry by shifting the rest down
                    for (int j = i + 1; j < freeCount - 1; j++){
                        freeInfo[j] = freeInfo[j+1];
                    }
                    //decrement the count and try to see if we can do better
                    freeCount--;
                    doAgain = true;
                    break;
                }
            }
        } while (doAgain);
    }
    private MR_ARRAY array;
    private long totalBlocks;
    private long usedBlocks;
    private int reserved;
    private int reserved1;
    private int freeCount;
    private freeInfo_SL_ARRAY_INFO_T[] freeInfo = new freeInfo_SL_ARRAY_INFO_T[32];
    private int ldCount;
    private SL_LD_INFO_T[] ldInfo = new SL_LD_INFO_T[64];
}

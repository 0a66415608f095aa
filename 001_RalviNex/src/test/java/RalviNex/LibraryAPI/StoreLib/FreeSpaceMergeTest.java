/*
 * Checks free-space merging on an initially empty array info. The regions 0+100, 100+200 and
 * 300+100 each end where the next starts, so they become 0+400; 600+400 stays separate because of
 * the gap from 400 to 600.
 */
package RalviNex.LibraryAPI.StoreLib;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FreeSpaceMergeTest {

    /* regions given in any order are sorted by start and touching neighbours joined */
    @Test
    public void touchingRegionsAreJoinedAndGapsKept() {
        SL_ARRAY_INFO_T info = new SL_ARRAY_INFO_T(new MR_ARRAY((short) 0, (char) 2, new pd_MR_ARRAY[32], 1000L));
        // Zeroing the count first makes the four added regions the only ones.
        info.setfreeCount(0);
        info.addFreeSpace(new freeInfo_SL_ARRAY_INFO_T(600L, 400L));
        info.addFreeSpace(new freeInfo_SL_ARRAY_INFO_T(100L, 200L));
        info.addFreeSpace(new freeInfo_SL_ARRAY_INFO_T(0L, 100L));
        info.addFreeSpace(new freeInfo_SL_ARRAY_INFO_T(300L, 100L));
        info.sortAndConsolidateFreeSpaces();

        freeInfo_SL_ARRAY_INFO_T[] free = info.getfreeInfo();
        assertEquals(2, info.getfreeCount());
        assertEquals(0L, free[0].getstartBlock());
        assertEquals(400L, free[0].getnumBlocks());
        assertEquals(600L, free[1].getstartBlock());
        assertEquals(400L, free[1].getnumBlocks());
    }
}

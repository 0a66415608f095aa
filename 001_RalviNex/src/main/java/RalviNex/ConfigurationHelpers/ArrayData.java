package RalviNex.ConfigurationHelpers;

import RalviNex.LibraryAPI.StoreLib.SL_ARRAY_INFO_T;
import RalviNex.LibraryAPI.StoreLib.freeInfo_SL_ARRAY_INFO_T;

import Services.KernelConstants;

import java.util.ArrayList;

/**
 * An array of the configuration session with its free spaces (in blocks per drive), and the new
 * logical drives made on it.
 */
public class ArrayData {

    private BaseConfigEngine engine;
    private SL_ARRAY_INFO_T arrayInfo;
    private ArrayList driveList;
    private ArrayList newLDList = new ArrayList();

    ArrayData(BaseConfigEngine engine, SL_ARRAY_INFO_T arrayInfo, ArrayList driveList) {
        this.engine = engine;
        this.arrayInfo = arrayInfo;
        this.driveList = driveList;
    }

    public SL_ARRAY_INFO_T getArrayInfo() {
        return arrayInfo;
    }

    public ArrayList getDriveList() {
        return driveList;
    }

    public short getArrayRef() {
        return arrayInfo.getarray().getarrayRef();
    }

    /**
     * Deletes this new array with its logical drives and gives its drives back to the free list.
     */
    public void deleteNewArray() throws InternalDataStructureCorruptionException, IlligalConfigOperationException {
        if (!engine.newArrayCreatedList.contains(this)) {
            throw new IlligalConfigOperationException();
        }
        ArrayList lds = new ArrayList(newLDList);
        for (int i = 0; i < lds.size(); i++) {
            ((LDData) lds.get(i)).deleteNewLD();
        }
        engine.newArrayCreatedList.remove(this);
        engine.returnDrivesFromDeletedArrays(driveList);
    }

    public boolean isAnyLDDefinedOnThisArray() {
        return arrayInfo.getldCount() + newLDList.size() > 0;
    }

    /**
     * Drops the free spaces too small for a logical drive.
     */
    public void purgeTooSmallAFreeSpace() {
        freeInfo_SL_ARRAY_INFO_T[] free = arrayInfo.getfreeInfo();
        int kept = 0;
        for (int i = 0; i < arrayInfo.getfreeCount(); i++) {
            if (KernelConstants.BLK2MB(free[i].getnumBlocks()) >= BaseConfigEngine.MIN_LD_SIZE_IN_MB) {
                free[kept++] = free[i];
            }
        }
        arrayInfo.setfreeCount(kept);
    }

    public boolean canAddLd() {
        return arrayInfo.getldCount() + newLDList.size() < BaseConfigEngine.MAX_LDS_PER_ARRAY
                && arrayInfo.getfreeCount() > 0;
    }

    /**
     * Makes a new logical drive of raidLevel on the first free space holding numBlocks blocks per
     * drive (0: the whole free space).
     */
    public LDData createLD(int raidLevel, long numBlocks) throws MaxConfigLimitCrossedException, IlligalConfigOperationException {
        if (!canAddLd() || !engine.newLDCanBeAdded()) {
            throw new MaxConfigLimitCrossedException();
        }
        freeInfo_SL_ARRAY_INFO_T[] free = arrayInfo.getfreeInfo();
        int i = 0;
        while (i < arrayInfo.getfreeCount() && free[i].getnumBlocks() < numBlocks) {
            i++;
        }
        if (i == arrayInfo.getfreeCount()) {
            throw new IlligalConfigOperationException();
        }
        long start = free[i].getstartBlock();
        long left = free[i].getnumBlocks() - numBlocks;
        if (numBlocks == 0) {
            numBlocks = left;
            left = 0;
        }
        LDData ld = new LDData(engine, this, raidLevel, start, numBlocks);
        engine.addNewLD(ld);
        newLDList.add(ld);
        if (left > 0) {
            free[i] = new freeInfo_SL_ARRAY_INFO_T(start + numBlocks, left);
        } else {
            for (int j = i; j < arrayInfo.getfreeCount() - 1; j++) {
                free[j] = free[j + 1];
            }
            arrayInfo.setfreeCount(arrayInfo.getfreeCount() - 1);
        }
        return ld;
    }

    /** takes back the space of a deleted new logical drive */
    void removeLD(LDData ld, long startBlock, long numBlocks) {
        newLDList.remove(ld);
        arrayInfo.addFreeSpace(new freeInfo_SL_ARRAY_INFO_T(startBlock, numBlocks));
        arrayInfo.sortAndConsolidateFreeSpaces();
    }
}

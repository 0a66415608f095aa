package RalviNex.ConfigurationHelpers;

import KernelExceptions.VKInvalidOperationException;
import KernelExceptions.VKNotRespondingException;
import KernelExceptions.VKObjectNotPresentException;
import KernelExceptions.VKOperationFailedException;

import RalviNex.LibraryAPI.StoreLib.MR_ARRAY;
import RalviNex.LibraryAPI.StoreLib.MR_LD_CONFIG;
import RalviNex.LibraryAPI.StoreLib.SL_ARRAY_INFO_T;
import RalviNex.LibraryAPI.StoreLib.pd_MR_ARRAY;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.SASArray;
import RalviNex.SASLogical.SASLogicalDrive;
import RalviNex.SASPhysical.SASPhysicalDrive;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The configuration engine of one adapter: the RAID levels a set of unconfigured drives allows,
 * new arrays and logical drives on them, and the write of the new configuration to the controller.
 */
public class ConfigEngine extends BaseConfigEngine {

    /** the RAID levels a new array may get */
    private static final int[] RAID_LEVELS = {0, 1, 5, 6};

    public ConfigEngine(SASAdapter adap) throws ConfigurationNotAllowedException, IlligalConfigOperationException {
        super(adap);
    }

    /**
     * Marks the target ids of the logical drives already on the controller as occupied, and
     * lists its arrays that have free space left.
     */
    protected void init() throws ConfigurationNotAllowedException, IlligalConfigOperationException {
        for (int i = 0; i < actLdObjectList.size(); i++) {
            SASLogicalDrive ld = (SASLogicalDrive) actLdObjectList.get(i);
            occupiedTargetIDList[ld.getInformation().getldConfig().getproperties().getldRef().gettargetId()] = 1;
        }
        listOldArraysWithSpace();
    }

    private void listOldArraysWithSpace() {
        oldArrayWithSpaceList.clear();
        for (int i = 0; i < actArrayObjectList.size(); i++) {
            SASArray array = (SASArray) actArrayObjectList.get(i);
            SL_ARRAY_INFO_T info = array.getArrayInfo();
            if (info.getfreeCount() > 0) {
                oldArrayWithSpaceList.add(new ArrayData(this, info, new ArrayList(Arrays.asList(array.getPhysicalDriveList()))));
            }
        }
    }

    /**
     * @return an AssistedConfigRAIDLevelAndSizeInfo for each RAID level the controller allows on
     * an array of these (unconfigured) drives, with the array's usable size
     */
    public ArrayList getPossibleRAIDLevelAndSize(ArrayList driveList) throws IlligalConfigOperationException {
        checkFreeDrives(driveList);
        ArrayList list = new ArrayList();
        int n = driveList.size();
        if (n < MIN_ROW_SIZE || n > MAX_ROW_SIZE) {
            return list;
        }
        long size = getSmallestDriveSize(driveList);
        for (int i = 0; i < RAID_LEVELS.length; i++) {
            if (isRAIDLevelSupported(RAID_LEVELS[i]) && getDataDrives(RAID_LEVELS[i], n) > 0) {
                list.add(new AssistedConfigRAIDLevelAndSizeInfo(RAID_LEVELS[i], getUsableSize(RAID_LEVELS[i], n, size), driveList));
            }
        }
        return list;
    }

    /**
     * @return the drives' worth of data in an array of raidLevel on drives drives, 0 when the
     * level does not fit that number: RAID 1 mirrors pairs, RAID 5 and 6 take at least 3 drives
     */
    public static int getDataDrives(int raidLevel, int drives) {
        switch (raidLevel) {
            case 0:
                return drives;
            case 1:
                return drives % 2 == 0 ? drives / 2 : 0;
            case 5:
                return drives >= 3 ? drives - 1 : 0;
            case 6:
                return drives >= 3 ? drives - 2 : 0;
        }
        return 0;
    }

    /**
     * @return the usable size in blocks of raidLevel on drives drives of blocksPerDrive blocks
     */
    public static long getUsableSize(int raidLevel, int drives, long blocksPerDrive) {
        return blocksPerDrive * getDataDrives(raidLevel, drives);
    }

    /** the IR adapter (type 2) makes RAID 0 and 1 only */
    protected boolean isRAIDLevelSupported(int raidLevel) {
        return adapter.getAdapterType() != 2 || raidLevel <= 1;
    }

    /**
     * Makes a new array of these unconfigured drives, on an array reference that no array uses.
     */
    public ArrayData createNewArray(ArrayList driveList) throws MaxConfigLimitCrossedException, IlligalConfigOperationException, UnsupportedConfigException {
        if (!canCreateNewArray()) {
            throw new MaxConfigLimitCrossedException();
        }
        checkFreeDrives(driveList);
        int n = driveList.size();
        if (n < MIN_ROW_SIZE || n > MAX_ROW_SIZE) {
            throw new UnsupportedConfigException();
        }
        pd_MR_ARRAY[] pds = new pd_MR_ARRAY[32];
        for (int i = 0; i < pds.length; i++) {
            pds[i] = i < n ? new pd_MR_ARRAY((short) ((SASPhysicalDrive) driveList.get(i)).getID()) : new pd_MR_ARRAY();
        }
        MR_ARRAY array = new MR_ARRAY(getFreeArrayRef(), (char) n, pds, getSmallestDriveSize(driveList));
        freePDList.removeAll(driveList);
        ArrayData data = new ArrayData(this, new SL_ARRAY_INFO_T(array), new ArrayList(driveList));
        newArrayCreatedList.add(data);
        return data;
    }

    private short getFreeArrayRef() throws MaxConfigLimitCrossedException {
        for (int i = 0; i < emptyArrayRef.length; i++) {
            boolean used = false;
            for (int j = 0; j < newArrayCreatedList.size(); j++) {
                used |= ((ArrayData) newArrayCreatedList.get(j)).getArrayRef() == emptyArrayRef[i];
            }
            if (!used) {
                return emptyArrayRef[i];
            }
        }
        throw new MaxConfigLimitCrossedException();
    }

    private void checkFreeDrives(ArrayList driveList) throws IlligalConfigOperationException {
        if (driveList == null || driveList.isEmpty() || !freePDList.containsAll(driveList)) {
            throw new IlligalConfigOperationException();
        }
    }

    /** @return the smallest usable (coerced) size in blocks of the drives */
    protected long getSmallestDriveSize(ArrayList driveList) {
        long size = Long.MAX_VALUE;
        for (int i = 0; i < driveList.size(); i++) {
            size = Math.min(size, ((SASPhysicalDrive) driveList.get(i)).getInformation().getcoercedSize());
        }
        return size;
    }

    /**
     * Sends the new arrays holding logical drives and the new logical drives to the controller;
     * they then count as the controller's own.
     */
    public void writeConfiguration() throws IlligalConfigOperationException, InternalDataStructureCorruptionException, VKNotRespondingException, VKInvalidOperationException, VKOperationFailedException {
        if (newLDCreatedList.isEmpty()) {
            throw new IlligalConfigOperationException();
        }
        ArrayList unused = getListOfUnusedNewlyCreatedArraysIfIWriteConfigNOW();
        ArrayList arrays = new ArrayList(newArrayCreatedList);
        arrays.removeAll(unused);
        MR_ARRAY[] arrayList = new MR_ARRAY[arrays.size()];
        for (int i = 0; i < arrayList.length; i++) {
            arrayList[i] = ((ArrayData) arrays.get(i)).getArrayInfo().getarray();
        }
        MR_LD_CONFIG[] ldList = new MR_LD_CONFIG[newLDCreatedList.size()];
        for (int i = 0; i < ldList.length; i++) {
            LDData ld = (LDData) newLDCreatedList.get(i);
            if (!arrays.contains(ld.getArray()) && !oldArrayWithSpaceList.contains(ld.getArray())) {
                throw new InternalDataStructureCorruptionException();
            }
            ldList[i] = ld.ld_config;
        }
        adapter.addConfiguration(arrayList, ldList);

        for (int i = 0; i < unused.size(); i++) {
            returnDrivesFromDeletedArrays(((ArrayData) unused.get(i)).getDriveList());
        }
        newArrayCreatedList.clear();
        newLDCreatedList.clear();
        try {
            actArrayObjectList = adapter.getSASObjectsArrayList(SASAdapter.ARRAYS);
            actLdObjectList = adapter.getSASObjectsArrayList(SASAdapter.LOGICAL_DRIVES);
        } catch (VKObjectNotPresentException ex) {
        }
        listOldArraysWithSpace();
        refreshArrayRefs();
    }
}

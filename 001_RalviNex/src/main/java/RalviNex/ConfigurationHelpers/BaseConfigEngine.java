/*
 * Sets up an in-memory configuration session for one SAS adapter. The constructor takes a snapshot
 * of the adapter's physical drives, arrays and logical drives. It copies the controller limits
 * into static fields and puts drives whose state is 0 into a free pool. Subclasses supply init(),
 * array creation, RAID level and size choices, and the final write. The base class tracks arrays
 * and LDs created during the session next to the ones that already existed, and marks LD target
 * IDs as taken or free. Every instance shares the static limits, and each construction overwrites
 * them.
 */
package RalviNex.ConfigurationHelpers;

import KernelExceptions.VKInvalidOperationException;
import KernelExceptions.VKNotRespondingException;
import KernelExceptions.VKObjectNotPresentException;
import KernelExceptions.VKOperationFailedException;

import RalviNex.ISASObject;
import RalviNex.LibraryAPI.StoreLib.MR_CTRL_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_MFC_DEFAULTS;
import RalviNex.LibraryAPI.StoreLib.SL_ARRAY_INFO_T;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.SASArray;
import RalviNex.SASPhysical.SASPhysicalDrive;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListIterator;

public abstract class BaseConfigEngine {

    protected SASAdapter adapter;
    protected ArrayList actPdObjectList = null;
    protected ArrayList actLdObjectList = null;
    protected ArrayList freePDList = new ArrayList();	//this list will have the unconfigured free PDs
    protected ArrayList actArrayObjectList = null;
    protected ArrayList hotSpareList = new ArrayList();
    protected ArrayList oldArrayWithSpaceList = new ArrayList();	// this list will have array data for array which exists before config viewer was launched
    protected ArrayList newArrayCreatedList = new ArrayList();	// this list will have array data for array which is created by user in this config session
    protected ArrayList newLDCreatedList = new ArrayList();	// this list will have new ld data for LD which is created in this session
    /**
     * Indexed by LD target ID and sized MAX_LOGICAL_DRIVES in the constructor. addNewLD sets an
     * entry to 1 and freeLDID clears it to 0.
     */
    protected byte[] occupiedTargetIDList;	// marks which LD target IDs are in use (1 = occupied)
    protected MR_MFC_DEFAULTS mfcDefaults = null;
    protected static final long MIN_LD_SIZE_IN_MB = 1;
    /**
     * Set to MAX_ARRAYS at the end of construction and reset to 0 by deleteEveryThing. It is
     * static, so every engine instance sees the same value.
     */
    static protected short dummyArrayRefForGUI = 0;
    protected static final int OPTIMUM_DRIVES_PER_ARRAY = 8;
    protected SL_ARRAY_INFO_T array_info = null;
    protected MR_CTRL_INFO ctrlInfo;
    /**
     * Controller limits filled in by initConstants. They are static, so constructing an engine for
     * another adapter replaces them for all instances.
     */
    public static short MAX_LOGICAL_DRIVES;
    public static short MAX_ARRAYS;
    public static short MAX_ROW_SIZE;
    public static short MIN_ROW_SIZE;
    public static short MAX_LDS_PER_ARRAY;

    public BaseConfigEngine(SASAdapter adap) throws ConfigurationNotAllowedException, IlligalConfigOperationException {

        adapter = adap;
        ctrlInfo = adapter.getInformation();

        try {
            actPdObjectList = adapter.getSASObjectsArrayList(SASAdapter.PHYSICAL_DEVICES);
            actArrayObjectList = adapter.getSASObjectsArrayList(SASAdapter.ARRAYS);
            actLdObjectList = adapter.getSASObjectsArrayList(SASAdapter.LOGICAL_DRIVES);

        } catch (VKObjectNotPresentException ex) {
        }

        // Must run before the target-ID table is allocated and before refreshArrayRefs, because
        // both use the limits it sets.
        initConstants();
        occupiedTargetIDList = new byte[MAX_LOGICAL_DRIVES];

        try {
            mfcDefaults = adapter.getMFCDefaults();
        } catch (VKOperationFailedException ex) {
            // If the adapter cannot supply MFC defaults, a default-constructed object is used
            // instead and construction carries on.
            mfcDefaults = new MR_MFC_DEFAULTS();
        }

        //sanity checks for invalid conditions

        if (actLdObjectList.size() >= MAX_LOGICAL_DRIVES) {
            throw new ConfigurationNotAllowedException();
        }
        for (int i = 0; i < actPdObjectList.size(); i++) {
            // Drives in state 0 are the ones treated as unconfigured and available for new arrays.
            if (((SASPhysicalDrive) actPdObjectList.get(i)).getState() == 0) {
                freePDList.add(actPdObjectList.get(i));
            }
        }

        // Free array references are collected before dummyArrayRefForGUI and init(), so subclass
        // initialisation can use them.
        refreshArrayRefs();
        dummyArrayRefForGUI = MAX_ARRAYS;
        init();

    }

    protected void init() throws ConfigurationNotAllowedException, IlligalConfigOperationException {
    }

    protected int getNumLogicalDrives() {
        return actLdObjectList.size() + newLDCreatedList.size();
    }

    protected int getNumArrays() {
        return actArrayObjectList.size() + newArrayCreatedList.size();
    }

    public boolean canCreateNewArray() {
        return (getNumArrays() < MAX_ARRAYS);
    }

    /**
     * Throws if the ID is not currently marked as used, which rejects freeing an ID twice. An ID
     * outside 0..MAX_LOGICAL_DRIVES-1 fails on the array index.
     */
    public void freeLDID(int ldID) throws InternalDataStructureCorruptionException {
        if (occupiedTargetIDList[ldID] != 1) {
            throw new InternalDataStructureCorruptionException();
        }
        occupiedTargetIDList[ldID] = 0;
    }

    public ArrayList getNewlyCreatedLDs() {
        return newLDCreatedList;
    }

    protected void returnDrivesFromDeletedArrays(ArrayList pdList) {
        freePDList.addAll(pdList);
    }

    protected void returnDriveFromArray(ISASObject pd) {
        freePDList.add(pd);
    }

    public ArrayList getNewArraysCreated() {
        return newArrayCreatedList;
    }

    public ArrayList getOldArraysWithSpace() {
        return oldArrayWithSpaceList;
    }

    public ArrayList getUnconfiguredPDList() {
        return freePDList;
    }

    public byte[] getOccupiedLDIDList() {
        return occupiedTargetIDList;
    }

    public SASAdapter getCurrentAdapter() {
        return adapter;
    }

    public void deleteEveryThing() throws InternalDataStructureCorruptionException, IlligalConfigOperationException {
        ArrayData aryData;
        // Loops over copies of the session lists, so the loops are unaffected if deleteNewArray or
        // deleteNewLD change the originals.
        ArrayList newArray = new ArrayList(newArrayCreatedList);
        for (int i = 0; i < newArray.size(); i++) {
            aryData = (ArrayData) newArray.get(i);
            aryData.deleteNewArray();
        }
        ArrayList newLD = new ArrayList(newLDCreatedList);

        for (int i = 0; i < newLD.size(); i++) {
            LDData ldData = (LDData) newLD.get(i);
            ldData.deleteNewLD();
        }
        dummyArrayRefForGUI = 0;
    }

    public MR_MFC_DEFAULTS getmfcDefaults() {
        return mfcDefaults;
    }

    public void addNewLD(LDData ld) throws IlligalConfigOperationException {

        // The target ID comes from the LD's own reference. A duplicate is rejected before anything
        // is marked or added to the list.
        int newLDTargetID = ld.ld_config.getproperties().getldRef().gettargetId();
        if (occupiedTargetIDList[newLDTargetID] != 0) {
            throw new IlligalConfigOperationException();
        }
        occupiedTargetIDList[newLDTargetID] = 1;
        ld.addToList(newLDCreatedList);

    }

    /**
     * Returns arrays created in this session that have no LD defined on them.
     */
    public ArrayList getListOfUnusedNewlyCreatedArraysIfIWriteConfigNOW() {
        ArrayList listToReturn = new ArrayList();
        for (int i = 0; i < newArrayCreatedList.size(); i++) {
            if (!((ArrayData) newArrayCreatedList.get(i)).isAnyLDDefinedOnThisArray()) {
                listToReturn.add(newArrayCreatedList.get(i));
            }
        }
        return listToReturn;
    }

    protected void initConstants() {
        MAX_LOGICAL_DRIVES = ctrlInfo.getmaxLDs();

        // Adapter type 2 is limited to one LD per array, two arrays, and rows of at least two
        // drives. Other types allow 16 LDs per array and take the array cap from the controller.
        MAX_ROW_SIZE = (short) ctrlInfo.getmaxArms();
        if (adapter.getAdapterType() == 2) {
            MAX_LDS_PER_ARRAY = 1;
            MAX_ARRAYS = 2;
            MIN_ROW_SIZE = 2;
        } else {
            MAX_LDS_PER_ARRAY = 16;
            MAX_ARRAYS = ctrlInfo.getmaxArrays();
            MIN_ROW_SIZE = 1;
        }
    }

    public ArrayList getArraysWithFreeSpaceRemaining() {
        ArrayList aryArrayWithFreeSpaceRemaining = new ArrayList();
        ArrayData aryData;
        ListIterator li = oldArrayWithSpaceList.listIterator();
        while (li.hasNext()) {
            aryData = (ArrayData) li.next();
            // Too-small free segments are purged before canAddLd is asked, so they do not make an
            // array look usable. Pre-existing arrays are listed before new ones.
            aryData.purgeTooSmallAFreeSpace();
            if (aryData.canAddLd()) {
                aryArrayWithFreeSpaceRemaining.add(aryData);
            }
        }
        ListIterator li1 = newArrayCreatedList.listIterator();
        while (li1.hasNext()) {
            aryData = (ArrayData) li1.next();
            aryData.purgeTooSmallAFreeSpace();
            if (aryData.canAddLd()) {
                aryArrayWithFreeSpaceRemaining.add(aryData);
            }
        }
        return aryArrayWithFreeSpaceRemaining;
    }

    public boolean newLDCanBeAdded() {
        // The LD count is checked first. After that, an LD fits either in an existing array's free
        // space or in a new array, which needs at least one free drive and spare array capacity.
        if (getNumLogicalDrives() >= MAX_LOGICAL_DRIVES) {
            return false;
        }
        if (newLDCanBeAddedWithoutCreatingNewArrays()) {
            return true;
        }

        if (!freePDList.isEmpty() && canCreateNewArray()) {
            return true;
        }
        return false;

    }

    public boolean newLDCanBeAddedWithoutCreatingNewArrays() {
        // Uses the same existing-plus-new LD count as getNumLogicalDrives. Unlike
        // getArraysWithFreeSpaceRemaining, it does not purge small free segments first.
        if ((actLdObjectList.size() + newLDCreatedList.size()) >= MAX_LOGICAL_DRIVES) {
            return false;
        }
        ArrayData aryData;
        ListIterator li = oldArrayWithSpaceList.listIterator();
        while (li.hasNext()) {
            aryData = (ArrayData) li.next();
            if (aryData.canAddLd()) {
                return true;
            }
        }

        ListIterator li1 = newArrayCreatedList.listIterator();
        while (li1.hasNext()) {
            aryData = (ArrayData) li1.next();
            if (aryData.canAddLd()) {
                return true;
            }
        }

        return false;
    }
    /**
     * Fetched again in refreshArrayRefs. If that fetch fails, the list keeps its previous
     * contents.
     */
    ArrayList oldArrayRefList = new ArrayList();
    short[] emptyArrayRef;

    // collects the array references not used by any existing array
    protected void refreshArrayRefs() {
        try {
            oldArrayRefList = adapter.getSASObjectsArrayList(SASAdapter.ARRAYS);
        } catch (VKObjectNotPresentException ex) {
        }
        // For example, with MAX_ARRAYS of 4 and existing arrays using refs 0 and 2, the array has
        // length 2 and is filled with {1, 3} in ascending order.
        emptyArrayRef = new short[MAX_ARRAYS - oldArrayRefList.size()];
        short cnt = 0;
        for (short i = 0; i < MAX_ARRAYS; i++) {
            boolean found = false;
            for (Iterator arrayIterator = oldArrayRefList.iterator(); arrayIterator.hasNext();) {
                SASArray element = (SASArray) arrayIterator.next();
                if (element.getArrayRef() == i) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                emptyArrayRef[cnt++] = i;
            }

        }

    }

    /**
     * Subclasses apply the session's new arrays and LDs to the adapter.
     */
    public abstract void writeConfiguration() throws IlligalConfigOperationException, InternalDataStructureCorruptionException, VKNotRespondingException, VKInvalidOperationException, VKOperationFailedException;

    /**
     * Subclasses report the RAID levels and sizes that are possible for the given drives.
     */
    public abstract ArrayList getPossibleRAIDLevelAndSize(ArrayList driveList) throws IlligalConfigOperationException;

    /**
     * Subclasses build an ArrayData from the given drives, throwing when a limit or an unsupported
     * layout prevents it.
     */
    public abstract ArrayData createNewArray(ArrayList driveList) throws MaxConfigLimitCrossedException, IlligalConfigOperationException, UnsupportedConfigException;

}

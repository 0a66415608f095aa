package RalviNex.SASLogical;

import RalviNex.ISASObject;
import RalviNex.LibraryAPI.StoreLib.MR_ARRAY;
import RalviNex.LibraryAPI.StoreLib.SL_ARRAY_INFO_T;
import RalviNex.SASPhysical.SASPhysicalDrive;

/**
 * An array of a controller and its drives, as read when its adapter listed it.
 */
public class SASArray implements ISASObject {

    private final SL_ARRAY_INFO_T info;
    private final SASPhysicalDrive[] drives;

    public SASArray(SL_ARRAY_INFO_T info, SASPhysicalDrive[] drives) {
        this.info = info;
        this.drives = drives;
    }

    public MR_ARRAY getInformation() {
        return info.getarray();
    }

    /**
     * @return the array with its space: used and free blocks, logical drives on it
     */
    public SL_ARRAY_INFO_T getArrayInfo() {
        return info;
    }

    public SASPhysicalDrive[] getPhysicalDriveList() {
        return drives;
    }

    public short getArrayRef() {
        return info.getarray().getarrayRef();
    }

    public int getID() {
        return getArrayRef();
    }
}

package RalviNex.ConfigurationHelpers;

import java.util.ArrayList;

/**
 * A RAID level possible on a set of drives, with the usable size (in blocks) of an array of that
 * level on them. The guided configuration uses one per volume and sets the number of logical
 * drives wanted on it.
 */
public class AssistedConfigRAIDLevelAndSizeInfo {

    private int raidLevel;
    private long size;
    private ArrayList driveList;
    private int ldNumber = 0;

    public AssistedConfigRAIDLevelAndSizeInfo(int raidLevel, long size, ArrayList driveList) {
        this.raidLevel = raidLevel;
        this.size = size;
        this.driveList = driveList;
    }

    public int getRaidLevel() {
        return raidLevel;
    }

    /** @return the usable size in blocks */
    public long getSize() {
        return size;
    }

    public ArrayList getDriveList() {
        return driveList;
    }

    public int getLDNumber() {
        return ldNumber;
    }

    public void setLDNumber(int ldNumber) {
        this.ldNumber = ldNumber;
    }
}

package RalviNex.ConfigurationHelpers;

import RalviNex.SASAdapter.SASAdapter;

import java.util.ArrayList;

/**
 * The guided configuration: the unconfigured drives become volumes (new arrays of at most
 * OPTIMUM_DRIVES_PER_ARRAY drives) of the chosen RAID level, each holding logical drives.
 */
public class AssistedConfigEngine extends ConfigEngine {

    private int raidLevel;
    private int ldNumber;

    public AssistedConfigEngine(SASAdapter adap) throws ConfigurationNotAllowedException, IlligalConfigOperationException {
        super(adap);
    }

    /**
     * The guided choice: the RAID level of the volumes and the number of logical drives wanted
     * in all.
     */
    public void setGuidedChoice(int raidLevel, int ldNumber) {
        this.raidLevel = raidLevel;
        this.ldNumber = ldNumber;
    }

    public int getHintLDNumber() {
        return ldNumber;
    }

    /**
     * @return the RAID levels (Integer) possible on some volume of the unconfigured drives
     */
    public ArrayList getPossibleRAIDLevels() throws IlligalConfigOperationException {
        ArrayList levels = new ArrayList();
        if (!canCreateNewArray()) {
            return levels;
        }
        for (int n = 1; n <= getMaxVolumeRowSize(); n++) {
            ArrayList infos = getPossibleRAIDLevelAndSize(new ArrayList(freePDList.subList(0, n)));
            for (int i = 0; i < infos.size(); i++) {
                Integer level = Integer.valueOf(((AssistedConfigRAIDLevelAndSizeInfo) infos.get(i)).getRaidLevel());
                if (!levels.contains(level)) {
                    levels.add(level);
                }
            }
        }
        return levels;
    }

    /**
     * @return the volumes (AssistedConfigRAIDLevelAndSizeInfo) of the chosen RAID level: the
     * unconfigured drives in turn, in rows as large as that level allows up to
     * OPTIMUM_DRIVES_PER_ARRAY, as many as the controller still takes arrays
     */
    public ArrayList getRAIDLevelAndSize() throws IlligalConfigOperationException {
        ArrayList volumes = new ArrayList();
        int row = 0;
        for (int n = 1; n <= getMaxVolumeRowSize(); n++) {
            if (findLevel(getPossibleRAIDLevelAndSize(new ArrayList(freePDList.subList(0, n)))) != null) {
                row = n;
            }
        }
        int arrays = row == 0 ? 0 : MAX_ARRAYS - getNumArrays();
        for (int next = 0; next < freePDList.size() && volumes.size() < arrays; next += row) {
            ArrayList group = new ArrayList(freePDList.subList(next, Math.min(next + row, freePDList.size())));
            AssistedConfigRAIDLevelAndSizeInfo info = findLevel(getPossibleRAIDLevelAndSize(group));
            if (info != null) {
                volumes.add(info);
            }
        }
        return volumes;
    }

    private int getMaxVolumeRowSize() {
        return Math.min(Math.min(OPTIMUM_DRIVES_PER_ARRAY, MAX_ROW_SIZE), freePDList.size());
    }

    private AssistedConfigRAIDLevelAndSizeInfo findLevel(ArrayList infos) {
        for (int i = 0; i < infos.size(); i++) {
            if (((AssistedConfigRAIDLevelAndSizeInfo) infos.get(i)).getRaidLevel() == raidLevel) {
                return (AssistedConfigRAIDLevelAndSizeInfo) infos.get(i);
            }
        }
        return null;
    }

    /**
     * Makes the array of the volume and info.getLDNumber() logical drives sharing its space.
     */
    public void createLogicalDrives(AssistedConfigRAIDLevelAndSizeInfo info) throws MaxConfigLimitCrossedException, IlligalConfigOperationException, UnsupportedConfigException {
        int n = info.getLDNumber();
        if (n <= 0) {
            throw new IlligalConfigOperationException();
        }
        ArrayData array = createNewArray(info.getDriveList());
        long blocks = array.getArrayInfo().getarray().getsize() / n;
        for (int i = 0; i < n; i++) {
            array.createLD(info.getRaidLevel(), i == n - 1 ? 0 : blocks);
        }
    }
}

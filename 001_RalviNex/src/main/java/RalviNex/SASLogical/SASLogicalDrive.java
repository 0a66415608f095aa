package RalviNex.SASLogical;

import RalviNex.ISASObject;
import RalviNex.LibraryAPI.StoreLib.MR_LD_INFO;

/**
 * A logical drive of a controller, as read when its adapter listed it.
 */
public class SASLogicalDrive implements ISASObject {

    private final MR_LD_INFO info;

    public SASLogicalDrive(MR_LD_INFO info) {
        this.info = info;
    }

    public MR_LD_INFO getInformation() {
        return info;
    }

    /**
     * @return the target id
     */
    public int getID() {
        return info.getldConfig().getproperties().getldRef().gettargetId();
    }
}

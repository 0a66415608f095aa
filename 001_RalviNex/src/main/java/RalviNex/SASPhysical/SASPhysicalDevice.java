package RalviNex.SASPhysical;

import RalviNex.ISASObject;
import RalviNex.LibraryAPI.StoreLib.MR_PD_INFO;
import RalviNex.SASAdapter.SASAdapter;

/**
 * A device on a controller, as read from it when its adapter listed it.
 */
public class SASPhysicalDevice implements ISASObject {

    protected final SASAdapter adapter;
    protected final MR_PD_INFO info;

    public SASPhysicalDevice(SASAdapter adapter, MR_PD_INFO info) {
        this.adapter = adapter;
        this.info = info;
    }

    public MR_PD_INFO getInformation() {
        return info;
    }

    /**
     * @return the device id
     */
    public int getID() {
        return info.getref().getdeviceId();
    }
}

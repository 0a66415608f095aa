package RalviNex.SASPhysical;

import KernelExceptions.VKOperationFailedException;

import RalviNex.LibraryAPI.StoreLib.MR_PD_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_SPARE;
import RalviNex.SASAdapter.SASAdapter;

import Services.CommonConstants;

/**
 * A disk on a controller.
 */
public class SASPhysicalDrive extends SASPhysicalDevice implements CommonConstants {

    private static final int SPARE_SIZE = 40;

    public SASPhysicalDrive(SASAdapter adapter, MR_PD_INFO info) {
        super(adapter, info);
    }

    /**
     * @return the firmware state (MR_PD_INFO.UNCONFIGURED_GOOD = 0 .. ONLINE)
     */
    public int getState() {
        return info.getfwState();
    }

    /**
     * @return the drive's hot spare record (the arrays it is dedicated to), null if it is no hot
     * spare
     */
    public MR_SPARE getDedicatedHotspareInfo() throws VKOperationFailedException {
        if (getState() != MR_PD_INFO.HOT_SPARE) {
            return null;
        }
        byte[] reply = adapter.sendCommand(adapter.command(SL_CMD_TYPE_PD, SL_GET_PD_SPARE, SPARE_SIZE,
                info.getref().getdeviceId()));
        return new MR_SPARE(reply, 44);
    }
}

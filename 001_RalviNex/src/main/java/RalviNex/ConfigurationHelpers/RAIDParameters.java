package RalviNex.ConfigurationHelpers;

import RalviNex.LibraryAPI.StoreLib.MR_MFC_DEFAULTS;
import RalviNex.SASAdapter.SASAdapter;

/**
 * The default parameters of a new logical drive.
 */
public class RAIDParameters {

    private byte writePolicy;

    private RAIDParameters(byte writePolicy) {
        this.writePolicy = writePolicy;
    }

    /**
     * @return the defaults of a new logical drive of raidLevel on adapter, taken from the
     * controller's manufacturing defaults
     */
    public static RAIDParameters getDefaultParams(int oemType, MR_MFC_DEFAULTS mfcDefaults, SASAdapter adapter, int raidLevel) {
        return new RAIDParameters(mfcDefaults.getwriteBack());
    }

    /** @return the write policy: 0 write through, 1 write back */
    public byte getWritePolicy() {
        return writePolicy;
    }
}

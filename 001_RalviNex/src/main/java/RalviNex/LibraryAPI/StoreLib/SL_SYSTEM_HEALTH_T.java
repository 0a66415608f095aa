package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Health of the whole system, 33124 bytes: the controller count at +0, then 16 SL_CTRL_HEALTH_T of
 * 2070 bytes each from +4. Only the first ctrlCount entries are meaningful.
 */
public class SL_SYSTEM_HEALTH_T {

    /* reads the structure from pByteStream starting at pPos */
    public SL_SYSTEM_HEALTH_T(byte[] pByteStream, int pPos) {
        ctrlCount = NetworkToJavaConverter.byteArrayToInt(pByteStream, pPos);
        pPos += 4;
        for (int i = 0; i < ctrlHealth.length; i++) {
            ctrlHealth[i] = new SL_CTRL_HEALTH_T(pByteStream, pPos);
            pPos += 2070;
        }
    }

    public int getctrlCount() {
        return ctrlCount;
    }

    public SL_CTRL_HEALTH_T[] getctrlHealth() {
        return ctrlHealth;
    }
    private int ctrlCount; /* number of controllers */
    private SL_CTRL_HEALTH_T[] ctrlHealth = new SL_CTRL_HEALTH_T[16]; // * DO NOT CHANGE SIZE OF THIS *
}

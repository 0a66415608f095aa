package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Health of one enclosure, 64 bytes: deviceId at +0, then the failed fan, power supply and
 * temperature sensor counts at +2, +4 and +6, then 56 reserved bytes.
 */
public class SL_ENCL_HEALTH_T {

    /* reads the structure from pByteStream starting at pPos */
    public SL_ENCL_HEALTH_T(byte[] pByteStream, int pPos) {
        deviceId = NetworkToJavaConverter.byteArrayToShort(pByteStream, pPos);
        pPos += 2;
        fanFailedCount = NetworkToJavaConverter.byteArrayToShort(pByteStream, pPos);
        pPos += 2;
        powerSupplyFailedCount = NetworkToJavaConverter.byteArrayToShort(pByteStream, pPos);
        pPos += 2;
        tempSensorFailedCount = NetworkToJavaConverter.byteArrayToShort(pByteStream, pPos);
        pPos += 2;
        // 56 reserved bytes
        pPos += 56;
    }
    private short deviceId; /* device id of the enclosure */
    private short fanFailedCount;
    private short powerSupplyFailedCount;
    private short tempSensorFailedCount;
}

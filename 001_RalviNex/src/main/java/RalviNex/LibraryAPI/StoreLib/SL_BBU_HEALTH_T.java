package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

public class SL_BBU_HEALTH_T {

    /* reads the bit fields from the 16-bit value at pPos */
    public SL_BBU_HEALTH_T(byte[] pByteStream, int pPos) {
        // index of the current bit within the 16-bit value
        int l_BitField = 0;
        setpackMissing((short)((NetworkToJavaConverter.byteArrayToShort(pByteStream, pPos)) & (1 << l_BitField)));
        l_BitField++;
        setvoltageLow((short)((NetworkToJavaConverter.byteArrayToShort(pByteStream, pPos)) & (1 << l_BitField)));
        l_BitField++;
        settemperatureHigh((short)((NetworkToJavaConverter.byteArrayToShort(pByteStream, pPos)) & (1 << l_BitField)));
        l_BitField++;
        l_BitField += 13;
    }

    public short getpackMissing() {
        return packMissing;
    }

    public short getvoltageLow() {
        return voltageLow;
    }

    public short gettemperatureHigh() {
        return temperatureHigh;
    }

    private short getreserved() {
        return reserved;
    }

    public void setpackMissing(short ppackMissing) {
        packMissing = ppackMissing;
    }

    public void setvoltageLow(short pvoltageLow) {
        voltageLow = pvoltageLow;
    }

    public void settemperatureHigh(short ptemperatureHigh) {
        temperatureHigh = ptemperatureHigh;
    }

    private void setreserved(short preserved) {
        reserved = preserved;
    }
    private short packMissing; /* Main BBU is missing */
    private short voltageLow; /* BBU battery voltage is low */
    private short temperatureHigh; /* BBU battery temp is high */
    private short reserved;
}

/*
 * Decodes a 32-bit status word, read as an int at startIdx, into eleven int fields, one for each
 * of bits 0 to 10. The constructor does all the reading. The getters then return what it stored,
 * and the public setters can overwrite any field afterwards. Each field keeps the masked bit
 * itself rather than 0 or 1.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

public class MR_BBU_FW_STATUS {

    /**
     * The same int at startIdx is read again for every flag, so only that one word of the packet
     * is used. idx is the bit position: it starts at 0 and rises by one per flag, in the fixed
     * order below.
     */
    public MR_BBU_FW_STATUS(byte []packet,int startIdx) {
        int idx  = 0;

        // A stored value is either 0 or 1<<idx. For a word of 0x00000006, packMissing is 0,
        // voltageLow is 2 and temperatureHigh is 4, so callers must test for nonzero, not for 1.
        setpackMissing(NetworkToJavaConverter.byteArrayToInt(packet, startIdx) & (1<<idx));
        idx++;

        setvoltageLow(NetworkToJavaConverter.byteArrayToInt(packet, startIdx) & (1<<idx));
        idx++;

        settemperatureHigh(NetworkToJavaConverter.byteArrayToInt(packet, startIdx) & (1<<idx));
        idx++;

        setchargeActive(NetworkToJavaConverter.byteArrayToInt(packet, startIdx) & (1<<idx));
        idx++;

        setdischargeActive(NetworkToJavaConverter.byteArrayToInt(packet, startIdx) & (1<<idx));
        idx++;

        setlearnCycleRequested(NetworkToJavaConverter.byteArrayToInt(packet, startIdx) & (1<<idx));
        idx++;

        setlearnCycleActive(NetworkToJavaConverter.byteArrayToInt(packet, startIdx) & (1<<idx));
        idx++;

        setlearnCycleFailed(NetworkToJavaConverter.byteArrayToInt(packet, startIdx) & (1<<idx));
        idx++;

        setlearnCycleTimeout(NetworkToJavaConverter.byteArrayToInt(packet, startIdx) & (1<<idx));
        idx++;

        seti2cErrorsDetected(NetworkToJavaConverter.byteArrayToInt(packet, startIdx) & (1<<idx));
        idx++;

        // reserved takes only bit 10 of the word. Bits 11 to 31 are not kept in any field.
        setreserved(NetworkToJavaConverter.byteArrayToInt(packet,startIdx) & (1<<idx));
        idx += 22;
    }

    /**
     * Each getter returns the masked value from the constructor or from the last setter call, with
     * no further decoding.
     */
    public int getpackMissing() {
        return packMissing;
    }
    public int getvoltageLow() {
        return voltageLow;
    }
    public int gettemperatureHigh() {
        return temperatureHigh;
    }
    public int getchargeActive() {
        return chargeActive;
    }
    public int getdischargeActive() {
        return dischargeActive;
    }
    public int getlearnCycleRequested() {
        return learnCycleRequested;
    }
    public int getlearnCycleActive() {
        return learnCycleActive;
    }
    public int getlearnCycleFailed() {
        return learnCycleFailed;
    }
    public int getlearnCycleTimeout() {
        return learnCycleTimeout;
    }
    public int geti2cErrorsDetected() {
        return i2cErrorsDetected;
    }
    public int getreserved() {
        return reserved;
    }
    
    public void setpackMissing(int packMissing) {
        this.packMissing = packMissing;
    }
    public void setvoltageLow(int voltageLow) {
        this.voltageLow = voltageLow;
    }
    public void settemperatureHigh(int temperatureHigh) {
        this.temperatureHigh = temperatureHigh;
    }
    public void setchargeActive(int chargeActive) {
        this.chargeActive = chargeActive;
    }
    public void setdischargeActive(int dischargeActive) {
        this.dischargeActive = dischargeActive;
    }
    public void setlearnCycleRequested(int learnCycleRequested) {
        this.learnCycleRequested = learnCycleRequested;
    }
    public void setlearnCycleActive(int learnCycleActive) {
        this.learnCycleActive = learnCycleActive;
    }
    public void setlearnCycleFailed(int learnCycleFailed) {
        this.learnCycleFailed = learnCycleFailed;
    }
    public void setlearnCycleTimeout(int learnCycleTimeout) {
        this.learnCycleTimeout = learnCycleTimeout;
    }
    public void seti2cErrorsDetected(int i2cErrorsDetected) {
        this.i2cErrorsDetected = i2cErrorsDetected;
    }
    public void setreserved(int reserved) {
        this.reserved = reserved;
    }

    /**
     * The order of these fields has no effect on decoding. The bit each field holds is fixed only
     * by the order of calls in the constructor.
     */
    private int packMissing;
    private int voltageLow;
    private int temperatureHigh;
    private int chargeActive;
    private int dischargeActive;
    private int learnCycleRequested;
    private int learnCycleActive;
    private int learnCycleFailed;
    private int learnCycleTimeout;
    private int i2cErrorsDetected;
    private int reserved;
}

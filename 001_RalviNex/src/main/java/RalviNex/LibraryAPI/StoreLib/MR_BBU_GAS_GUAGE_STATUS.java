/*
 * Splits one 16-bit status word, read as a short at startIdx, into an error code and a set of
 * single-bit flags held as shorts. The constructor does all the decoding through a bit mask and
 * KernelConstants.getBitValue. The getters return the results, and the public setters can replace
 * them. Bits 10 and 13 are not decoded into any field.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.KernelConstants;
import Services.NetworkToJavaConverter;

public class MR_BBU_GAS_GUAGE_STATUS {

    /**
     * Only the one short at startIdx is read from the packet; nothing after it is touched.
     */
    public MR_BBU_GAS_GUAGE_STATUS(byte []packet,int startIdx) {
        // The word is a short, so bit 15 is its sign bit. A word with the overchargedAlarm bit set
        // is negative here.
        short statusWord = NetworkToJavaConverter.byteArrayToShort(packet, startIdx);

        // The low four bits become the error code, 0 to 15. Masking with 0xf also drops the sign
        // bits the short gets when it is widened to int. For a word of 0x0025, error is 5, and bit
        // 5 makes fullyCharged 1.
        seterror((short) (statusWord & 0xf));
        // Flags come from the fixed bit positions 4 to 9, 11, 12, 14 and 15, each 0 or 1.
        setfullyDischarged(KernelConstants.getBitValue(statusWord, 4));
        setfullyCharged(KernelConstants.getBitValue(statusWord, 5));
        setdischarging(KernelConstants.getBitValue(statusWord, 6));
        setinitialized(KernelConstants.getBitValue(statusWord, 7));
        setremainingTimeAlarm(KernelConstants.getBitValue(statusWord, 8));
        setremainingCapacityAlarm(KernelConstants.getBitValue(statusWord, 9));
        setterminateDischargeAlarm(KernelConstants.getBitValue(statusWord, 11));
        setoverTemperatureAlarm(KernelConstants.getBitValue(statusWord, 12));
        setterminateChargeAlarm(KernelConstants.getBitValue(statusWord, 14));
        setoverchargedAlarm(KernelConstants.getBitValue(statusWord, 15));
    }

    public short geterror() {
        return error;
    }
    public short getfullyDischarged() {
        return fullyDischarged;
    }
    public short getfullyCharged() {
        return fullyCharged;
    }
    public short getdischarging() {
        return discharging;
    }
    public short getinitialized() {
        return initialized;
    }
    public short getremainingTimeAlarm() {
        return remainingTimeAlarm;
    }
    public short getremainingCapacityAlarm() {
        return remainingCapacityAlarm;
    }
    /**
     * The constructor never sets reserved1 or reserved2, so both read 0 unless their setters are
     * called.
     */
    public short getreserved1() {
        return reserved1;
    }
    public short getterminateDischargeAlarm() {
        return terminateDischargeAlarm;
    }
    public short getoverTemperatureAlarm() {
        return overTemperatureAlarm;
    }
    public short getreserved2() {
        return reserved2;
    }
    public short getterminateChargeAlarm() {
        return terminateChargeAlarm;
    }
    public short getoverchargedAlarm() {
        return overchargedAlarm;
    }
    
    /**
     * The setters store the value as given. They do not mask it to the bit width the constructor
     * produces, so any short can be stored.
     */
    public void seterror(short error) {
        this.error = error;
    }
    public void setfullyDischarged(short fullyDischarged) {
        this.fullyDischarged = fullyDischarged;
    }
    public void setfullyCharged(short fullyCharged) {
        this.fullyCharged = fullyCharged;
    }
    public void setdischarging(short discharging) {
        this.discharging = discharging;
    }
    public void setinitialized(short initialized) {
        this.initialized = initialized;
    }
    public void setremainingTimeAlarm(short remainingTimeAlarm) {
        this.remainingTimeAlarm = remainingTimeAlarm;
    }
    public void setremainingCapacityAlarm(short remainingCapacityAlarm) {
        this.remainingCapacityAlarm = remainingCapacityAlarm;
    }
    public void setreserved1(short reserved1) {
        this.reserved1 = reserved1;
    }
    public void setterminateDischargeAlarm(short terminateDischargeAlarm) {
        this.terminateDischargeAlarm = terminateDischargeAlarm;
    }
    public void setoverTemperatureAlarm(short overTemperatureAlarm) {
        this.overTemperatureAlarm = overTemperatureAlarm;
    }
    public void setreserved2(short reserved2) {
        this.reserved2 = reserved2;
    }
    public void setterminateChargeAlarm(short terminateChargeAlarm) {
        this.terminateChargeAlarm = terminateChargeAlarm;
    }
    public void setoverchargedAlarm(short overchargedAlarm) {
        this.overchargedAlarm = overchargedAlarm;
    }

    /**
     * error holds a 4-bit code, and each flag field holds the value returned for its bit. All
     * fields keep their default of 0 until written.
     */
    private short error;
    private short fullyDischarged;
    private short fullyCharged;
    private short discharging;
    private short initialized;
    private short remainingTimeAlarm;
    private short remainingCapacityAlarm;
    private short reserved1;
    private short terminateDischargeAlarm;
    private short overTemperatureAlarm;
    private short reserved2;
    private short terminateChargeAlarm;
    private short overchargedAlarm;

}

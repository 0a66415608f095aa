/*
 * Parses a 32-byte block of battery readings from a byte array into typed fields: two single
 * bytes, eight shorts and a 14-byte reserved tail. The constructor moves startIdx forward field by
 * field, so the order of reads fixes the layout. The getters and setters have package access, so
 * only code in this package can read or change the parsed values.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

public class MR_BBU_MONITORED_DATA {

    /**
     * Offsets are relative to startIdx: i2cStatus at 0, reserved0 at 1, the shorts at 2, 4, 6, 8,
     * 10, 12, 14 and 16, and reserved at 18 to 31. The array must hold at least startIdx plus 32
     * bytes, or the last copy throws ArrayIndexOutOfBoundsException.
     */
    public MR_BBU_MONITORED_DATA(byte []byteSource, int startIdx) {

        // Casting a byte to char sign-extends it first. A byte of 0x80 or more therefore gives a
        // char of 0xFF80 or more, not 128 to 255.
        seti2cStatus((char) byteSource[startIdx]);
        startIdx++;

        setreserved0((char)  byteSource[startIdx]);
        startIdx++;

        setbatterySystemState(NetworkToJavaConverter.byteArrayToShort(byteSource, startIdx));
        startIdx += 2;

        setbatterySystemCtrl(NetworkToJavaConverter.byteArrayToShort(byteSource, startIdx));
        startIdx += 2;

        setbatteryStatus(NetworkToJavaConverter.byteArrayToShort(byteSource, startIdx));
        startIdx += 2;

        settemperature(NetworkToJavaConverter.byteArrayToShort(byteSource, startIdx));
        startIdx += 2;

        setvoltage(NetworkToJavaConverter.byteArrayToShort(byteSource, startIdx));
        startIdx += 2;

        setcurrent((NetworkToJavaConverter.byteArrayToShort(byteSource, startIdx)));
        startIdx += 2;

        setchargingCurrent(NetworkToJavaConverter.byteArrayToShort(byteSource, startIdx));
        startIdx += 2;

        setchargingVoltage(NetworkToJavaConverter.byteArrayToShort(byteSource, startIdx));
        startIdx += 2;

        // The 14 bytes are copied into this object's own array, so later changes to byteSource do
        // not reach it.
        reserved[0] = byteSource[startIdx+0];
        reserved[1] = byteSource[startIdx+1];
        reserved[2] = byteSource[startIdx+2];
        reserved[3] = byteSource[startIdx+3];
        reserved[4] = byteSource[startIdx+4];
        reserved[5] = byteSource[startIdx+5];
        reserved[6] = byteSource[startIdx+6];
        reserved[7] = byteSource[startIdx+7];
        reserved[8] = byteSource[startIdx+8];
        reserved[9] = byteSource[startIdx+9];
        reserved[10] = byteSource[startIdx+10];
        reserved[11] = byteSource[startIdx+11];
        reserved[12] = byteSource[startIdx+12];
        reserved[13] = byteSource[startIdx+13];
        startIdx += 14;
    }

    char geti2cStatus() {
        return i2cStatus;
    }
    char getreserved0() {
        return reserved0;
    }
    short getbatterySystemState() {
        return batterySystemState;
    }
    short getbatterySystemCtrl() {
        return batterySystemCtrl;
    }
    short getbatteryStatus() {
        return batteryStatus;
    }
    short gettemperature() {
        return temperature;
    }
    short getvoltage() {
        return voltage;
    }
    short getcurrent() {
        return current;
    }
    short getchargingCurrent() {
        return chargingCurrent;
    }
    short getchargingVoltage() {
        return chargingVoltage;
    }
    /**
     * Returns the internal array itself, so a caller that writes into it changes this object's
     * reserved bytes.
     */
    byte []getreserved() {
        return reserved;
    }

    void seti2cStatus(char i2cStatus) {
        this.i2cStatus = i2cStatus;
    }
    void setreserved0(char reserved0) {
        this.reserved0 = reserved0;
    }
    void setbatterySystemState(short batterySystemState) {
        this.batterySystemState = batterySystemState;
    }
    void setbatterySystemCtrl(short batterySystemCtrl) {
        this.batterySystemCtrl = batterySystemCtrl;
    }
    void setbatteryStatus(short batteryStatus) {
        this.batteryStatus = batteryStatus;
    }
    void settemperature(short temperature) {
        this.temperature = temperature;
    }
    void setvoltage(short voltage) {
        this.voltage = voltage;
    }
    void setcurrent(short current) {
        this.current = current;
    }
    void setchargingCurrent(short chargingCurrent) {
        this.chargingCurrent = chargingCurrent;
    }
    void setchargingVoltage(short chargingVoltage) {
        this.chargingVoltage = chargingVoltage;
    }
    void setreserved(byte []reserved) {
        this.reserved = reserved;
    }

    private char i2cStatus;
    private char reserved0;
    private short batterySystemState;
    private short batterySystemCtrl;
    private short batteryStatus;
    private short temperature;
    private short voltage;
    private short current;
    private short chargingCurrent;
    private short chargingVoltage;
    private byte []reserved = new byte[14];
}

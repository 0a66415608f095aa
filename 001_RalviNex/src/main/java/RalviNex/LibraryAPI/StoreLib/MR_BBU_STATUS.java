/*
 * Parses a 32-byte battery status block: a type byte, a reserved byte, three shorts for voltage,
 * current and temperature, a 4-byte firmware status int and a 20-byte pad. The constructor moves
 * startIdx forward in that order. The getters and public setters then work on the stored fields.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

public class MR_BBU_STATUS {

    public MR_BBU_STATUS(byte []packet,int startIdx) {

        // The char cast sign-extends both leading bytes, so values of 0x80 and above come out as
        // 0xFF80 and above.
        setbatteryType((char) packet[startIdx]);
        startIdx++;

        setreserved((char) packet[startIdx]);
        startIdx++;

        setvoltage(NetworkToJavaConverter.byteArrayToShort(packet, startIdx));
        startIdx += 2;

        setcurrent(NetworkToJavaConverter.byteArrayToShort(packet, startIdx));
        startIdx += 2;

        settemperature(NetworkToJavaConverter.byteArrayToShort(packet, startIdx));
        startIdx += 2;

        // fwStatus is the raw int at offset 8; this class decodes none of its bits.
        setfwStatus(NetworkToJavaConverter.byteArrayToInt(packet, startIdx));
        startIdx += 4;

            // pad covers offsets 12 to 31, so the packet needs startIdx plus 32 bytes. The bytes
            // go into this object's own array.
            pad[0] = packet[startIdx+0];
            pad[1] = packet[startIdx+1];
            pad[2] = packet[startIdx+2];
            pad[3] = packet[startIdx+3];
            pad[4] = packet[startIdx+4];
            pad[5] = packet[startIdx+5];
            pad[6] = packet[startIdx+6];
            pad[7] = packet[startIdx+7];
            pad[8] = packet[startIdx+8];
            pad[9] = packet[startIdx+9];
            pad[10] = packet[startIdx+10];
            pad[11] = packet[startIdx+11];
            pad[12] = packet[startIdx+12];
            pad[13] = packet[startIdx+13];
            pad[14] = packet[startIdx+14];
            pad[15] = packet[startIdx+15];
            pad[16] = packet[startIdx+16];
            pad[17] = packet[startIdx+17];
            pad[18] = packet[startIdx+18];
            pad[19] = packet[startIdx+19];
            
            startIdx += 20;
    }

    public char getbatteryType() {
        return batteryType;
    }
    public char getreserved() {
        return reserved;
    }
    public short getvoltage() {
        return voltage;
    }
    public short getcurrent() {
        return current;
    }
    public short gettemperature() {
        return temperature;
    }
    public int getfwStatus() {
        return fwStatus;
    }
    /**
     * Returns the internal array, so writes by the caller change this object's pad.
     */
    public byte []getpad() {
        return pad;
    }

    public void setbatteryType(char batteryType) {
        this.batteryType = batteryType;
    }
    public void setreserved(char reserved) {
        this.reserved = reserved;
    }
    public void setvoltage(short voltage) {
        this.voltage = voltage;
    }
    public void setcurrent(short current) {
        this.current = current;
    }
    public void settemperature(short temperature) {
        this.temperature = temperature;
    }
    public void setfwStatus(int fwStatus) {
        this.fwStatus = fwStatus;
    }
    public void setpad(byte []pad) {
        this.pad = pad;
    }

    private char batteryType;
    private char reserved;
    private short voltage;
    private short current;
    private short temperature;
    private int fwStatus;
    private byte []pad = new byte[20];
}

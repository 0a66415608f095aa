/*
 * Parses a 32-byte battery state block into five shorts, one status byte held as a char, and a
 * 21-byte reserved tail. The constructor advances startIdx after each field. This gives offsets 0,
 * 2, 4, 6 and 8 for the shorts, 10 for isSOHGood and 11 to 31 for reserved. The getters return the
 * stored values, and the public setters can replace them.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

public class MR_BBU_STATE {

    /**
     * The packet needs at least startIdx plus 32 bytes; the last reserved copy reads startIdx plus
     * 31 of the original index.
     */
    public MR_BBU_STATE(byte []packet,int startIdx)  {

        // gasGuageStatus stays a raw short here; its bits are not split into flags in this class.
        setgasGuageStatus(NetworkToJavaConverter.byteArrayToShort(packet, startIdx));
        startIdx += 2;

        setrelativeStateOfCharge(NetworkToJavaConverter.byteArrayToShort(packet, startIdx));
        startIdx += 2;

        setchargerStatus(NetworkToJavaConverter.byteArrayToShort(packet, startIdx));
        startIdx += 2;

        setremainingCapacity(NetworkToJavaConverter.byteArrayToShort(packet, startIdx));
        startIdx += 2;

        setfullChargeCapacity(NetworkToJavaConverter.byteArrayToShort(packet, startIdx));
        startIdx += 2;

        // The byte is sign-extended before it becomes a char, so 0x01 gives 1 but 0xFF gives
        // 0xFFFF.
        setisSOHGood((char) packet[startIdx]);
        startIdx++;

            // The copy fills this object's own array, so later writes to packet do not change it.
            reserved[0] = packet[startIdx+0];
            reserved[1] = packet[startIdx+1];
            reserved[2] = packet[startIdx+2];
            reserved[3] = packet[startIdx+3];
            reserved[4] = packet[startIdx+4];
            reserved[5] = packet[startIdx+5];
            reserved[6] = packet[startIdx+6];
            reserved[7] = packet[startIdx+7];
            reserved[8] = packet[startIdx+8];
            reserved[9] = packet[startIdx+9];
            reserved[10] = packet[startIdx+10];
            reserved[11] = packet[startIdx+11];
            reserved[12] = packet[startIdx+12];
            reserved[13] = packet[startIdx+13];
            reserved[14] = packet[startIdx+14];
            reserved[15] = packet[startIdx+15];
            reserved[16] = packet[startIdx+16];
            reserved[17] = packet[startIdx+17];
           reserved[18] = packet[startIdx+18];
            reserved[19] = packet[startIdx+19];
            reserved[20] = packet[startIdx+20];
            
            startIdx += 21;
    }

    public short getgasGuageStatus() {
        return gasGuageStatus;
    }
    public short getrelativeStateOfCharge() {
        return relativeStateOfCharge;
    }
    public short getchargerStatus() {
        return chargerStatus;
    }
    public short getremainingCapacity() {
        return remainingCapacity;
    }
    public short getfullChargeCapacity() {
        return fullChargeCapacity;
    }
    public char getisSOHGood() {
        return isSOHGood;
    }
    /**
     * Returns the internal array, not a copy, and setreserved keeps the array passed in, so
     * callers share it with this object.
     */
    public byte []getreserved() {
        return reserved;
    }

    public void setgasGuageStatus(short gasGuageStatus) {
        this.gasGuageStatus = gasGuageStatus;
    }
    public void setrelativeStateOfCharge(short relativeStateOfCharge) {
        this.relativeStateOfCharge = relativeStateOfCharge;
    }
    public void setchargerStatus(short chargerStatus) {
        this.chargerStatus = chargerStatus;
    }
    public void setremainingCapacity(short remainingCapacity) {
        this.remainingCapacity = remainingCapacity;
    }
    public void setfullChargeCapacity(short fullChargeCapacity) {
        this.fullChargeCapacity = fullChargeCapacity;
    }
    public void setisSOHGood(char isSOHGood) {
        this.isSOHGood = isSOHGood;
    }
    public void setreserved(byte []reserved) {
        this.reserved = reserved;
    }

    private short gasGuageStatus;
    private short relativeStateOfCharge;
    private short chargerStatus;
    private short remainingCapacity;
    private short fullChargeCapacity;
    private char isSOHGood;
    private byte []reserved = new byte[21];
}

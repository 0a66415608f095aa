package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Seven 2-byte words are followed by 18 reserved bytes, 32 bytes in total. Offsets: gasGuageStatus
 * 0, relativeStateOfCharge 2, chargerSystemState 4, chargerSystemCtrl 6, chargingCurrent 8,
 * absoluteStateOfCharge 10, maxError 12, reserved 14-31.
 */
public class MR_IBBU_STATE {
    /**
     * This word is the gas guage status
     * @return short
     */
    public short getgasGuageStatus() {
        return gasGuageStatus;
    }
    /**
     * RelativeStateOfCharge
     * @return short
     */
    public short getrelativeStateOfCharge() {
        return relativeStateOfCharge;
    }
    /**
     * ChargerSystemState
     * @return short
     */
    public short getchargerSystemState() {
        return chargerSystemState;
    }
    /**
     * ChargerSystemCtrl word
     * @return short
     */
    public short getchargerSystemCtrl() {
        return chargerSystemCtrl;
    }
    /**
     * Charging current
     * @return short
     */
    public short getchargingCurrent() {
        return chargingCurrent;
    }
    /**
     * AbsoluteStateOfCharge
     * @return short
     */
    public short getabsoluteStateOfCharge() {
        return absoluteStateOfCharge;
    }
    /**
     * Maximum error
     * @return short
     */
    public short getmaxError() {
        return maxError;
    }
    /**
     * Reserved bytes
     * @return byte[]
     */
    public byte[] getreserved() {
        return reserved;
    }
    /**
     * This word is the gas guage status
     * @param short The gasGuageStatus to set.
     */
    public void setgasGuageStatus(short gasGuageStatus) {
        this.gasGuageStatus = gasGuageStatus;
    }
    /**
     * RelativeStateOfCharge
     * @param short The relativeStateOfCharge to set.
     */
    public void setrelativeStateOfCharge(short relativeStateOfCharge) {
        this.relativeStateOfCharge = relativeStateOfCharge;
    }
    /**
     * ChargerSystemState
     * @param short The chargerSystemState to set.
     */
    public void setchargerSystemState(short chargerSystemState) {
        this.chargerSystemState = chargerSystemState;
    }
    /**
     * ChargerSystemCtrl word
     * @param short The chargerSystemCtrl to set.
     */
    public void setchargerSystemCtrl(short chargerSystemCtrl) {
        this.chargerSystemCtrl = chargerSystemCtrl;
    }
    /**
     * Charging current
     * @param short The chargingCurrent to set.
     */
    public void setchargingCurrent(short chargingCurrent) {
        this.chargingCurrent = chargingCurrent;
    }
    /**
     * AbsoluteStateOfCharge
     * @param short The absoluteStateOfCharge to set.
     */
    public void setabsoluteStateOfCharge(short absoluteStateOfCharge) {
        this.absoluteStateOfCharge = absoluteStateOfCharge;
    }
    /**
     * Maximum error
     * @param short The maxError to set.
     */
    public void setmaxError(short maxError) {
        this.maxError = maxError;
    }
    /**
     * Reserved bytes
     * @param byte[] The reserved to set.
     */
    public void setreserved(byte[] reserved) {
        // The reference is replaced with no length check. The constructor fills the original
        // 18-byte array only.
        this.reserved = reserved;
    }
    
    /**
     * Reads packet[position] through packet[position + 31]. Every word is a signed Java short, so
     * a raw 0xFFFF reads as -1. Mask with & 0xFFFF when an unsigned value is wanted.
     */
    public MR_IBBU_STATE(byte[] packet, int position){
        this.setgasGuageStatus(NetworkToJavaConverter.byteArrayToShort(packet,position));
        position += 2;
        this.setrelativeStateOfCharge(NetworkToJavaConverter.byteArrayToShort(packet,position));
        position += 2;
        this.setchargerSystemState(NetworkToJavaConverter.byteArrayToShort(packet,position));
        position += 2;
        this.setchargerSystemCtrl(NetworkToJavaConverter.byteArrayToShort(packet,position));
        position += 2;
        this.setchargingCurrent(NetworkToJavaConverter.byteArrayToShort(packet,position));
        position += 2;
        this.setabsoluteStateOfCharge(NetworkToJavaConverter.byteArrayToShort(packet,position));
        position += 2;
        this.setmaxError(NetworkToJavaConverter.byteArrayToShort(packet,position));
        position += 2;
        
        // Unlike the other structures, the reserved bytes are copied, so getreserved returns the
        // 18 bytes as received.
        reserved[0] = packet[position + 0];
        reserved[1] = packet[position + 1];
        reserved[2] = packet[position + 2];
        reserved[3] = packet[position + 3];
        reserved[4] = packet[position + 4];
        reserved[5] = packet[position + 5];
        reserved[6] = packet[position + 6];
        reserved[7] = packet[position + 7];
        reserved[8] = packet[position + 8];
        reserved[9] = packet[position + 9];
        reserved[10] = packet[position + 10];
        reserved[11] = packet[position + 11];
        reserved[12] = packet[position + 12];
        reserved[13] = packet[position + 13];
        reserved[14] = packet[position + 14];
        reserved[15] = packet[position + 15];
        reserved[16] = packet[position + 16];
        reserved[17] = packet[position + 17];
        // This advance must equal the 18 bytes copied above.
        position += 18;
    }
    
    private short gasGuageStatus ;
    private short relativeStateOfCharge ;
    private short chargerSystemState ;
    private short chargerSystemCtrl ;
    private short chargingCurrent ;
    private short absoluteStateOfCharge ;
    private short maxError ;
    private byte[] reserved = new byte[18];
    
}

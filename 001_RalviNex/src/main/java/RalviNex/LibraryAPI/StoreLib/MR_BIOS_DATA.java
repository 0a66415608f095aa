/*
 * Parses a 64-byte settings block: a short boot target id, four single-byte options, 57 reserved
 * bytes and a trailing checksum byte. The constructor moves startIdx forward in that order. The
 * offsets are 0 for bootTargetId, 2 to 5 for the options, 6 to 62 for reserved and 63 for
 * checkSum. The getters return the values and the public setters replace them; nothing here builds
 * a byte array back from the fields.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

public class MR_BIOS_DATA {

    /**
     * The packet must hold startIdx plus 64 bytes. The checksum read at the end is the highest
     * index touched.
     */
    public MR_BIOS_DATA(byte []packet,int startIdx) {

       setbootTargetId(NetworkToJavaConverter.byteArrayToShort(packet, startIdx));
        startIdx += 2;

         // Each option byte becomes a char through sign extension, so a byte of 0x01 gives 1 and
         // 0xFF gives 0xFFFF. Compare against the char values, not the raw bytes.
         setdoNotExpose((char) packet[startIdx]);
        startIdx++;

        setcontinueOnError((char) packet[startIdx]);
        startIdx++;

        setverbose((char) packet[startIdx]);
        startIdx++;

        setgeometry((char) packet[startIdx]);
              startIdx++;

           // Here startIdx already points at offset 6, so reserved[i] is taken from offset 6 plus
           // i of the block.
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
            reserved[21] = packet[startIdx+21];
           reserved[22] = packet[startIdx+22];
            reserved[23] = packet[startIdx+23];
           reserved[24] = packet[startIdx+24];
            reserved[25] = packet[startIdx+25];
            reserved[26] = packet[startIdx+26];
            reserved[27] = packet[startIdx+27];
            reserved[28] = packet[startIdx+28];
           reserved[29] = packet[startIdx+29];
            reserved[30] = packet[startIdx+30];
            reserved[31] = packet[startIdx+31];
            reserved[32] = packet[startIdx+32];
            reserved[33] = packet[startIdx+33];
            reserved[34] = packet[startIdx+34];
            reserved[35] = packet[startIdx+35];
           reserved[36] = packet[startIdx+36];
           reserved[37] = packet[startIdx+37];
           reserved[38] = packet[startIdx+38];
            reserved[39] = packet[startIdx+39];
            reserved[40] = packet[startIdx+40];
            reserved[41] = packet[startIdx+41];
            reserved[42] = packet[startIdx+42];
           reserved[43] = packet[startIdx+43];
            reserved[44] = packet[startIdx+44];
            reserved[45] = packet[startIdx+45];
            reserved[46] = packet[startIdx+46];
            reserved[47] = packet[startIdx+47];
            reserved[48] = packet[startIdx+48];
            reserved[49] = packet[startIdx+49];
            reserved[50] = packet[startIdx+50];
            reserved[51] = packet[startIdx+51];
            reserved[52] = packet[startIdx+52];
            reserved[53] = packet[startIdx+53];
            reserved[54] = packet[startIdx+54];
            reserved[55] = packet[startIdx+55];
            reserved[56] = packet[startIdx+56];
            
            // Skipping the 57 copied bytes puts startIdx on offset 63, where the checksum byte
            // sits.
            startIdx += 57;

        // The checksum is stored as read; this class neither computes it nor compares it against
        // the other bytes.
        setcheckSum((char) packet[startIdx]);
        startIdx++;
    }

    /**
     * bootTargetId is a signed short, so a 16-bit pattern with its top bit set reads as negative.
     */
    public short getbootTargetId() {
        return bootTargetId;
    }
    public char getdoNotExpose() {
        return doNotExpose;
    }
    public char getcontinueOnError() {
        return continueOnError;
    }
    public char getverbose() {
        return verbose;
    }
    public char getgeometry() {
        return geometry;
    }
    /**
     * Returns the internal 57-byte array. setreserved keeps whatever array it is given, so an
     * array of any length can be stored later.
     */
    public byte []getreserved() {
        return reserved;
    }
    public char getcheckSum() {
        return checkSum;
    }

    public void setbootTargetId(short bootTargetId) {
        this.bootTargetId = bootTargetId;
    }
    public void setdoNotExpose(char doNotExpose) {
        this.doNotExpose = doNotExpose;
    }
    public void setcontinueOnError(char continueOnError) {
        this.continueOnError = continueOnError;
    }
    public void setverbose(char verbose) {
        this.verbose = verbose;
    }
    public void setgeometry(char geometry) {
        this.geometry = geometry;
    }
    public void setreserved(byte []reserved) {
        this.reserved = reserved;
    }
    public void setcheckSum(char checkSum) {
        this.checkSum = checkSum;
    }

    private short bootTargetId;
    private char doNotExpose;
    private char continueOnError;
    private char verbose ;
    private char geometry;
    private byte []reserved = new byte[57];
    private char checkSum;
}

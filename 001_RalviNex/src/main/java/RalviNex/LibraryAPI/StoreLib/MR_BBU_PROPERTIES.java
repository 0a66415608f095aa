/*
 * Reads learn-cycle settings from a packet and writes them back out as a 32-byte array. The
 * constructor and getByteArray use the same offsets: ints at 0 and 4, then single bytes at 8 and
 * 9. A parsed object therefore round-trips those ten bytes.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

public class MR_BBU_PROPERTIES {

    public MR_BBU_PROPERTIES(byte []packet,int startIdx) {

        setautoLearnPeriod(NetworkToJavaConverter.byteArrayToInt(packet, startIdx));
        startIdx += 4;

        setnextLearnTime(NetworkToJavaConverter.byteArrayToInt(packet, startIdx));
        startIdx += 4;

        // Both single bytes are kept as signed bytes, with no conversion.
        setLearnDelayInterval( packet[startIdx]);
        startIdx++;

        setautoLearnMode(packet[startIdx]);

    }

    public int getautoLearnPeriod() {
        return autoLearnPeriod;
    }
    public int getnextLearnTime() {
        return nextLearnTime;
    }
    public byte getLearnDelayInterval() {
        return learnDelayInterval;
    }
    public byte getautoLearnMode() {
        return autoLearnMode;
    }
    public byte []getreserved() {
        return reserved;
    }
    
    public void setautoLearnPeriod(int autoLearnPeriod) {
        this.autoLearnPeriod = autoLearnPeriod;
    }
    public void setnextLearnTime(int nextLearnTime) {
        this.nextLearnTime = nextLearnTime;
    }
    public void setreserved(byte []reserved) {
        this.reserved= reserved;
    }
    public void setLearnDelayInterval(byte ldelayInt) {
        this.learnDelayInterval = ldelayInt;
    }
    public void setautoLearnMode(byte learnMode) {
        this.autoLearnMode=learnMode;
    }
    /**
     * Bytes 10 to 31 of the result stay 0 from array creation. The reserved array is neither read
     * from the packet nor written here.
     */
    public byte[] getByteArray(){
           byte[] byteary= new byte[structSize];
           NetworkToJavaConverter.intToByteArray(getautoLearnPeriod(), byteary, 0);
           NetworkToJavaConverter.intToByteArray(getnextLearnTime(),byteary,4);
           byteary[8]=getLearnDelayInterval();
           byteary[9]=getautoLearnMode();
           return byteary;
      }

    private byte learnDelayInterval;
    private byte autoLearnMode;
    private int autoLearnPeriod;
    private int nextLearnTime;
    /**
     * The 22 reserved bytes plus the 10 used bytes make up structSize.
     */
    private byte []reserved = new byte[22];
    private final int structSize = 32;
}

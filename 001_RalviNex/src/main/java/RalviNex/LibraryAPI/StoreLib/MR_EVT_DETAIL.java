package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Decodes one 256-byte event record. Offsets: seqNum 0, timeStamp 4, code 8, cl 12, argType 16,
 * reserved 17-31, args 32-127, description 128-255.
 */
public class MR_EVT_DETAIL {
    
    /**
     * Sequence number of event
     * @return int
     */
    public int getseqNum() {
        return seqNum;
    }
    /**
     * Event time stamp
     * @return int
     */
    public int gettimeStamp() {
        return timeStamp;
    }
    /**
     * Event code
     * @return int
     */
    public int getcode() {
        return code;
    }
    /**
     * Locale and class
     * @return MR_EVT_CLASS_LOCALE
     */
    public MR_EVT_CLASS_LOCALE getcl() {
        return cl;
    }
    /**
     * Indicates type of data in args.
     * @return char
     */
    public char getargType() {
        return argType;
    }
    /**
     * @return byte[]
     */
    public byte[] getreserved1() {
        return reserved1;
    }
    /**
     * @return args_MR_EVT_DETAIL
     */
    public args_MR_EVT_DETAIL getargs() {
        return args;
    }
    /**
     * Descriptive text
     * @return byte[]
     */
    public byte[] getdescription() {
        return description;
    }
    /**
     * Sequence number of event
     * @param int The seqNum to set.
     */
    private void setseqNum(int seqNum) {
        this.seqNum = seqNum;
    }
    /**
     * Event time stamp
     * @param int The timeStamp to set.
     */
    private void settimeStamp(int timeStamp) {
        this.timeStamp = timeStamp;
    }
    /**
     * Event code
     * @param int The code to set.
     */
    private void setcode(int code) {
        this.code = code;
    }
    
    /**
     * Indicates type of data in args.
     * @param char The argType to set.
     */
    private void setargType(char argType) {
        this.argType = argType;
    }
    /**
     * @param byte[] The reserved1 to set.
     */
    private void setreserved1(byte[] reserved1) {
        this.reserved1 = reserved1;
    }
    /**
     * The buffer must hold at least position + 256 bytes. The description copy reads up to
     * packet[position + 255], and a shorter buffer throws ArrayIndexOutOfBoundsException.
     */
    public MR_EVT_DETAIL(byte[] packet, int position){
        
        this.setseqNum(NetworkToJavaConverter.byteArrayToInt(packet,position));
        position += 4;
        this.settimeStamp(NetworkToJavaConverter.byteArrayToInt(packet,position));
        position += 4;
        this.setcode(NetworkToJavaConverter.byteArrayToInt(packet,position));
        position += 4;
        
        //MR_EVT_CLASS_LOCALE object extraction started
        cl = new MR_EVT_CLASS_LOCALE(packet,position);
        position += 4;
        
        this.setargType((char)packet[position]);
        position += 1;
        
        // reserved bytes are skipped
        position += 15;
        
        //args_MR_EVT_DETAIL object extraction started
        args = new args_MR_EVT_DETAIL(packet,position,this.getargType());
        position += 96;
        
        // The description is copied as 128 raw bytes, with no text decoding or trimming.
        for(int i=0 ; i<128 ; i++){
            description[i] = packet[position + i];
        }
        position += 128;
    }
    
    private int seqNum ;
    private int timeStamp ;
    private int code ;
    private MR_EVT_CLASS_LOCALE cl ;
    private char argType ;
    private byte[] reserved1 = new byte[15];
    private args_MR_EVT_DETAIL args ;
    private byte[] description = new byte[128];
    
}

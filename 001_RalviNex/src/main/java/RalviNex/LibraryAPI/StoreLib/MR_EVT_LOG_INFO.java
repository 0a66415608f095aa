/*
 * Decodes five consecutive 4-byte sequence numbers from a packet, 20 bytes in all starting at a
 * caller-given offset, and exposes them through getters. The setters are private and called only
 * from the constructor, so the values are fixed once the object is built.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

public class MR_EVT_LOG_INFO {
    /**
     * @return int
     */
    public int getnewestSeqNum() {
        return newestSeqNum;
    }
    /**
     * @return int
     */
    public int getoldestSeqNum() {
        return oldestSeqNum;
    }
    /**
     * @return int
     */
    public int getclearSeqNum() {
        return clearSeqNum;
    }
    /**
     * @return int
     */
    public int getshutdownSeqNum() {
        return shutdownSeqNum;
    }
    /**
     * @return int
     */
    public int getbootSeqNum() {
        return bootSeqNum;
    }
    /**
     * @param int The newestSeqNum to set.
     */
    private void setnewestSeqNum(int newestSeqNum) {
        this.newestSeqNum = newestSeqNum;
    }
    /**
     * @param int The oldestSeqNum to set.
     */
    private void setoldestSeqNum(int oldestSeqNum) {
        this.oldestSeqNum = oldestSeqNum;
    }
    /**
     * @param int The clearSeqNum to set.
     */
    private void setclearSeqNum(int clearSeqNum) {
        this.clearSeqNum = clearSeqNum;
    }
    /**
     * @param int The shutdownSeqNum to set.
     */
    private void setshutdownSeqNum(int shutdownSeqNum) {
        this.shutdownSeqNum = shutdownSeqNum;
    }
    /**
     * @param int The bootSeqNum to set.
     */
    private void setbootSeqNum(int bootSeqNum) {
        this.bootSeqNum = bootSeqNum;
    }
    
    /**
     * Fields are read in a fixed order at offsets 0, 4, 8, 12 and 16 from position; with position
     * 40 the boot sequence number comes from bytes 56 to 59. Reordering these calls changes which
     * bytes land in which field, and the packet must extend at least 20 bytes past position.
     */
    public MR_EVT_LOG_INFO(byte[] packet, int position){
        
        this.setnewestSeqNum(NetworkToJavaConverter.byteArrayToInt(packet, position));
        position += 4;
        this.setoldestSeqNum(NetworkToJavaConverter.byteArrayToInt(packet, position));
        position += 4;
        this.setclearSeqNum(NetworkToJavaConverter.byteArrayToInt(packet, position));
        position += 4;
        this.setshutdownSeqNum(NetworkToJavaConverter.byteArrayToInt(packet, position));
        position += 4;
        this.setbootSeqNum(NetworkToJavaConverter.byteArrayToInt(packet, position));
        position += 4;
        
    }
    
    private int newestSeqNum ;
    private int oldestSeqNum ;
    private int clearSeqNum ;
    private int shutdownSeqNum ;
    private int bootSeqNum ;
}

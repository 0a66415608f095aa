/*
 * Decodes the 8-byte header of an event list from a packet at a caller-given offset: a 4-byte
 * count followed by a 4-byte reserved int, each decoded by NetworkToJavaConverter.byteArrayToInt.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

public class MR_EVT_LIST {
    /**
     * @return int
     */
    public int getcount() {
        return count;
    }
    /**
     * @return int
     */
    public int getreserved() {
        return reserved;
    }
    /**
     * @param int The count to set.
     */
    private void setcount(int count) {
        this.count = count;
    }
    /**
     * @param int The reserved to set.
     */
    private void setreserved(int reserved) {
        this.reserved = reserved;
    }
    
    /**
     * Reads at position and position+4, so the packet must hold at least position+8 bytes.
     */
    public MR_EVT_LIST(byte[] packet, int position){
        this.setcount(NetworkToJavaConverter.byteArrayToInt(packet, position));
        position += 4;
        this.setreserved(NetworkToJavaConverter.byteArrayToInt(packet, position));
        position += 4;
    }
    
    private int count ;
    private int reserved ;
    
    private MR_EVT_DETAIL event;
}

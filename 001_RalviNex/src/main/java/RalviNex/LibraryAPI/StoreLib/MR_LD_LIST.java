package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Decodes the 8-byte list header: ldCount as a 4-byte int at offset 0 and reserved at offset 4.
 */
public class MR_LD_LIST {
    
    /**
     * number of LDs in ldList
     * @return int
     */
    public int getldCount() {
        return ldCount;
    }
    /**
     * @return int
     */
    public int getreserved() {
        return reserved;
    }
    /**
     * @param int The ldCount to set.
     */
    public void setldCount(int ldCount) {
        this.ldCount = ldCount;
    }
    /**
     * @param int The reserved to set.
     */
    public void setreserved(int reserved) {
        this.reserved = reserved;
    }
    /**
     * The buffer must hold position + 8 bytes. Only the two header ints are read here.
     */
    public MR_LD_LIST(byte[] packet, int position){
        
        this.setldCount(NetworkToJavaConverter.byteArrayToInt(packet,position));
        position += 4;
        this.setreserved(NetworkToJavaConverter.byteArrayToInt(packet,position));
        position += 4;
        
    }
    
    private int ldCount ;
    private int reserved ;
    private ldList_MR_LD_LIST[] ldList = new ldList_MR_LD_LIST[64];
    
    
}

/*
 * Decodes a 4-byte count followed by eight 24-byte MR_DDF_HEADER_GUID entries, 196 bytes in all,
 * from a packet at a given offset.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

public class MR_FOREIGN_CFG_GUIDS {
    
    /**
     * @return int
     */
    public int getcount() {
        return count;
    }
    /**
     * @param int The count to set.
     */
    public void setcount(int count) {
        this.count = count;
    }
    /**
     * @return MR_DDF_HEADER_GUID[]
     */
    public MR_DDF_HEADER_GUID[] getddf() {
        return ddf;
    }
    /**
     * @param MR_DDF_HEADER_GUID[] The ddf to set.
     */
    public void setddf(MR_DDF_HEADER_GUID[] ddf) {
        this.ddf = ddf;
    }
    
    public MR_FOREIGN_CFG_GUIDS(byte[] packet, int position ) {
        this.setcount(NetworkToJavaConverter.byteArrayToInt(packet, position));
        position += 4;
        
        // The loop is bounded by the array length of eight rather than by count, so with position
        // 0 the entries start at 4, 28, 52 and so on up to 172.
        for( int i = 0 ; i< ddf.length; i++){
            ddf[i] = new MR_DDF_HEADER_GUID(packet, position);
            position += 24;
        }
    }
    
    private int count ;
    private MR_DDF_HEADER_GUID[] ddf = new MR_DDF_HEADER_GUID[8];
    
}

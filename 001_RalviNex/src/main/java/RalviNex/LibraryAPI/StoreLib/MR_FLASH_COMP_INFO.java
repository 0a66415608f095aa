/*
 * Copies four fixed-width raw byte fields out of a packet, 72 bytes in all starting at the given
 * offset, without decoding them into strings. Getters hand back the internal arrays themselves, so
 * a caller that writes into them changes this object.
 */
package RalviNex.LibraryAPI.StoreLib;

public class MR_FLASH_COMP_INFO {
    /**
     * @return byte[]
     */
    public byte[] getname() {
        return name;
    }
    /**
     * @return byte[]
     */
    public byte[] getversion() {
        return version;
    }
    /**
     * @return byte[]
     */
    public byte[] getbuildDate() {
        return buildDate;
    }
    /**
     * @return byte[]
     */
    public byte[] getbuildTime() {
        return buildTime;
    }
    /**
     * @param byte[] The name to set.
     */
    private void setname(byte[] name) {
        this.name = name;
    }
    /**
     * @param byte[] The version to set.
     */
    private void setversion(byte[] version) {
        this.version = version;
    }
    /**
     * @param byte[] The buildDate to set.
     */
    private void setbuildDate(byte[] buildDate) {
        this.buildDate = buildDate;
    }
    /**
     * @param byte[] The buildTime to set.
     */
    private void setbuildTime(byte[] buildTime) {
        this.buildTime = buildTime;
    }
    
    /**
     * The arrays are allocated by their field initializers before this body runs; their lengths
     * bound the copy loops while hard-coded steps move position, so both must stay equal. With
     * position 100, name takes bytes 100–107, version 108–139, buildDate 140–155 and buildTime
     * 156–171.
     */
    public MR_FLASH_COMP_INFO(byte[] packet, int position ) {
        
        for( int i = 0 ; i< name.length; i++){
            name[i] = packet[position + i];
        }
        position += 8;
        
        for( int i = 0 ; i< version.length; i++){
            version[i] = packet[position + i];
        }
        position += 32;
        
        for( int i = 0 ; i< buildDate.length; i++){
            buildDate[i] = packet[position + i];
        }
        position += 16;
        
        
        for( int i = 0 ; i< buildTime.length; i++){
            buildTime[i] = packet[position + i];
        }
        position += 16;
        
    }
    
    private byte[] name = new byte[8];
    private byte[] version = new byte[32];
    private byte[] buildDate = new byte[16];
    private byte[] buildTime = new byte[16];
    
    
}

package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * A 384-byte record. ldConfig 256 at 0, size 8 at 256, progInfo 36 at 264, clusterOwnerDeviceId 2
 * at 300, reserved1 2 at 302, logicalVPDPage83 64 at 304, reserved2 16 at 368.
 */
public class MR_LD_INFO {
    
    /**
     * @return MR_LD_CONFIG
     */
    public MR_LD_CONFIG getldConfig() {
        return ldConfig;
    }
    /**
     * @return long
     */
    public long getsize() {
        return size;
    }
    /**
     * @return MR_LD_PROGRESS
     */
    public MR_LD_PROGRESS getprogInfo() {
        return progInfo;
    }
    /**
     * @return short
     */
    public short getclusterOwnerDeviceId() {
        return clusterOwnerDeviceId;
    }
    /**
     * @return byte[]
     */
    public byte[] getreserved1() {
        return reserved1;
    }
    /**
     * @return byte[]
     */
    public byte[] getlogicalVPDPage83() {
        return logicalVPDPage83;
    }
    /**
     * @return byte[]
     */
    public byte[] getreserved2() {
        return reserved2;
    }
    /**
     * @param MR_LD_CONFIG The ldConfig to set.
     */
    public void setldConfig(MR_LD_CONFIG ldConfig) {
        this.ldConfig = ldConfig;
    }
    /**
     * @param long The size to set.
     */
    public void setsize(long size) {
        this.size = size;
    }
    /**
     * @param MR_LD_PROGRESS The progInfo to set.
     */
    public void setprogInfo(MR_LD_PROGRESS progInfo) {
        this.progInfo = progInfo;
    }
    /**
     * @param short The clusterOwnerDeviceId to set.
     */
    public void setclusterOwnerDeviceId(short clusterOwnerDeviceId) {
        this.clusterOwnerDeviceId = clusterOwnerDeviceId;
    }
    /**
     * @param byte[] The reserved1 to set.
     */
    public void setreserved1(byte[] reserved1) {
        // The setters replace array references without checking their lengths.
        this.reserved1 = reserved1;
    }
    /**
     * @param byte[] The logicalVPDPage83 to set.
     */
    public void setlogicalVPDPage83(byte[] logicalVPDPage83) {
        this.logicalVPDPage83 = logicalVPDPage83;
    }
    /**
     * @param byte[] The reserved2 to set.
     */
    public void setreserved2(byte[] reserved2) {
        this.reserved2 = reserved2;
    }
    public MR_LD_INFO(byte[] packet, int position){
        
        ldConfig = new MR_LD_CONFIG(packet,position);
        position += 256;
        
        this.setsize(NetworkToJavaConverter.byteArrayToLong(packet,position));
        position += 8;
        
        progInfo = new MR_LD_PROGRESS(packet,position);
        // The progress block spans 36 bytes here, while MR_LD_PROGRESS decodes only the first 20
        // of them.
        position += 36;
        
        this.setclusterOwnerDeviceId(NetworkToJavaConverter.byteArrayToShort(packet,position));
        position += 2;
        
        // reserved bytes are skipped
        position += reserved1.length;
        
        // The VPD page 0x83 data is kept as 64 raw bytes.
        for(int i=0 ; i<logicalVPDPage83.length ; i++){
            logicalVPDPage83[i] = packet[position + i];
        }
        position += 64;
        
        // Advancing past reserved2 brings position to the record's 384-byte end. reserved1 and
        // reserved2 are never filled from the packet.
        position += reserved2.length;
    }
    
    private MR_LD_CONFIG ldConfig ;
    private long size ;
    private MR_LD_PROGRESS progInfo ;
    private short clusterOwnerDeviceId ;
    private byte[] reserved1 = new byte[2];
    private byte[] logicalVPDPage83 = new byte[64];
    private byte[] reserved2 = new byte[16];
    
}

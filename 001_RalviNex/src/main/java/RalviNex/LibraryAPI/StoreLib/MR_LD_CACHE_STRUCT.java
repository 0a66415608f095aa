package RalviNex.LibraryAPI.StoreLib;

import Services.KernelConstants;

/**
 * Unpacks one cache-policy byte into seven flags, bit index 0 through 6 in field order. Bit index
 * 7 is not read.
 */
public class MR_LD_CACHE_STRUCT {
    
    /**
     * @return byte
     */
    public byte getwriteBack() {
        return writeBack;
    }
    /**
     * @return byte
     */
    public byte getwriteBackAdaptive() {
        return writeBackAdaptive;
    }
    /**
     * @return byte
     */
    public byte getreadAhead() {
        return readAhead;
    }
    /**
     * @return byte
     */
    public byte getreadAheadAdaptive() {
        return readAheadAdaptive;
    }
    /**
     * @return byte
     */
    public byte getwriteCacheBadBbu() {
        return writeCacheBadBbu;
    }
    /**
     * @return byte
     */
    public byte getallowWriteCache() {
        return allowWriteCache;
    }
    /**
     * @return byte
     */
    public byte getallowReadCache() {
        return allowReadCache;
    }
    /**
     * @param byte The writeBack to set.
     */
    private void setwriteBack(byte writeBack) {
        this.writeBack = writeBack;
    }
    /**
     * @param byte The writeBackAdaptive to set.
     */
    private void setwriteBackAdaptive(byte writeBackAdaptive) {
        this.writeBackAdaptive = writeBackAdaptive;
    }
    /**
     * @param byte The readAhead to set.
     */
    private void setreadAhead(byte readAhead) {
        this.readAhead = readAhead;
    }
    /**
     * @param byte The readAheadAdaptive to set.
     */
    private void setreadAheadAdaptive(byte readAheadAdaptive) {
        this.readAheadAdaptive = readAheadAdaptive;
    }
    /**
     * @param byte The writeCacheBadBbu to set.
     */
    private void setwriteCacheBadBbu(byte writeCacheBadBbu) {
        this.writeCacheBadBbu = writeCacheBadBbu;
    }
    /**
     * @param byte The allowWriteCache to set.
     */
    private void setallowWriteCache(byte allowWriteCache) {
        this.allowWriteCache = allowWriteCache;
    }
    /**
     * @param byte The allowReadCache to set.
     */
    private void setallowReadCache(byte allowReadCache) {
        this.allowReadCache = allowReadCache;
    }
    /**
     * Only packet[position] is read. The constructor consumes one byte, and the caller's offset is
     * not advanced by it.
     */
    public MR_LD_CACHE_STRUCT(byte[] packet, int position){
        
        
        byte defaultCachePolicy = packet[position];
        // Each flag holds whatever getBitValue returns for that bit index. Keep the indices in
        // step with the field order below.
        writeBack = KernelConstants.getBitValue(defaultCachePolicy, 0);
        writeBackAdaptive = KernelConstants.getBitValue(defaultCachePolicy, 1);
        readAhead = KernelConstants.getBitValue(defaultCachePolicy, 2);
        readAheadAdaptive = KernelConstants.getBitValue(defaultCachePolicy, 3);
        writeCacheBadBbu = KernelConstants.getBitValue(defaultCachePolicy, 4);
        allowWriteCache = KernelConstants.getBitValue(defaultCachePolicy, 5);
        allowReadCache = KernelConstants.getBitValue(defaultCachePolicy, 6);
        
    }
    
    private byte writeBack ;
    private byte writeBackAdaptive ;
    private byte readAhead ;
    private byte readAheadAdaptive ;
    private byte writeCacheBadBbu ;
    private byte allowWriteCache ;
    private byte allowReadCache ;
}

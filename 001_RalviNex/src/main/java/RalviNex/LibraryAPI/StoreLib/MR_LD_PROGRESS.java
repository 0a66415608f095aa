package RalviNex.LibraryAPI.StoreLib;

/**
 * Five 4-byte parts in layout order: active at 0, cc 4, bgi 8, fgi 12, recon 16. That is 20 bytes
 * read from the buffer.
 */
public class MR_LD_PROGRESS {
    
    /**
     * @return active_MR_LD_PROGRESS
     */
    public active_MR_LD_PROGRESS getactive() {
        return active;
    }
    /**
     * @return MR_PROGRESS
     */
    public MR_PROGRESS getcc() {
        return cc;
    }
    /**
     * @return MR_PROGRESS
     */
    public MR_PROGRESS getbgi() {
        return bgi;
    }
    /**
     * @return MR_PROGRESS
     */
    public MR_PROGRESS getfgi() {
        return fgi;
    }
    /**
     * @return MR_PROGRESS
     */
    public MR_PROGRESS getrecon() {
        return recon;
    }
    /**
     * @param active_MR_LD_PROGRESS The active to set.
     */
    public void setactive(active_MR_LD_PROGRESS active) {
        this.active = active;
    }
    /**
     * @param MR_PROGRESS The cc to set.
     */
    public void setcc(MR_PROGRESS cc) {
        this.cc = cc;
    }
    /**
     * @param MR_PROGRESS The bgi to set.
     */
    public void setbgi(MR_PROGRESS bgi) {
        this.bgi = bgi;
    }
    /**
     * @param MR_PROGRESS The fgi to set.
     */
    public void setfgi(MR_PROGRESS fgi) {
        this.fgi = fgi;
    }
    /**
     * @param MR_PROGRESS The recon to set.
     */
    public void setrecon(MR_PROGRESS recon) {
        this.recon = recon;
    }
    
    
    /**
     * Each part reads the shared buffer at its own offset. If a part's encoded size changes, its
     * advance must change too, or every later part is misread.
     */
    public MR_LD_PROGRESS(byte[] packet, int position){
        
        active = new active_MR_LD_PROGRESS(packet,position);
        position += 4;
        cc = new MR_PROGRESS(packet, position);
        position += 4;
        bgi = new MR_PROGRESS(packet, position);
        position += 4;
        fgi = new MR_PROGRESS(packet, position);
        position += 4;
        recon = new MR_PROGRESS(packet, position);
        position += 4;
        
    }
    
    private active_MR_LD_PROGRESS active ;    
    private MR_PROGRESS cc ;
    private MR_PROGRESS bgi ;
    private MR_PROGRESS fgi ;
    private MR_PROGRESS recon ;
    
}

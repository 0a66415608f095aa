package RalviNex.LibraryAPI.StoreLib;

/**
 * A 32-byte block: eight 1-byte fields at offsets 0-7 (PRL, RLQ, SRL, stripeSize, numDrives,
 * spanDepth, state, initState), then 24 reserved bytes.
 */
public class MR_LD_PARAMETERS {
    
    /**
     * @return byte
     */
    public byte getPRL() {
        return PRL;
    }
    /**
     * @return byte
     */
    public byte getRLQ() {
        return RLQ;
    }
    /**
     * @return byte
     */
    public byte getSRL() {
        return SRL;
    }
    /**
     * stripe size code
     * @return char
     */
    public char getstripeSize() {
        return stripeSize;
    }
    /**
     * number of drives in span 0
     * @return char
     */
    public char getnumDrives() {
        return numDrives;
    }
    /**
     * number of spans
     * @return char
     */
    public char getspanDepth() {
        return spanDepth;
    }
    /**
     * @return char
     */
    public char getstate() {
        return state;
    }
    /**
     * @return char
     */
    public char getinitState() {
        return initState;
    }
    /**
     * @return byte[]
     */
    public byte[] getrsvd2() {
        return rsvd2;
    }
    /**
     * @param char The PRL to set.
     */
    public void setPRL(char PRL) {
        // The char is truncated to its low 8 bits. For example, 0x1FF is stored as (byte)0xFF,
        // which reads back as -1.
        this.PRL = (byte)PRL;
    }
    /**
     * @param char The RLQ to set.
     */
    public void setRLQ(char RLQ) {
        this.RLQ = (byte)RLQ;
    }
    /**
     * @param char The SRL to set.
     */
    public void setSRL(char SRL) {
        this.SRL = (byte)SRL;
    }
    /**
     * stripe size code
     * @param char The stripeSize to set.
     */
    public void setstripeSize(char stripeSize) {
        // The full char is kept here, but getByteArray writes only its low byte.
        this.stripeSize = stripeSize;
    }
    /**
     * number of drives in span 0
     * @param char The numDrives to set.
     */
    public void setnumDrives(char numDrives) {
        this.numDrives = numDrives;
    }
    /**
     * number of spans
     * @param char The spanDepth to set.
     */
    public void setspanDepth(char spanDepth) {
        this.spanDepth = spanDepth;
    }
    /**
     * @param char The state to set.
     */
    public void setstate(char state) {
        this.state = state;
    }
    /**
     * @param char The initState to set.
     */
    public void setinitState(char initState) {
        this.initState = initState;
    }
    /**
     * @param byte[] The rsvd2 to set.
     */
    public void setrsvd2(byte[] rsvd2) {
        this.rsvd2 = rsvd2;
    }
    
    public MR_LD_PARAMETERS(byte[] packet, int position){
        
        PRL = packet[position];
        position += 1;
        
        RLQ = packet[position];
        position += 1;
        
        SRL = packet[position];
        position += 1;
        
        stripeSize = (char) packet[position];
        position += 1;
        
        numDrives = (char) packet[position];
        position += 1;
        
        spanDepth = (char) packet[position];
        position += 1;
        
        state = (char) packet[position];
        position += 1;
        
        initState = (char) packet[position] ;
        position += 1;
        
        // reserved bytes are skipped
        position += rsvd2.length;
    }
    
    
    /**
     * Leaves every field zero, which gives an all-zero block when serialized. MR_LD_CONFIG's
     * default constructor uses this.
     */
    public MR_LD_PARAMETERS(){
        
    }
    
    /**
     * Returns byte array that is equivalent of MR_LD_PARAMETER structure.
     * @return 32-byte buffer
     */
    public byte[] getByteArray(){
        // Writes must follow the constructor's read order exactly so that parsing and serializing
        // stay inverse.
        byte[] retval = new byte[32];
        
        int position = 0;
        retval[position] = this.getPRL();
        position += 1;
        
        retval[position] = this.getRLQ();
        position += 1;
        
        retval[position] = this.getSRL();
        position += 1;
        
        retval[position] = (byte)this.getstripeSize();
        position += 1;
        
        retval[position] = (byte)this.getnumDrives();
        position += 1;
        
        retval[position] = (byte)this.getspanDepth();
        position += 1;
        
        retval[position] = (byte)this.getstate();
        position += 1;
        
        retval[position] = (byte)this.getinitState() ;
        position += 1;
        
        // reserved bytes stay zero
        position += rsvd2.length;
        
        return retval;
        
    }
    
    
    private byte[] rsvd2 = new byte[24];
    
    private byte PRL ;
    private byte RLQ ;
    private byte SRL ;
    
    /**
     * stripe size code
     */
    private char stripeSize ;
    /**
     * number of drives in span 0
     */
    private char numDrives ;
    /**
     * number of spans
     */
    private char spanDepth ;
    private char state ;
    private char initState ;
}

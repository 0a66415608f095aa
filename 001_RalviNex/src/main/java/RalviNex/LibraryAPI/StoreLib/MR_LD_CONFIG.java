/*
 * Holds a logical-drive configuration made of properties, parameters and eight spans, and converts
 * it both ways: the packet constructor parses fixed offsets, and getByteArray concatenates each
 * part's own bytes into a 256-byte buffer. The no-argument constructor creates empty parts so
 * getByteArray works on a configuration built through the setters.
 */
package RalviNex.LibraryAPI.StoreLib;

public class MR_LD_CONFIG {
    
    /**
     * @return MR_LD_PROPERTIES
     */
    public MR_LD_PROPERTIES getproperties() {
        return properties;
    }
    /**
     * @return MR_LD_PARAMETERS
     */
    public MR_LD_PARAMETERS getparams() {
        return params;
    }
    /**
     * @return MR_SPAN[]
     */
    public MR_SPAN[] getspan() {
        return span;
    }
    /**
     * @param MR_LD_PROPERTIES The properties to set.
     */
    public void setproperties(MR_LD_PROPERTIES properties) {
        this.properties = properties;
    }
    /**
     * @param MR_LD_PARAMETERS The params to set.
     */
    public void setparams(MR_LD_PARAMETERS params) {
        this.params = params;
    }
    /**
     * @param MR_SPAN[] The span to set.
     */
    public void setspan(MR_SPAN[] span) {
        // Copies the first eight references into the existing array, so the argument needs at
        // least eight entries.
        for(int i =0 ; i<this.span.length; i++){
            this.span[i] = span[i];
        }
    }
    /**
     * Properties sit at 0, params at 32, spans at 64, 88, … 232: 32 + 32 + 8 × 24 = 256 bytes.
     */
    public MR_LD_CONFIG(byte[] packet, int position){
        
        properties = new MR_LD_PROPERTIES(packet,position);
        position += 32;
        
        params = new MR_LD_PARAMETERS(packet,position);
        position += 32;
        
        for(int i=0 ; i<8 ; i++){
            span[i] = new MR_SPAN(packet,position);
            position += 24;     
        }
    }
    public MR_LD_CONFIG(){  
        properties = new MR_LD_PROPERTIES();
        params = new MR_LD_PARAMETERS();
        for(int i=0 ; i<8 ; i++){
            span[i] = new MR_SPAN();
        }
    }
    
    
    /**
     * Get the binary equivalent of this LD Config structure
     * @return 256-byte buffer
     */
    public byte[] getByteArray(){
        byte[] retval = new byte[256];
        
        // Offsets advance by each returned length, so output matches the parsed layout only while
        // parts return 32, 32 and 24 bytes.
        int position = 0;
        byte[] buff = this.properties.getByteArray();
        System.arraycopy(buff, 0, retval, position, buff.length);
        position += buff.length;
        
        buff = this.params.getByteArray();
        System.arraycopy(buff, 0, retval, position, buff.length);
        position += buff.length;

        for(int i=0 ; i<8 ; i++){
            buff = span[i].getByteArray();
            System.arraycopy(buff, 0, retval, position, buff.length);
            position += buff.length;
        }
        return retval;
    }
    
    private MR_SPAN[] span = new MR_SPAN[8];
    
    
    private MR_LD_PROPERTIES properties ;
    private MR_LD_PARAMETERS params ;
}

package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * A 32-bit word of "operation active" flags: bit 0 cc, bit 1 bgi, bit 2 fgi, bit 3 recon. The other
 * 28 bits are reserved. Each flag keeps its masked bit in place.
 */
public class active_MR_LD_PROGRESS {

    /* reads the bit fields from the 32-bit word at pPos */
    public active_MR_LD_PROGRESS(byte[] pByteStream, int pPos) {
        int l_BitField = 0;
        int word = NetworkToJavaConverter.byteArrayToInt(pByteStream, pPos);
        cc = word & (1 << l_BitField);
        l_BitField++;
        bgi = word & (1 << l_BitField);
        l_BitField++;
        fgi = word & (1 << l_BitField);
        l_BitField++;
        recon = word & (1 << l_BitField);
        l_BitField++;
        l_BitField += 28;
    }
    private int cc; /* consistency check running */
    private int bgi; /* background init running */
    private int fgi; /* foreground init running */
    private int recon; /* reconstruction running */
}

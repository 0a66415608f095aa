package RalviNex.LibraryAPI.StoreLib;

/**
 * The 24-byte GUID of a foreign configuration's header, kept as raw bytes.
 */
public class MR_DDF_HEADER_GUID {

    /* reads the structure from pByteStream starting at pPos */
    public MR_DDF_HEADER_GUID(byte[] pByteStream, int pPos) {
        System.arraycopy(pByteStream, pPos, guid, 0, guid.length);
        pPos += 24;
    }
    private byte[] guid = new byte[24]; // * DO NOT CHANGE SIZE OF THIS *
}

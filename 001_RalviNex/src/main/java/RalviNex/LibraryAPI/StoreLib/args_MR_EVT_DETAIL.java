package RalviNex.LibraryAPI.StoreLib;

/**
 * The 96-byte argument union of an event. Which variant it holds depends on argType; the bytes are
 * kept as read, and each *_args_MR_EVT_DETAIL class decodes its variant from offset 0 of them.
 */
public class args_MR_EVT_DETAIL {

    /* copies the 96 bytes of the union from pByteStream starting at pPos */
    public args_MR_EVT_DETAIL(byte[] pByteStream, int pPos, char pArgType) {
        argType = pArgType;
        System.arraycopy(pByteStream, pPos, data, 0, data.length);
        pPos += 96;
    }
    private char argType; /* which variant the union holds */
    private byte[] data = new byte[96]; // * DO NOT CHANGE SIZE OF THIS *
}

package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Progress of one operation, 4 bytes: progress at +0 as a fraction of 0xFFFF (read it masked with
 * 0xFFFF), elapsed seconds at +2.
 */
public class MR_PROGRESS {

    /* reads the structure from pByteStream starting at pPos */
    public MR_PROGRESS(byte[] pByteStream, int pPos) {
        progress = NetworkToJavaConverter.byteArrayToShort(pByteStream, pPos);
        pPos += 2;
        elapsedSecs = NetworkToJavaConverter.byteArrayToShort(pByteStream, pPos);
        pPos += 2;
    }
    private short progress; /* done, out of 0xFFFF */
    private short elapsedSecs; /* time since the operation started */
}

package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Class and locale of an event, 4 bytes: the locale bit mask at +0 (1 LD, 2 PD, 4 enclosure, 8
 * BBU, 16 SAS, 32 controller, 64 config, 128 cluster), 1 reserved byte, the class at +3 as a signed
 * byte (0 info, 1 warning, 2 critical, 3 fatal, 4 dead, negative for debug/progress).
 */
public class MR_EVT_CLASS_LOCALE {

    /* reads the structure from pByteStream starting at pPos */
    public MR_EVT_CLASS_LOCALE(byte[] pByteStream, int pPos) {
        locale = NetworkToJavaConverter.byteArrayToShort(pByteStream, pPos);
        pPos += 2;
        // 1 reserved byte
        pPos++;
        evtClass = pByteStream[pPos];
        pPos++;
    }
    private short locale; /* parts of the system the event is about */
    private byte evtClass; /* severity */
}

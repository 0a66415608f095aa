package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * The physical drive an event is about, 4 bytes: deviceId at +0, enclIndex at +2, slotNumber at
 * +3.
 */
public class MR_EVT_ARG_PD {

    /* reads the structure from pByteStream starting at pPos */
    public MR_EVT_ARG_PD(byte[] pByteStream, int pPos) {
        deviceId = NetworkToJavaConverter.byteArrayToShort(pByteStream, pPos);
        pPos += 2;
        enclIndex = (char) (pByteStream[pPos] & 0xFF);
        pPos++;
        slotNumber = (char) (pByteStream[pPos] & 0xFF);
        pPos++;
    }
    private short deviceId; /* device id of the drive */
    private char enclIndex; /* enclosure the drive is in */
    private char slotNumber; /* slot in the enclosure */
}

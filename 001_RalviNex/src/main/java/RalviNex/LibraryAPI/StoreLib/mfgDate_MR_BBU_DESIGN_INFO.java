package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * A battery's manufacturing date, 4 bytes: day at +0, month at +1, year at +2.
 */
public class mfgDate_MR_BBU_DESIGN_INFO {

    /* reads the structure from pByteStream starting at pPos */
    public mfgDate_MR_BBU_DESIGN_INFO(byte[] pByteStream, int pPos) {
        day = (char) (pByteStream[pPos] & 0xFF);
        pPos++;
        month = (char) (pByteStream[pPos] & 0xFF);
        pPos++;
        year = NetworkToJavaConverter.byteArrayToShort(pByteStream, pPos);
        pPos += 2;
    }
    private char day;
    private char month;
    private short year;
}

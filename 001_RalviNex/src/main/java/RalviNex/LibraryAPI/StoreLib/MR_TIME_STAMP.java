/*
 * Decodes an 8-byte date and time record: a 2-byte year read through NetworkToJavaConverter, then
 * month, day, hour, minute, second and a reserved byte, one byte each. Only decoding is provided;
 * the setters change fields in memory and nothing encodes them back to bytes.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

public class MR_TIME_STAMP {

    /* reads the structure from pByteStream starting at pPos */
    public MR_TIME_STAMP(byte[] pByteStream, int pPos) {
        setyear(NetworkToJavaConverter.byteArrayToShort(pByteStream, pPos));
        pPos += 2;
        // Each single byte is cast straight to char, so a byte at or above 0x80 becomes a large
        // char through sign extension rather than a value from 128 to 255.
        month = (char) (pByteStream[pPos]);
        pPos++;
        day = (char) (pByteStream[pPos]);
        pPos++;
        hour = (char) (pByteStream[pPos]);
        pPos++;
        min = (char) (pByteStream[pPos]);
        pPos++;
        sec = (char) (pByteStream[pPos]);
        pPos++;
        reserved = (char) (pByteStream[pPos]);
        // pPos is the constructor's own copy, so the caller must step its offset 8 bytes past the
        // record itself.
        pPos++;
    }

    public short getyear() {
        return year;
    }

    public char getmonth() {
        return month;
    }

    public char getday() {
        return day;
    }

    public char gethour() {
        return hour;
    }

    public char getmin() {
        return min;
    }

    public char getsec() {
        return sec;
    }

    public char getreserved() {
        return reserved;
    }

    public void setyear(short pyear) {
        year = pyear;
    }

    public void setmonth(char pmonth) {
        month = pmonth;
    }

    public void setday(char pday) {
        day = pday;
    }

    public void sethour(char phour) {
        hour = phour;
    }

    public void setmin(char pmin) {
        min = pmin;
    }

    public void setsec(char psec) {
        sec = psec;
    }

    public void setreserved(char preserved) {
        reserved = preserved;
    }
    private short year; /* Year */
    private char month; /* Month */
    private char day; /* Day */
    private char hour; /* Hour */
    private char min; /* Minute */
    private char sec; /* Second */
    private char reserved; /* reserved */
}

package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * A 4-byte logical drive reference: targetId at +0, one reserved byte, seqNum at +2.
 */
public class MR_LD_REF {

    /* reads the structure from pByteStream starting at pPos */
    public MR_LD_REF(byte[] pByteStream, int pPos) {
        targetId = (char) (pByteStream[pPos] & 0xFF);
        pPos++;
        // 1 reserved byte
        pPos++;
        seqNum = NetworkToJavaConverter.byteArrayToShort(pByteStream, pPos);
        pPos += 2;
    }

    /* reference of a logical drive not yet created: target 0, seqNum 0 */
    public MR_LD_REF() {
    }

    public char gettargetId() {
        return targetId;
    }

    public void settargetId(byte ptargetId) {
        targetId = (char) (ptargetId & 0xFF);
    }

    public byte[] getByteArray() {
        byte[] retval = new byte[4];
        retval[0] = (byte) targetId;
        NetworkToJavaConverter.shortTobyteArray(seqNum, retval, 2);
        return retval;
    }
    private char targetId; /* target id of the logical drive */
    private short seqNum; /* sequence number */
}

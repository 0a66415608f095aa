package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * A 4-byte physical drive reference: deviceId at +0 and seqNum at +2.
 */
public class MR_PD_REF {

    /* reads the structure from pByteStream starting at pPos */
    public MR_PD_REF(byte[] pByteStream, int pPos) {
        deviceId = NetworkToJavaConverter.byteArrayToShort(pByteStream, pPos);
        pPos += 2;
        seqNum = NetworkToJavaConverter.byteArrayToShort(pByteStream, pPos);
        pPos += 2;
    }

    public MR_PD_REF(short pDeviceId, short pSeqNum) {
        deviceId = pDeviceId;
        seqNum = pSeqNum;
    }

    public short getdeviceId() {
        return deviceId;
    }

    public byte[] getByteArray() {
        byte[] retval = new byte[4];
        NetworkToJavaConverter.shortTobyteArray(deviceId, retval, 0);
        NetworkToJavaConverter.shortTobyteArray(seqNum, retval, 2);
        return retval;
    }
    private short deviceId; /* device id of the drive */
    private short seqNum; /* sequence number, changes when the drive changes */
}

package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Physical drive information, 80 bytes: ref at 0, scsiDevType 4, connectedAdapterPort 5,
 * deviceSpeed 6, slotNumber 7, fwState 8, predFailCount 10, state (4) at 12, pathInfo (40) at 16,
 * then rawSize, nonCoercedSize and coercedSize (blocks) at 56, 64 and 72.
 */
public class MR_PD_INFO {

    /* firmware states of a drive */
    public static final short UNCONFIGURED_GOOD = 0;
    public static final short HOT_SPARE = 2;
    public static final short ONLINE = 6;

    /* reads the structure from pByteStream starting at pPos */
    public MR_PD_INFO(byte[] pByteStream, int pPos) {
        ref = new MR_PD_REF(pByteStream, pPos);
        pPos += 4;
        scsiDevType = (char) (pByteStream[pPos] & 0xFF);
        pPos++;
        connectedAdapterPort = (char) (pByteStream[pPos] & 0xFF);
        pPos++;
        deviceSpeed = (char) (pByteStream[pPos] & 0xFF);
        pPos++;
        slotNumber = (char) (pByteStream[pPos] & 0xFF);
        pPos++;
        fwState = NetworkToJavaConverter.byteArrayToShort(pByteStream, pPos);
        pPos += 2;
        predFailCount = NetworkToJavaConverter.byteArrayToShort(pByteStream, pPos);
        pPos += 2;
        state = new state_MR_PD_INFO(pByteStream, pPos);
        pPos += 4;
        pathInfo = new pathInfo_MR_PD_INFO(pByteStream, pPos);
        pPos += 40;
        rawSize = NetworkToJavaConverter.byteArrayToLong(pByteStream, pPos);
        pPos += 8;
        nonCoercedSize = NetworkToJavaConverter.byteArrayToLong(pByteStream, pPos);
        pPos += 8;
        coercedSize = NetworkToJavaConverter.byteArrayToLong(pByteStream, pPos);
        pPos += 8;
    }

    public MR_PD_REF getref() {
        return ref;
    }

    public char getscsiDevType() {
        return scsiDevType;
    }

    public char getconnectedAdapterPort() {
        return connectedAdapterPort;
    }

    public char getdeviceSpeed() {
        return deviceSpeed;
    }

    public char getslotNumber() {
        return slotNumber;
    }

    public short getfwState() {
        return fwState;
    }

    public short getpredFailCount() {
        return predFailCount;
    }

    public state_MR_PD_INFO getstate() {
        return state;
    }

    public pathInfo_MR_PD_INFO getpathInfo() {
        return pathInfo;
    }

    public long getrawSize() {
        return rawSize;
    }

    public long getnonCoercedSize() {
        return nonCoercedSize;
    }

    public long getcoercedSize() {
        return coercedSize;
    }
    private MR_PD_REF ref; /* reference of the drive */
    private char scsiDevType; /* SCSI peripheral device type, 0 = disk */
    private char connectedAdapterPort; /* controller port the drive is on */
    private char deviceSpeed; /* 0 unknown, 1 = 1.5 Gb/s, 2 = 3 Gb/s */
    private char slotNumber; /* slot in the enclosure */
    private short fwState; /* firmware state, UNCONFIGURED_GOOD .. ONLINE */
    private short predFailCount; /* predictive failures seen */
    private state_MR_PD_INFO state;
    private pathInfo_MR_PD_INFO pathInfo;
    private long rawSize; /* blocks */
    private long nonCoercedSize; /* blocks */
    private long coercedSize; /* blocks */
}

package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * A command for the storelib native library: a 44-byte header (int status at 0, cmdType at 4, cmd
 * at 5, int ctrlId at 8, int dataSize at 12, 8-byte cmdRef at 18) followed by dataSize bytes of
 * data at 44. The library works on the buffer in place: it writes the status at 0 and the reply
 * data at 44.
 */
public class SimpleCommandPacket {

    public static final int HEADER_SIZE = 44;

    /* creates a command with an empty (all zero) data area of pDataSize bytes */
    public SimpleCommandPacket(byte pCmdType, byte pCmd, int pCtrlId, int pDataSize) {
        this(pCmdType, pCmd, pCtrlId, pDataSize, null);
    }

    /* creates a command whose data area holds the first pDataSize bytes of pData */
    public SimpleCommandPacket(byte pCmdType, byte pCmd, int pCtrlId, int pDataSize, byte[] pData) {
        cmdType = pCmdType;
        cmd = pCmd;
        ctrlId = pCtrlId;
        dataSize = pDataSize;
        data = new byte[pDataSize];
        if (pData != null) {
            System.arraycopy(pData, 0, data, 0, Math.min(pData.length, pDataSize));
        }
    }

    /* the object the command is about: a device id, target id or array ref as a short at 0, or a
     * registration id as an int at 0; only the first 8 bytes are used */
    public void setCmdRef(byte[] pCmdRef) {
        cmdRef = new byte[8];
        System.arraycopy(pCmdRef, 0, cmdRef, 0, Math.min(pCmdRef.length, 8));
    }

    public byte[] getByteArray() {
        byte[] retval = new byte[HEADER_SIZE + dataSize];
        int position = 0;
        // status is 0 until the library answers
        position += 4;
        retval[position] = cmdType;
        position++;
        retval[position] = cmd;
        position++;
        // 2 reserved bytes
        position += 2;
        NetworkToJavaConverter.intToByteArray(ctrlId, retval, position);
        position += 4;
        NetworkToJavaConverter.intToByteArray(dataSize, retval, position);
        position += 4;
        // 2 reserved bytes
        position += 2;
        System.arraycopy(cmdRef, 0, retval, position, 8);
        position += 8;
        // 18 reserved bytes
        position += 18;
        System.arraycopy(data, 0, retval, position, dataSize);
        return retval;
    }

    private byte cmdType; /* command group: 0 library, 1 controller, 2 pd, 3 config, 4 ld, 6 passthru */
    private byte cmd; /* command within the group */
    private int ctrlId; /* controller the command goes to */
    private int dataSize; /* size of the data area */
    private byte[] cmdRef = new byte[8]; // * DO NOT CHANGE SIZE OF THIS * /* object reference */
    private byte[] data;
}

/*
 * Holds a command request with a 32-byte head (transfer length, opcode, control code, a flags
 * byte, 3 reserved bytes, three mailbox ints and 4 skipped bytes) followed by a payload whose size
 * is the transfer length. The byte-stream constructor and getByteArray use the same layout, and
 * setpData keeps the payload and dataTransferLength in step.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

public class SL_DCMD_INPUT_T {

    /* reads the structure from pByteStream starting at pPos */
    public SL_DCMD_INPUT_T(byte[] pByteStream, int pPos) {
        setdataTransferLength(NetworkToJavaConverter.byteArrayToInt(pByteStream, pPos));
        pPos += 4;
        setopCode(NetworkToJavaConverter.byteArrayToInt(pByteStream, pPos));
        pPos += 4;
        setcontrolCode(NetworkToJavaConverter.byteArrayToInt(pByteStream, pPos));
        pPos += 4;
        // Sign-extends the byte; getByteArray's (byte) cast writes the same low 8 bits back.
        flags = (char)(pByteStream[pPos]);
        pPos++;
        // 3 reserved bytes
        pPos += 3;
        for (int i = 0; i < mbox.length; i++) {
            // The mailbox ints sit at offsets 16, 20 and 24; the loop indexes from pPos, which is
            // advanced only afterwards.
            mbox[i] = NetworkToJavaConverter.byteArrayToInt(pByteStream, pPos + (i * 4));
        }
        pPos += 3*4;
        pPos += 4;  // pData follows the 32-byte head, as getByteArray writes it
        // A negative transfer length makes this allocation throw NegativeArraySizeException; zero
        // gives an empty payload.
        pData = new byte[getdataTransferLength()];
        for (int i = 0; i < getdataTransferLength(); i++) {
           pData[i] = pByteStream[pPos];
           pPos++;
        }
        pPos++;
    }

    public int getdataTransferLength() {
        return dataTransferLength;
    }

    public int getopCode() {
        return opCode;
    }

    public int getcontrolCode() {
        return controlCode;
    }

    public char getflags() {
        return flags;
    }

    public int[] getmbox() {
        return mbox;
    }

    public byte[] getpData() {
        return pData;
    }

    public byte[] getByteArray() {
        // Example: an 8-byte payload gives a 40-byte buffer with the payload at offsets 32 to 39.
        byte[] byteArray = new byte[32 + getdataTransferLength()];
        int position = 0;
        NetworkToJavaConverter.intToByteArray(getdataTransferLength(), byteArray, position);
        position += 4;
        NetworkToJavaConverter.intToByteArray(getopCode(), byteArray, position);
        position += 4;
        NetworkToJavaConverter.intToByteArray(getcontrolCode(), byteArray, position);
        position += 4;
        byteArray[position] = (byte) getflags();
        position++;
        // 3 reserved bytes
        position += 3;
        // mbox must hold exactly three ints, since setmbox accepts any length and a different one
        // would move the payload away from offset 32.
        for (int i = 0; i < mbox.length; i++) {
            NetworkToJavaConverter.intToByteArray(getmbox()[i], byteArray, position);
            position += 4;
        }
        // Bytes 28 to 31 are skipped and stay zero.
        position += 4;        
        for (int i = 0; i < getdataTransferLength(); i++) {
            byteArray[position] = getpData()[i];
            position++;
        }
        return byteArray;
    }

    /**
     * Setting the length directly without a matching pData makes getByteArray copy a different
     * number of bytes than pData holds; setpData sets both together.
     */
    public void setdataTransferLength(int pdataTransferLength) {
        dataTransferLength = pdataTransferLength;
    }

    public void setopCode(int popCode) {
        opCode = popCode;
    }

    public void setcontrolCode(int pcontrolCode) {
        controlCode = pcontrolCode;
    }

    public void setflags(char pflags) {
        flags = pflags;
    }

    public void setmbox(int[] pmbox) {
        mbox = pmbox;
    }

    /* copies the data and sets the transfer length to its size */
    public void setpData(byte[] data) {
        // A null argument throws NullPointerException here, before any field changes.
        setdataTransferLength(data.length);
        pData = new byte[getdataTransferLength()];
        for(int i = 0; i < getdataTransferLength(); i++){
            pData[i] = data[i];
        }
    }

    private int dataTransferLength;
    private int opCode;
    private int controlCode;
    private char flags; /* MFI_FRAME_SGL32 or MFI_FRAME_SGL64 flag */
    private byte[] reserved = new byte[3]; /* DO NOT CHANGE SIZE OF THIS */
    private int[] mbox = new int[3]; /* DO NOT CHANGE SIZE OF THIS */
    private byte[] pData;
}

package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

public class MR_TTY_DATA {

    /* reads the structure from pByteStream starting at pPos */
    public MR_TTY_DATA(byte[] pByteStream, int pPos) {
        setactualOffset(NetworkToJavaConverter.byteArrayToInt(pByteStream, pPos));
        pPos += 4;
        setactualByteCount(NetworkToJavaConverter.byteArrayToInt(pByteStream, pPos));
        pPos += 4;
        data[0] = pByteStream[pPos + 0];
        data[1] = pByteStream[pPos + 1];
        data[2] = pByteStream[pPos + 2];
        data[3] = pByteStream[pPos + 3];
        pPos += 4;
    }

    public int getactualOffset() {
        return actualOffset;
    }

    public int getactualByteCount() {
        return actualByteCount;
    }

    public byte[] getdata() {
        return data;
    }

    public void setactualOffset(int pactualOffset) {
        actualOffset = pactualOffset;
    }

    public void setactualByteCount(int pactualByteCount) {
        actualByteCount = pactualByteCount;
    }

    public void setdata(byte[] pdata) {
        data = pdata;
    }
    private int actualOffset; /* actual OFFSET field used between host and firmware */
    private int actualByteCount; /* actual count of bytes for transfer */
    private byte[] data = new byte[4]; /* Data Buffer */
}

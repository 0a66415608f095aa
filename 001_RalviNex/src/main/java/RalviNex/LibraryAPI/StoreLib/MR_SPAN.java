package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

public class MR_SPAN{ 

    /* reads the structure from pByteStream starting at pPos */
    public MR_SPAN(byte[] pByteStream, int pPos) {
        setstartBlock(NetworkToJavaConverter.byteArrayToLong(pByteStream, pPos));
        pPos += 8;
        setnumBlocks(NetworkToJavaConverter.byteArrayToLong(pByteStream, pPos));
        pPos += 8;
        setarrayRef(NetworkToJavaConverter.byteArrayToShort(pByteStream, pPos));
        pPos += 2;
        // 6 reserved bytes to make it 24 bytes
        pPos += 6;
    }

    /* empty constructor */
    public MR_SPAN() {

    }

    public long getstartBlock() {
        return startBlock;
    }

    public long getnumBlocks() {
        return numBlocks;
    }

    public short getarrayRef() {
        return arrayRef;
    }

    public byte[] getreserved() {
        return reserved;
    }

    public byte[] getByteArray() {
        byte[] retval = new byte[24];
        int position = 0;
        NetworkToJavaConverter.LongToByteArray(getstartBlock(), retval, position);
        position += 8;
        NetworkToJavaConverter.LongToByteArray(getnumBlocks(), retval, position);
        position += 8;
        NetworkToJavaConverter.shortTobyteArray(getarrayRef(), retval, position);
        position += 2;
        // 6 reserved bytes to make it 24 bytes
        position += 6;
        return retval;
    }

    public void setstartBlock(long pstartBlock) {
        startBlock = pstartBlock;
    }

    public void setnumBlocks(long pnumBlocks) {
        numBlocks = pnumBlocks;
    }

    public void setarrayRef(short parrayRef) {
        arrayRef = parrayRef;
    }

    public void setreserved(byte[] preserved) {
        reserved = preserved;
    }

    private long startBlock; /* virtual disk LBA Start block */
    private long numBlocks; /* number of blocks */
    private short arrayRef; /* array reference */
    private byte[] reserved = new byte[6]; /* Reserved to make it 24 bytes */
}

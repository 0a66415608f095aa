/*
 * Decodes and encodes a fixed 40-byte spare-drive record: a 4-byte drive reference, a 1-byte spare
 * type, 2 reserved bytes, a 1-byte array count and 16 two-byte array references. The byte-stream
 * constructor and getByteArray walk the same offsets, so a record read and written back keeps
 * every field except the reserved bytes, which getByteArray leaves zero.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

public class MR_SPARE {

    /* reads the structure from pByteStream starting at pPos */
    public MR_SPARE(byte[] pByteStream, int pPos) {

        ref = new MR_PD_REF(pByteStream, pPos);
        pPos += 4;

        spareType = new spareType_MR_SPARE(pByteStream, pPos);
        pPos++;
        // 2 reserved bytes
        pPos += 2;
        // The byte is sign-extended into the char, and getByteArray's (byte) cast keeps only the
        // low 8 bits, so the stored byte round-trips unchanged.
        arrayCount = (char) (pByteStream[pPos]);
        pPos++;
        // All 16 slots are read whatever arrayCount says, at 2-byte steps from offset 8, so bytes
        // 8 to 39 are always consumed.
        for (int i = 0; i < arrayRef.length; i++) {
            arrayRef[i] = NetworkToJavaConverter.byteArrayToShort(pByteStream, (pPos + (2 * i)));
        }
        pPos += 32;
    }

    /* creates a spare for the given physical drive with no arrays */
    public MR_SPARE(MR_PD_REF pref) {
        // arrayRef keeps its default 16 zero entries, so getByteArray still writes the full 40
        // bytes.
        spareType = new spareType_MR_SPARE();
        arrayCount = 0;
        ref = pref;
    }

    public MR_PD_REF getref() {
        return ref;
    }

    public spareType_MR_SPARE getspareType() {
        return spareType;
    }

    public byte[] getreserved() {
        return reserved;
    }

    public char getarrayCount() {
        return arrayCount;
    }

    public short[] getarrayRef() {
        return arrayRef;
    }

    public byte[] getByteArray() {
        byte[] retval = new byte[40];
        int position = 0;
        System.arraycopy(getref().getByteArray(), 0, retval, position, 4);
        position += 4;
        System.arraycopy(getspareType().getByteArray(), 0, retval, position, 1);
        position += 1;
        // 2 reserved bytes
        position += 2;
        retval[position] = (byte)getarrayCount();
        position++;
        // The buffer has room for only 16 entries from offset 8, so arrayRef must hold at most 16
        // shorts when this runs.
        for (int i = 0; i < arrayRef.length; i++) {
            NetworkToJavaConverter.shortTobyteArray(arrayRef[i], retval, (position + (2 * i)));
        }
        position += 32;
        return retval;
    }

    public void setspareType(spareType_MR_SPARE pSpareType) {
        spareType = pSpareType;
    }

    private void setreserved(byte[] preserved) {
        reserved = preserved;
    }

    /**
     * Stores the given array itself, not a copy, and takes numValid as the count; entries past
     * numValid are still serialized.
     */
    public void setarrayRef(short[] parrays, byte numValid) {
        arrayRef = parrays;
        arrayCount = (char) numValid;
    }
    private MR_PD_REF ref; /* MR_PD_REF used as reference */
    private spareType_MR_SPARE spareType;
    private byte[] reserved = new byte[2]; // * DO NOT CHANGE SIZE OF THIS * /* Reserved */
    private char arrayCount; /* no of arrays */
    private short[] arrayRef = new short[16]; /* Array in which spare is global */
}

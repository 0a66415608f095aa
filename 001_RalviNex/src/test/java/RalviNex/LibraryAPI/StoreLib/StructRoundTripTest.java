/*
 * Round-trips StoreLib structures through getByteArray and their byte-array constructors, checking
 * fields at fixed offsets. The structures are a logical-drive config, a new array, a spare entry,
 * a DCMD frame, a logical-drive list entry and MFC defaults. Wherever a structure is re-encoded,
 * the bytes must match exactly, so a field dropped or moved on decode fails the test.
 */
package RalviNex.LibraryAPI.StoreLib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StructRoundTripTest {

    /* a configuration built by the engine reaches the controller as 256 bytes that decode to it */
    @Test
    public void ldConfigSurvivesEncodeDecode() {
        // A new config encodes as exactly 256 zero bytes.
        assertArrayEquals(new byte[256], new MR_LD_CONFIG().getByteArray());

        MR_LD_CONFIG ld = new MR_LD_CONFIG();
        // Target id 200 is above 127, so the assertion below also checks that the byte is read
        // back unsigned.
        ld.getproperties().getldRef().settargetId((byte) 200);
        ld.getproperties().setname("Data".getBytes());
        ld.getproperties().setdefaultCachePolicy((byte) 0x6D);
        ld.getproperties().setaccessPolicy((byte) 2);
        ld.getproperties().setdiskCachePolicy((byte) 1);
        ld.getparams().setstripeSize((char) 7);
        ld.getparams().setnumDrives((char) 3);
        ld.getspan()[0].setstartBlock(2048L);
        // 2^33 blocks does not fit in 32 bits, so this checks that the 64-bit block count survives
        // whole.
        ld.getspan()[0].setnumBlocks(1L << 33);
        ld.getspan()[0].setarrayRef((short) 4);

        byte[] bytes = ld.getByteArray();
        assertEquals(256, bytes.length);
        MR_LD_CONFIG back = new MR_LD_CONFIG(bytes, 0);
        assertEquals(200, back.getproperties().getldRef().gettargetId());
        assertEquals("Data", new String(back.getproperties().getname()).trim());
        // The policy byte written as 0x6D comes back as a struct of separate bits, not as a
        // number.
        MR_LD_CACHE_STRUCT cache = back.getproperties().getdefaultCachePolicy();
        assertEquals(1, cache.getwriteBack());
        assertEquals(1, cache.getreadAheadAdaptive());
        assertEquals(1, cache.getallowReadCache());
        assertEquals(0, cache.getwriteCacheBadBbu());
        assertEquals(2, back.getproperties().getaccessPolicy());
        assertEquals(1, back.getproperties().getdiskCachePolicy());
        assertEquals(7, back.getparams().getstripeSize());
        assertEquals(3, back.getparams().getnumDrives());
        assertEquals(2048L, back.getspan()[0].getstartBlock());
        assertEquals(1L << 33, back.getspan()[0].getnumBlocks());
        assertEquals(4, back.getspan()[0].getarrayRef());
        // Encoding the decoded copy must reproduce every byte.
        assertArrayEquals(bytes, back.getByteArray());
    }

    /* the drive entries of a new array and a spare's type bits keep their place on the wire */
    @Test
    public void arrayAndSpareSurviveEncodeDecode() {
        pd_MR_ARRAY[] pds = new pd_MR_ARRAY[32];
        for (int i = 0; i < pds.length; i++) {
            pds[i] = i < 2 ? new pd_MR_ARRAY((short) (i + 0x100)) : new pd_MR_ARRAY();
        }
        // Array ref 3 with two drives and 5000 blocks; the drive table starts at 32, with 8-byte
        // entries.
        byte[] bytes = new MR_ARRAY((short) 3, (char) 2, pds, 5000L).getByteArray();
        assertEquals(0x01, bytes[32 + 1]);  // entry 0 at 32, deviceId 0x100 little-endian
        assertEquals(0x01, bytes[40]);      // entry 1 at 40
        MR_ARRAY back = new MR_ARRAY(bytes, 0);
        assertEquals(2, back.getnumDrives());
        assertEquals(3, back.getarrayRef());
        assertEquals(0x100, back.getpd()[0].getref().getdeviceId());
        assertEquals(0x101, back.getpd()[1].getref().getdeviceId());
        // Entries from the no-argument constructor decode as device id 0.
        assertEquals(0, back.getpd()[2].getref().getdeviceId());
        assertArrayEquals(bytes, back.getByteArray());

        byte[] spare = new byte[40];
        spare[0] = 9;               // deviceId 9
        spare[2] = 1;               // seqNum 1
        spare[4] = 0x03;            // dedicated, revertible
        spare[7] = 1;               // one array
        spare[8] = 6;               // arrayRef[0] = 6
        MR_SPARE sp = new MR_SPARE(spare, 0);
        assertEquals(9, sp.getref().getdeviceId());
        // The getters return masked bits, so the revertible bit of 0x03 reads as 2, not 1.
        assertEquals(1, sp.getspareType().getisDedicated());
        assertEquals(2, sp.getspareType().getisRevertible());
        assertEquals(6, sp.getarrayRef()[0]);
        assertArrayEquals(spare, sp.getByteArray());
    }

    /* a DCMD frame and a logical-drive list entry are read where their writers put the fields */
    @Test
    public void dcmdFrameAndLdListEntryDecodeAtTheirOffsets() {
        // A 32-byte head followed by three data bytes, matching the length 3 in the first byte.
        byte[] frame = new byte[32 + 3];
        frame[0] = 3;               // dataTransferLength
        frame[32] = 7;              // pData after the 32-byte head
        frame[34] = 9;
        SL_DCMD_INPUT_T dcmd = new SL_DCMD_INPUT_T(frame, 0);
        assertArrayEquals(new byte[] { 7, 0, 9 }, dcmd.getpData());
        assertArrayEquals(frame, dcmd.getByteArray());

        byte[] entry = new byte[16];
        entry[0] = 5;               // ref: targetId 5
        entry[4] = 3;               // state
        entry[8] = 2;               // size
        ldList_MR_LD_LIST ld = new ldList_MR_LD_LIST(entry, 0);
        assertEquals(5, ld.getref().gettargetId());
        assertEquals(3, ld.getstate());
        assertEquals(2, ld.getsize());
    }

    /* the dialogs compare the defaults with the masks, not with 0/1 flags */
    @Test
    public void mfcDefaultsGiveMaskedCachePolicy() {
        // Byte 0 is the stripe size; byte 1, 0x6D, splits into readAhead 12, writeBack 1 and
        // cachedIo 96, which add back up to 109.
        MR_MFC_DEFAULTS d = new MR_MFC_DEFAULTS(new byte[] { 5, 0x6D, 0, 0, 0, 0, 0, 0 }, 0);
        assertEquals(5, d.getstripeSize());
        assertEquals(12, d.getreadAhead());
        assertEquals(1, d.getwriteBack());
        assertEquals(96, d.getcachedIo());
    }
}

/*
 * Pins the byte layout of SimpleCommandPacket: a 44-byte header, followed either by the data or,
 * when no data is passed, by a zero-filled reply area of the given length.
 */
package RalviNex.LibraryAPI.StoreLib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import Services.NetworkToJavaConverter;

public class SimpleCommandPacketTest {

    /* the native library reads the command where these offsets put it and answers in place */
    @Test
    public void headerAndDataSitWhereTheLibraryReadsThem() {
        byte[] payload = { 1, 2, 3, 4, 5 };
        // The four numbers land at offsets 4, 5, 8 and 12 (length 5), the reference from setCmdRef
        // lands at 18, and the int at 0 stays zero.
        SimpleCommandPacket cmd = new SimpleCommandPacket((byte) 2, (byte) 1, 7, payload.length, payload);
        byte[] regId = new byte[8];
        NetworkToJavaConverter.intToByteArray(0x01020304, regId, 0);
        cmd.setCmdRef(regId);

        byte[] buf = cmd.getByteArray();
        assertEquals(44 + 5, buf.length);
        assertEquals(0, NetworkToJavaConverter.byteArrayToInt(buf, 0));
        assertEquals(2, buf[4]);
        assertEquals(1, buf[5]);
        assertEquals(7, NetworkToJavaConverter.byteArrayToInt(buf, 8));
        assertEquals(5, NetworkToJavaConverter.byteArrayToInt(buf, 12));
        assertEquals(0x01020304, NetworkToJavaConverter.byteArrayToInt(buf, 18));
        for (int i = 26; i < 44; i++) {
            assertEquals("reserved byte " + i, 0, buf[i]);
        }
        byte[] data = new byte[5];
        System.arraycopy(buf, 44, data, 0, 5);
        assertArrayEquals(payload, data);

        // without data (system health): the reply area is reserved, zero filled
        buf = new SimpleCommandPacket((byte) 0, (byte) 5, 0, 33124).getByteArray();
        // 33124 is both the size of the area after the header and the length field at offset 12.
        assertEquals(44 + 33124, buf.length);
        assertEquals(33124, NetworkToJavaConverter.byteArrayToInt(buf, 12));
        assertEquals(5, buf[5]);
    }
}

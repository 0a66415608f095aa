/*
 * Runs ConfigEngine and AssistedConfigEngine against FakeAdapter controllers and checks their
 * results as compact strings. It covers the RAID options for a set of drives, how array refs and
 * target ids are handed out and reused, the limits of an IR controller, and what
 * writeConfiguration passes to addConfiguration. It also covers how the guided engine splits free
 * drives into volumes and virtual disks.
 */
package RalviNex.ConfigurationHelpers;

import static RalviNex.ConfigurationHelpers.FakeAdapter.MB;
import static org.junit.Assert.*;

import RalviNex.LibraryAPI.StoreLib.MR_ARRAY;
import RalviNex.LibraryAPI.StoreLib.MR_LD_CONFIG;
import RalviNex.LibraryAPI.StoreLib.MR_SPAN;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/** The engine's rules on a FakeAdapter (type 1, or 2 = IR); free drives i = 3.. have 1000 + 100 i MB. */
public class ConfigEngineTest {

    /**
     * Formats each option as level:MB, joined by spaces, so an empty list gives an empty string;
     * dividing by MB gives back the megabytes the fake drives were built with.
     */
    static String levels(ArrayList infos) {
        StringBuffer s = new StringBuffer();
        for (Object o : infos) {
            AssistedConfigRAIDLevelAndSizeInfo info = (AssistedConfigRAIDLevelAndSizeInfo) o;
            s.append(s.length() > 0 ? " " : "").append(info.getRaidLevel()).append(':').append(info.getSize() / MB);
        }
        return s.toString();
    }

    /**
     * Copies a slice of the engine's unconfigured drives out of the subList view; with six drives,
     * drives(e, 0, 2) gives drives 3 and 4.
     */
    static ArrayList drives(BaseConfigEngine engine, int from, int to) {
        return new ArrayList(engine.getUnconfiguredPDList().subList(from, to));
    }

    /**
     * Renders the first span as targetId:PRL@arrayRef:startMB+lengthMB; for example,
     * 2:1@1:300+1000 is target 2, level 1 on array 1, starting at 300 MB and running for 1000 MB.
     */
    static String span(MR_LD_CONFIG ld) {
        MR_SPAN span = ld.getspan()[0];
        return (int) ld.getproperties().getldRef().gettargetId() + ":" + ld.getparams().getPRL() + "@"
                + span.getarrayRef() + ":" + span.getstartBlock() / MB + "+" + span.getnumBlocks() / MB;
    }

    @Test
    public void possibleRAIDLevelsFollowTheDrivesAndTheAdapter() throws Exception {
        FakeAdapter adapter = new FakeAdapter(1, 64, 32, 32, 6);
        ConfigEngine engine = new ConfigEngine(adapter);
        // Free drives are 3, 4 and 5 (1300, 1400 and 1500 MB), and each size is a multiple of the
        // smallest: RAID 5 on three drives gives 2 × 1300 = 2600. RAID 1 is offered only for the
        // pair.
        assertEquals("0:3900 5:2600 6:1300", levels(engine.getPossibleRAIDLevelAndSize(engine.getUnconfiguredPDList())));
        assertEquals("0:2600 1:1300", levels(engine.getPossibleRAIDLevelAndSize(drives(engine, 0, 2))));
        try {
            // Drive 0 belongs to array 0, so passing it must be refused.
            engine.getPossibleRAIDLevelAndSize(new ArrayList(adapter.getSASObjectsArrayList((short) 4096).subList(0, 1)));
            fail("a drive of an array taken as free");
        } catch (IlligalConfigOperationException e) {
        }
        ConfigEngine ir = new ConfigEngine(new FakeAdapter(2, 2, 2, 8, 6));
        // The IR controller offers only RAID 0 for the three free drives and nothing at all for a
        // single drive.
        assertEquals("0:3900", levels(ir.getPossibleRAIDLevelAndSize(ir.getUnconfiguredPDList())));
        assertEquals("", levels(ir.getPossibleRAIDLevelAndSize(drives(ir, 0, 1))));
    }

    @Test
    public void newArraysKeepToTheLimitsAndTakeFreeArrayRefs() throws Exception {
        try {
            // With maxLDs 1, the constructor itself is expected to throw.
            new ConfigEngine(new FakeAdapter(2, 1, 2, 8, 6));
            fail("a configuration beyond the controller's logical drives");
        } catch (ConfigurationNotAllowedException e) {
        }
        ConfigEngine engine = new ConfigEngine(new FakeAdapter(2, 2, 2, 8, 6));
        try {
            engine.createNewArray(drives(engine, 0, 1));
            fail("an IR array of one drive");
        } catch (UnsupportedConfigException e) {
        }
        // Array 0 already exists, so the first new array takes ref 1 and leaves drive 5 as the
        // only free drive.
        assertEquals(1, engine.createNewArray(drives(engine, 0, 2)).getArrayRef());
        assertEquals(1, engine.getUnconfiguredPDList().size());
        try {
            // Two arrays now exist against maxArrays 2, so the limit exception is the one expected
            // here, even though one drive alone is also refused on IR.
            engine.createNewArray(drives(engine, 0, 1));
            fail("a third IR array");
        } catch (MaxConfigLimitCrossedException e) {
        }
        // Only the new array is undone: drives 3 to 5 are free again, drives 0 and 1 stay in array
        // 0, and ref 1 is handed out again.
        engine.deleteEveryThing();
        assertEquals(3, engine.getUnconfiguredPDList().size());
        assertEquals(1, engine.createNewArray(drives(engine, 1, 3)).getArrayRef());
    }

    @Test
    public void newLDsTakeFreeTargetIdsAndAreWrittenWithTheirArray() throws Exception {
        FakeAdapter adapter = new FakeAdapter(1, 64, 32, 32, 6);
        ConfigEngine engine = new ConfigEngine(adapter);
        try {
            // Writing is refused while nothing new has been created.
            engine.writeConfiguration();
            fail("nothing to write");
        } catch (IlligalConfigOperationException e) {
        }
        ArrayData array = engine.createNewArray(drives(engine, 0, 2));
        assertEquals(2, engine.createNewArray(drives(engine, 0, 1)).getArrayRef());
        // Target id 0 is not handed out, so first gets 1 and second gets 2. Size 0 lets second
        // take the rest of the 1300 MB array after first's 300 MB, seen below as 300+1000.
        LDData first = array.createLD(1, 300 * MB);
        LDData second = array.createLD(1, 0);
        assertEquals(2, second.getTargetId());
        // Deleting first frees target id 1 and the blocks from 0 to 300 MB; third reuses both and
        // lands at 1:0@1:0+200.
        first.deleteNewLD();
        LDData third = array.createLD(0, 200 * MB);
        // The first three values add up to the cache policy byte, 12 + 1 + 96 = 109, followed by 2
        // and 1, as bytes 20 to 22 of the written config show.
        third.setPolicy((byte) 12, (byte) 1, (byte) 96, (byte) 2, (byte) 1);
        engine.writeConfiguration();

        MR_ARRAY written = adapter.sentArrays[0];
        // The one-drive array 2 holds no logical drive and is not sent, and its drive 5 goes back
        // to the free list.
        assertEquals(1, adapter.sentArrays.length);
        assertEquals(1, written.getarrayRef());
        assertEquals(2, written.getnumDrives());
        assertEquals(4, written.getpd()[1].getref().getdeviceId());
        assertEquals(1300 * MB, written.getsize());
        assertEquals("2:1@1:300+1000", span(adapter.sentLds[0]));
        assertEquals("1:0@1:0+200", span(adapter.sentLds[1]));
        byte[] ld = adapter.sentLds[1].getByteArray();
        assertArrayEquals(new byte[]{109, 2, 1}, new byte[]{ld[20], ld[21], ld[22]});
        assertEquals(1, engine.getUnconfiguredPDList().size());
        assertTrue(engine.getNewlyCreatedLDs().isEmpty());

        // a controller of 256 logical drives with target ids 0 to 127 in use
        ConfigEngine large = new ConfigEngine(new FakeAdapter(1, 256, 32, 32, 6));
        // Marking ids 0 to 127 as occupied makes the new drive take 128, the first free id.
        Arrays.fill(large.getOccupiedLDIDList(), 0, 128, (byte) 1);
        assertEquals(128, large.createNewArray(drives(large, 0, 1)).createLD(0, 0).getTargetId());
    }

    @Test
    public void guidedVolumesGroupTheFreeDrivesAndHoldTheLDsAsked() throws Exception {
        AssistedConfigEngine engine = new AssistedConfigEngine(new FakeAdapter(1, 64, 32, 32, 14));
        // Drives 3 to 13 are free, with sizes from 1300 to 2300 MB.
        assertEquals("[0, 1, 5, 6]", engine.getPossibleRAIDLevels().toString());
        engine.setGuidedChoice(5, 4);
        ArrayList volumes = engine.getRAIDLevelAndSize();
        // The only split that yields these sizes is eight drives starting from the 1300 MB one (7
        // × 1300 = 9100) plus the three largest (2 × 2100 = 4200).
        assertEquals("5:9100 5:4200", levels(volumes));
        AssistedConfigRAIDLevelAndSizeInfo volume = (AssistedConfigRAIDLevelAndSizeInfo) volumes.get(1);
        volume.setLDNumber(3);
        // On the second volume, array ref 1, each drive's 2100 MB is cut into three 700 MB parts;
        // the third part has target 3 and starts at 1400.
        engine.createLogicalDrives(volume);
        ArrayList lds = engine.getNewlyCreatedLDs();
        assertEquals(3, lds.size());
        assertEquals("3:5@1:1400+700", span(((LDData) lds.get(2)).getLDConfig()));

        AssistedConfigEngine ir = new AssistedConfigEngine(new FakeAdapter(2, 4, 2, 2, 6));
        // On this IR fake, RAID 1 yields a single 1300 MB volume.
        ir.setGuidedChoice(1, 2);
        volumes = ir.getRAIDLevelAndSize();
        assertEquals("1:1300", levels(volumes));
        volume = (AssistedConfigRAIDLevelAndSizeInfo) volumes.get(0);
        volume.setLDNumber(2);
        try {
            ir.createLogicalDrives(volume);
            fail("two logical drives on one IR array");
        } catch (MaxConfigLimitCrossedException e) {
        }
    }
}

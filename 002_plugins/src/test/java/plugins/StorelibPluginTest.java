/*
 * Drives StorelibPlugin, and in one test StorelibIRPlugin, by direct calls instead of through the
 * network. Each request is packed into a SimpleCommandPacket with an int in its command ref,
 * wrapped in a PluginDataInfo and passed to processCommand, and the reply is read back from that
 * same PluginDataInfo. Events that the plug-ins raise land in the Events recorder, which plays the
 * framework's part. The tests share one static plug-in and its controller state and run in name
 * order, so each test sees the configuration and registrations left by earlier ones.
 */
package plugins;

import static org.junit.Assert.*;

import Framework.FrameworkInterface;
import Framework.PluginManagers.PluginDataInfo;
import RalviNex.LibraryAPI.StoreLib.MR_ARRAY;
import RalviNex.LibraryAPI.StoreLib.MR_CTRL_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_LD_CONFIG;
import RalviNex.LibraryAPI.StoreLib.MR_SPAN;
import RalviNex.LibraryAPI.StoreLib.MR_SPARE;
import RalviNex.LibraryAPI.StoreLib.SL_ARRAY_INFO_T;
import RalviNex.LibraryAPI.StoreLib.SimpleCommandPacket;
import RalviNex.LibraryAPI.StoreLib.pd_MR_ARRAY;
import Services.CommonConstants;
import Services.NetworkToJavaConverter;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The storelib plug-ins over the controller library stand-ins (stubs/storelib). */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StorelibPluginTest implements CommonConstants {

	/** The framework as the plug-ins see it: records the events, refuses those for "gone". */
	static class Events implements FrameworkInterface {
		/**
		 * Holds the events that ProcessCommand records; next() waits up to 5 s for each one.
		 */
		final LinkedBlockingQueue<PluginDataInfo> sent = new LinkedBlockingQueue<PluginDataInfo>();

		/**
		 * Every event must arrive as command 4098. Returning false for receiver "gone" makes that
		 * delivery fail, which test c relies on to see that client dropped.
		 */
		public boolean ProcessCommand(int cmdID, PluginDataInfo obj) {
			assertEquals(4098, cmdID);
			sent.add(obj);
			return !"gone".equals(obj.getReceiverWWN());
		}

		PluginDataInfo next() throws InterruptedException {
			PluginDataInfo e = sent.poll(5, TimeUnit.SECONDS);
			assertNotNull("no event within 5 s", e);
			return e;
		}
	}

	/**
	 * Static, so the single plug-in and its controller state carry over between tests in name
	 * order. ir is set by test b and shut down only if it was created.
	 */
	static Events events = new Events();
	static StorelibPlugin sl = new StorelibPlugin();
	static StorelibIRPlugin ir;

	@BeforeClass
	public static void init() {
		assertTrue(sl.init("127.0.0.1:1:1.2", events));
	}

	@AfterClass
	public static void shutdown() {
		sl.shutdown();
		if (ir != null)
			ir.shutdown();
	}

	/**
	 * The command ref's first int carries ref, which the calls below use for the array ref, the
	 * device id or the event registration id. processCommand must accept the packet, and the reply
	 * bytes come back in the same PluginDataInfo.
	 */
	static byte[] send(StorelibPlugin p, String sender, byte type, byte cmd, int size, byte[] data, int ref) {
		SimpleCommandPacket c = new SimpleCommandPacket(type, cmd, 0, size, data);
		byte[] r = new byte[8];
		NetworkToJavaConverter.intToByteArray(ref, r, 0);
		c.setCmdRef(r);
		PluginDataInfo pdi = new PluginDataInfo(sender, "127.0.0.1:1:1.2", c.getByteArray());
		assertTrue(p.processCommand(pdi));
		return pdi.getBuffer();
	}

	/**
	 * Every reply begins with a status int, and 0 is required. The whole reply is returned so
	 * callers can decode from offset 44 or beyond.
	 */
	static byte[] ok(byte[] reply) {
		assertEquals(0, NetworkToJavaConverter.byteArrayToInt(reply));
		return reply;
	}

	/**
	 * Requests a 72-byte event registration and reads the id at offset 112, the value later passed
	 * back in the command ref to unregister.
	 */
	static int register(StorelibPlugin p, String client) {
		return NetworkToJavaConverter.byteArrayToInt(
				ok(send(p, client, SL_CMD_TYPE_LIBRARY, SL_REGISTER_AEN, 72, null, 0)), 112);
	}

	/** adds an array of the given drives at arrayRef holding one logical drive filling it */
	static void addConfig(StorelibPlugin p, int arrayRef, int target, int raid, short... drives) {
		// Fills all 32 slots, the given drives first and default entries for the rest.
		pd_MR_ARRAY[] pds = new pd_MR_ARRAY[32];
		for (int i = 0; i < pds.length; i++)
			pds[i] = i < drives.length ? new pd_MR_ARRAY(drives[i]) : new pd_MR_ARRAY();
		MR_LD_CONFIG ld = new MR_LD_CONFIG();
		ld.getproperties().getldRef().settargetId((byte) target);
		ld.getparams().setPRL((char) raid);
		ld.getparams().setnumDrives((char) drives.length);
		ld.getparams().setspanDepth((char) 1);
		ld.getparams().setstripeSize((char) 7);
		ld.getspan()[0].setarrayRef((short) arrayRef);
		// The body holds two ints set to 1 at offsets 0 and 4, a 288-byte MR_ARRAY at 16 and a
		// 256-byte MR_LD_CONFIG at 304, 560 bytes in all.
		byte[] data = new byte[16 + 288 + 256];
		NetworkToJavaConverter.intToByteArray(1, data, 0);
		NetworkToJavaConverter.intToByteArray(1, data, 4);
		System.arraycopy(new MR_ARRAY((short) arrayRef, (char) drives.length, pds, 0L).getByteArray(), 0, data, 16, 288);
		System.arraycopy(ld.getByteArray(), 0, data, 16 + 288, 256);
		ok(send(p, "admin", SL_CMD_TYPE_CONFIG, SL_ADD_CONFIG, data.length, data, 0));
	}

	@Test
	public void a_controllerInfoAndInitialConfiguration() {
		// Controller info is decoded from offset 44 of the reply.
		MR_CTRL_INFO info = new MR_CTRL_INFO(ok(send(sl, "c", SL_CMD_TYPE_CTRL, SL_GET_CTRL_INFO, 2048, null, 0)), 44);
		assertTrue(new String(info.getproductName()).trim().length() > 0);
		assertTrue(info.getmaxLDs() > 1);

		// the DCMD passthru as TestMain sends it: the reply follows the 32 command bytes
		byte[] dcmd = new byte[32];
		// The first int is 0x800 and the second the opcode. The requested size covers the 32
		// command bytes plus 0x800 more, and the info is decoded at 44 + 32, just after the echoed
		// command.
		NetworkToJavaConverter.intToByteArray(0x800, dcmd, 0);
		NetworkToJavaConverter.intToByteArray(SL_DCMD_OPCODE_CTRL_INFO, dcmd, 4);
		byte[] reply = ok(send(sl, "c", SL_CMD_TYPE_PASSTHRU, SL_DCMD_PASSTHRU, 32 + 0x800, dcmd, 0));
		assertEquals(new String(info.getproductName()), new String(new MR_CTRL_INFO(reply, 44 + 32).getproductName()));

		// The array list has its count at 44 and the first short ref at 48; that ref selects the
		// array info that follows.
		byte[] arrays = ok(send(sl, "c", SL_CMD_TYPE_CONFIG, SL_GET_ARRAY_LIST, 68, null, 0));
		assertEquals(1, NetworkToJavaConverter.byteArrayToInt(arrays, 44));
		short arrayRef = NetworkToJavaConverter.byteArrayToShort(arrays, 48);
		SL_ARRAY_INFO_T array = new SL_ARRAY_INFO_T(
				ok(send(sl, "c", SL_CMD_TYPE_CONFIG, SL_GET_ARRAY_INFO, 2368, null, arrayRef)), 44);
		assertEquals(2, array.getarray().getnumDrives());
		assertEquals(1, array.getldCount());
		assertEquals(1, NetworkToJavaConverter.byteArrayToInt(
				ok(send(sl, "c", SL_CMD_TYPE_LD, SL_GET_LD_LIST, 260, null, 0)), 44));

		// Device ids are shorts 4 bytes apart from offset 48. For each id, a spare query with
		// status 0 marks a spare, and the single spare must be dedicated to the initial array.
		byte[] pds = ok(send(sl, "c", SL_CMD_TYPE_PD, SL_GET_PD_LIST, 260, null, 0));
		int spares = 0;
		for (int i = 0; i < NetworkToJavaConverter.byteArrayToInt(pds, 44); i++) {
			int dev = NetworkToJavaConverter.byteArrayToShort(pds, 48 + 4 * i);
			byte[] spare = send(sl, "c", SL_CMD_TYPE_PD, SL_GET_PD_SPARE, 40, null, dev);
			if (NetworkToJavaConverter.byteArrayToInt(spare) == 0) {
				spares++;
				MR_SPARE s = new MR_SPARE(spare, 44);
				assertEquals(1, s.getspareType().getisDedicated());
				assertEquals(arrayRef, s.getarrayRef()[0]);
			}
		}
		assertEquals(1, spares);
	}

	@Test
	public void b_irPluginRunsItsOwnControllerBesideIt() throws Exception {
		// The IR plug-in gets its own Events and WWN 1.3, so its events can be told apart from the
		// storelib plug-in's.
		ir = new StorelibIRPlugin();
		Events irEvents = new Events();
		assertTrue(ir.init("127.0.0.1:1:1.3", irEvents));
		int irId = register(ir, "clientIR");
		int slId = register(sl, "clientSL");
		MR_CTRL_INFO irInfo = new MR_CTRL_INFO(ok(send(ir, "c", SL_CMD_TYPE_CTRL, SL_GET_CTRL_INFO, 2048, null, 0)), 44);
		MR_CTRL_INFO slInfo = new MR_CTRL_INFO(ok(send(sl, "c", SL_CMD_TYPE_CTRL, SL_GET_CTRL_INFO, 2048, null, 0)), 44);
		assertFalse(new String(irInfo.getproductName()).equals(new String(slInfo.getproductName())));

		// the IR controller's event goes through the IR plug-in's framework, from the IR plug-in, to
		// the client registered with it, not the storelib one
		addConfig(ir, 1, 1, 1, (short) 3, (short) 4);
		// The event's registration id sits at offset 8 of its buffer and must be the one the IR
		// plug-in handed out.
		PluginDataInfo e = irEvents.next();
		assertEquals("127.0.0.1:1:1.3", e.getSenderWWN());
		assertEquals("clientIR", e.getReceiverWWN());
		assertEquals(irId, NetworkToJavaConverter.byteArrayToInt(e.getBuffer(), 8));
		assertTrue(irId != slId);
		// Unregistering the storelib client leaves test c with only the registrations it makes
		// itself on sl.
		ok(send(sl, "clientSL", SL_CMD_TYPE_LIBRARY, SL_UNREGISTER_AEN, 0, null, slId));
	}

	@Test
	public void c_eventsReachRegisteredClientsUntilUnregisteredOrGone() throws Exception {
		// Two registrations and one configuration change should give one event per client, in
		// either order. seen sets bit 1 for clientA and bit 2 for gone, so 3 means both were
		// reached.
		int a = register(sl, "clientA");
		int gone = register(sl, "gone");
		addConfig(sl, 1, 1, 0, (short) 3);
		int seen = 0;
		for (int i = 0; i < 2; i++) {
			PluginDataInfo e = events.next();
			// Every event buffer is 268 bytes, with the registration id at offset 8.
			assertEquals(268, e.getBuffer().length);
			int id = NetworkToJavaConverter.byteArrayToInt(e.getBuffer(), 8);
			assertEquals(id == a ? "clientA" : "gone", e.getReceiverWWN());
			assertTrue(id == a || id == gone);
			seen |= id == a ? 1 : 2;
		}
		assertEquals(3, seen);

		// clientA unregisters, "gone" was dropped when it did not answer: only clientC hears next
		ok(send(sl, "clientA", SL_CMD_TYPE_LIBRARY, SL_UNREGISTER_AEN, 0, null, a));
		int c = register(sl, "clientC");
		// A second array on drive 4 should reach only clientC; 300 ms of silence afterwards shows
		// no other event followed.
		addConfig(sl, 2, 2, 0, (short) 4);
		PluginDataInfo e = events.next();
		assertEquals("clientC", e.getReceiverWWN());
		assertEquals(c, NetworkToJavaConverter.byteArrayToInt(e.getBuffer(), 8));
		assertNull(events.sent.poll(300, TimeUnit.MILLISECONDS));
		// The count is now three logical drives: the initial one plus the two added in this test.
		// Test b's drive went to the IR plug-in's controller and is not counted here.
		assertEquals(3, NetworkToJavaConverter.byteArrayToInt(
				ok(send(sl, "c", SL_CMD_TYPE_LD, SL_GET_LD_LIST, 260, null, 0)), 44));
	}

	@Test(timeout = 30000)
	public void d_systemInfoCountsTheControllersLogicalDrives() throws Exception {
		// The count read here, before the framework is asked, is what the system info reply must
		// report at both offsets 194 and 198.
		int lds = NetworkToJavaConverter.byteArrayToInt(
				ok(send(sl, "c", SL_CMD_TYPE_LD, SL_GET_LD_LIST, 260, null, 0)), 44);
		FrameworkServerTest.startFramework();
		byte[] info = FrameworkServerTest.call(0, "127.0.0.1:1:0",
				"127.0.0.1:" + System.getProperty("framework.port") + ":0.4", FrameworkServerTest.intBuff(1)).getDatabuffer();
		assertEquals(lds, NetworkToJavaConverter.byteArrayToInt(info, 194));
		assertEquals(lds, NetworkToJavaConverter.byteArrayToInt(info, 198));
	}
}

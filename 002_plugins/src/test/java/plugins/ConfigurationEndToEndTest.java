/*
 * Exercises a guided configuration end to end. It starts the shared framework, logs in, and asks
 * an AssistedConfigEngine on the first adapter for the volume proposed by guided choice (1, 2).
 * That volume is split into two logical drives and written. The adapter's arrays, logical drives
 * and physical drives are then read back to check that drives 3 and 4 form one RAID 1 array, that
 * its two new logical drives fill it, and that no unconfigured drive remains.
 */
package plugins;

import static org.junit.Assert.*;

import RalviNex.ConfigurationHelpers.AssistedConfigEngine;
import RalviNex.ConfigurationHelpers.AssistedConfigRAIDLevelAndSizeInfo;
import RalviNex.ISASObject;
import RalviNex.LibraryAPI.StoreLib.MR_LD_CONFIG;
import RalviNex.LibraryAPI.StoreLib.MR_PD_INFO;
import RalviNex.RalviNex;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.SASArray;
import RalviNex.SASLogical.SASLogicalDrive;
import RalviNex.SASPhysical.SASPhysicalDrive;
import RalviNex.SASServer;

import java.util.ArrayList;

import org.junit.Test;

/** The guided configuration engine writes a new configuration to the controller (stand-in) of plug-in 1/2. */
public class ConfigurationEndToEndTest {

	@Test(timeout = 60000)
	public void guidedConfigurationIsWrittenToTheController() throws Exception {
		FrameworkServerTest.startFramework();
		System.setProperty("signin.file", "../stubs/signin/users.txt");
		// Takes the first listed server; the sign-in file property is set just above, before this
		// login.
		SASServer server = RalviNex.getInstance().queryServerList()[0];
		server.login("Administrator", "PASSWORD_PLACEHOLDER", (byte) 1);
		try {
			SASAdapter adapter = server.getAdapterList()[0];
			AssistedConfigEngine engine = new AssistedConfigEngine(adapter);
			engine.setGuidedChoice(1, 2);
			ArrayList volumes = engine.getRAIDLevelAndSize();
			assertEquals(1, volumes.size());
			AssistedConfigRAIDLevelAndSizeInfo info = (AssistedConfigRAIDLevelAndSizeInfo) volumes.get(0);
			// Asking for two logical drives on the single proposed volume is what yields the two
			// new entries checked below.
			info.setLDNumber(2);
			engine.createLogicalDrives(info);
			engine.writeConfiguration();

			// drives 3 and 4 were the unconfigured ones: now a RAID 1 array holding two logical drives
			ISASObject[] arrays = adapter.getSASObjectsList((short) 16384);
			assertEquals(2, arrays.length);
			SASArray array = (SASArray) arrays[1];
			SASPhysicalDrive[] drives = array.getPhysicalDriveList();
			assertEquals(2, drives.length);
			assertEquals(3, drives[0].getID());
			assertEquals(4, drives[1].getID());
			ISASObject[] lds = adapter.getSASObjectsList((short) 8192);
			assertEquals(3, lds.length);
			long blocks = 0;
			// Index 0 is the logical drive that was already there, so the loop starts at 1. Target
			// ids follow list order, 1 and 2. The span blocks summed over both must equal the
			// array size, for example two halves that add up to it.
			for (int i = 1; i < lds.length; i++) {
				MR_LD_CONFIG ld = ((SASLogicalDrive) lds[i]).getInformation().getldConfig();
				assertEquals(i, ld.getproperties().getldRef().gettargetId());
				assertEquals(1, ld.getparams().getPRL());
				assertEquals(2, ld.getparams().getnumDrives());
				assertEquals(array.getArrayRef(), ld.getspan()[0].getarrayRef());
				blocks += ld.getspan()[0].getnumBlocks();
			}
			assertEquals(array.getInformation().getsize(), blocks);
			ISASObject[] pds = adapter.getSASObjectsList((short) 4096);
			for (int i = 3; i < 5; i++) {
				assertEquals(MR_PD_INFO.ONLINE, ((SASPhysicalDrive) pds[i]).getState());
			}
			assertTrue(engine.getUnconfiguredPDList().isEmpty());
		} finally {
			// Logout runs in finally, so the session is released even when an assertion fails and
			// later tests can log in again.
			server.logout();
		}
	}
}

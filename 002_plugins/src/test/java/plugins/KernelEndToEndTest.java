/*
 * Runs the client kernel against the framework that FrameworkServerTest starts. The first test
 * walks the server information, plug-in list, login and both adapters, then the physical drive,
 * array and logical drive lists of the first adapter. It also fires the battery operations and
 * submits a configuration the controller rejects. The second test runs TestMain on empty standard
 * input and then checks that a fresh login still goes through. Both set the sign-in file property
 * before any login.
 */
package plugins;

import static org.junit.Assert.*;

import Framework.PluginManagers.PluginInfo;

import KernelExceptions.VKInvalidOperationException;
import KernelExceptions.VKOperationFailedException;

import RalviNex.ISASObject;
import RalviNex.LibraryAPI.StoreLib.MR_ARRAY;
import RalviNex.LibraryAPI.StoreLib.MR_BBU_PROPERTIES;
import RalviNex.LibraryAPI.StoreLib.MR_PD_INFO;
import RalviNex.LibraryAPI.StoreLib.pd_MR_ARRAY;
import RalviNex.Operations.OperationDetails;
import RalviNex.RalviNex;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.SASArray;
import RalviNex.SASLogical.SASLogicalDrive;
import RalviNex.SASPhysical.SASPhysicalDrive;
import RalviNex.SASServer;
import RalviNex.TestMain;

import Services.NetworkDataPacket;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.junit.Test;

/** The client kernel as TestMain uses it, against the framework with its plug-ins and the stand-ins. */
public class KernelEndToEndTest {

    @Test(timeout = 60000)
    public void listsServerAdaptersAndObjectsAndFiresOperations() throws Exception {
        FrameworkServerTest.startFramework();
        System.setProperty("signin.file", "../stubs/signin/users.txt");
        SASServer server = RalviNex.getInstance().queryServerList()[0];
        assertEquals(System.getProperty("os.name"), server.getInformation().OperatingSystemName());
        PluginInfo storelib = null;
        PluginInfo systemInfo = null;
        // Groups 1/2 and 0/4 identify the two plug-ins used below. Their WWNs append major.minor
        // to the framework's host:port address.
        PluginInfo[] plugins = server.getPluginList();
        for (int i = 0; i < plugins.length; i++) {
            if (plugins[i].getMajorGroup() == 1 && plugins[i].getMinorGroup() == 2) {
                storelib = plugins[i];
            } else if (plugins[i].getMajorGroup() == 0 && plugins[i].getMinorGroup() == 4) {
                systemInfo = plugins[i];
            }
        }
        assertEquals("127.0.0.1:" + System.getProperty("framework.port") + ":1.2", storelib.getWWN());
        try {
            // A four-byte zero command to the 0/4 plug-in must raise VKInvalidOperationException;
            // the empty catch is the expected path.
            server.processCommand(systemInfo.getWWN(), new NetworkDataPacket(new byte[4]));
            fail("SystemInfo command 0 accepted");
        } catch (VKInvalidOperationException e) {
        }

        server.login("Administrator", "PASSWORD_PLACEHOLDER", (byte) 1);
        try {
            SASAdapter[] adapters = server.getAdapterList();
            assertEquals(2, adapters.length);
            assertEquals(1, adapters[0].getAdapterType());
            assertEquals(2, adapters[1].getAdapterType());
            assertEquals("Stand-in IR RAID controller", new String(adapters[1].getInformation().getproductName()).trim());
            SASAdapter adapter = adapters[0];

            // The first adapter has five physical drives whose ids equal their list positions.
            // Exactly one is a hot spare, and its dedicated spare info names its own device id;
            // every other drive reports none.
            ISASObject[] pds = adapter.getSASObjectsList((short) 4096);
            assertEquals(5, pds.length);
            int spares = 0;
            for (int i = 0; i < pds.length; i++) {
                SASPhysicalDrive pd = (SASPhysicalDrive) pds[i];
                assertEquals(i, pd.getID());
                if (pd.getState() == MR_PD_INFO.HOT_SPARE) {
                    spares++;
                    assertEquals(i, pd.getDedicatedHotspareInfo().getref().getdeviceId());
                } else {
                    assertNull(pd.getDedicatedHotspareInfo());
                }
            }
            assertEquals(1, spares);

            ISASObject[] arrays = adapter.getSASObjectsList((short) 16384);
            assertTrue(arrays.length > 0);
            // Each array's drive list length matches its reported drive count, and its first drive
            // is online.
            for (int i = 0; i < arrays.length; i++) {
                SASArray array = (SASArray) arrays[i];
                SASPhysicalDrive[] drives = array.getPhysicalDriveList();
                assertEquals(array.getInformation().getnumDrives(), drives.length);
                assertEquals(MR_PD_INFO.ONLINE, drives[0].getState());
            }
            SASLogicalDrive ld = (SASLogicalDrive) adapter.getSASObjectsList((short) 8192)[0];
            assertEquals("LD 0", new String(ld.getInformation().getldConfig().getproperties().getname()).trim());

            // operation 1 reads the BBU properties, operation 2 writes them
            OperationDetails read = new OperationDetails(1, "", "", null);
            // The same OperationDetails is fired again, and each read refreshes its param. The
            // period is raised by 60, checked, then written back so later runs start from the
            // original value.
            adapter.fireOperation(read);
            MR_BBU_PROPERTIES bbu = (MR_BBU_PROPERTIES) read.getParam();
            int period = bbu.getautoLearnPeriod();
            bbu.setautoLearnPeriod(period + 60);
            adapter.fireOperation(new OperationDetails(2, "", "", bbu));
            adapter.fireOperation(read);
            assertEquals(period + 60, ((MR_BBU_PROPERTIES) read.getParam()).getautoLearnPeriod());
            bbu.setautoLearnPeriod(period);
            adapter.fireOperation(new OperationDetails(2, "", "", bbu));

            // a configuration the controller refuses: drive 0 is in an array already
            pd_MR_ARRAY[] pd = new pd_MR_ARRAY[32];
            // Thirty-two default slots with only slot 0 set to drive 0, giving a one-drive array
            // at reference 5.
            for (int i = 0; i < pd.length; i++) {
                pd[i] = new pd_MR_ARRAY();
            }
            pd[0] = new pd_MR_ARRAY((short) 0);
            try {
                // The rejection surfaces as VKOperationFailedException carrying error code 3.
                adapter.addConfiguration(new MR_ARRAY[] {new MR_ARRAY((short) 5, (char) 1, pd, 1000)}, null);
                fail("configuration accepted");
            } catch (VKOperationFailedException e) {
                assertEquals(3, e.GetErrorCode());
            }
        } finally {
            // Logout runs in finally so a failed assertion does not leave the session logged in
            // for the next test.
            server.logout();
        }
    }

    @Test(timeout = 60000)
    public void testMainLogsOutAndEndsAtTheEndOfItsInput() throws Exception {
        FrameworkServerTest.startFramework();
        System.setProperty("signin.file", "../stubs/signin/users.txt");
        InputStream in = System.in;
        // An empty stream gives TestMain end of input at once. The original System.in is restored
        // in finally.
        System.setIn(new ByteArrayInputStream(new byte[0]));
        try {
            TestMain.main(new String[0]);
        } finally {
            System.setIn(in);
        }
        // its full access was given back with the logout
        SASServer server = RalviNex.getInstance().queryServerList()[0];
        // This login going through is the check itself; the logout then releases the session
        // again.
        server.login("Administrator", "PASSWORD_PLACEHOLDER", (byte) 1);
        server.logout();
    }
}

/*
 * Lists a storage server's contents from the console and logs out when told to. The constructor
 * gets the kernel singleton, prints every server and its plug-ins, logs in to the first server,
 * and prints the first adapter's controller, physical-device, array and logical-drive data. It
 * then fires two operations. main builds the object, starts it as a thread whose run method
 * watches standard input, and spins until run sets the shared volatile finished flag. The server
 * that was logged in to is kept in m_sasserver so that run can log out of it. Two further methods
 * build raw passthrough packets, send them to a given server through a plug-in's WWN and print the
 * reply.
 */
package RalviNex;

import Framework.Network.VivaldiFrameworkProtocolErrorException;
import Framework.PluginManagers.PluginInfo;

import KernelExceptions.VKInvalidOperationException;
import KernelExceptions.VKOperationFailedException;

import RalviNex.LibraryAPI.StoreLib.MR_ARRAY;
import RalviNex.LibraryAPI.StoreLib.MR_CTRL_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_LD_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_PD_INFO;
import RalviNex.LibraryAPI.StoreLib.SimpleCommandPacket;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.SASArray;
import RalviNex.SASLogical.SASLogicalDrive;
import RalviNex.SASPhysical.SASPhysicalDevice;
import RalviNex.SASPhysical.SASPhysicalDrive;

import Services.CommonConstants;
import Services.KernelConstants;
import Services.NetworkDataPacket;
import Services.NetworkToJavaConverter;

import java.io.IOException;

/**
 * Logs in to a server, lists its adapter, physical devices, arrays and logical drives, then runs a
 * thread that logs out when a line or the end of input is read.
 */
public class TestMain extends Thread {

    /**
     * The constructor throws only if the server list is null or the listing loop fails. Failures
     * after login starts are caught inside it, so construction still completes and main still
     * starts the thread.
     */
    public TestMain() throws IOException,VKOperationFailedException,VKInvalidOperationException, VivaldiFrameworkProtocolErrorException {

        RalviNex skernel = RalviNex.getInstance();
        SASServer[] sserver = skernel.queryServerList();

        if(sserver == null)
            throw new VKOperationFailedException(-1);

        System.out.println("Number of servers found: " + sserver.length);

        // Prints the host details and the plug-in list for each server. Plug-in version and
        // description strings are trimmed before printing.
        for(int i=0; i <sserver.length; i++) {
            System.out.println("Server Number = " +i);
            System.out.println("Server = " + sserver[i].getSvrWWN());
            System.out.println("Server IP=" + sserver[i].getInformation().getIP());
            System.out.println("Server Name=" + sserver[i].getInformation().getHostName());
            System.out.println("Server OS Name=" +  sserver[i].getInformation().OperatingSystemName());
            System.out.println("Server OS Version=" +  sserver[i].getInformation().OperatingSystemVersion());
            System.out.println("Server OS Architechture=" +  sserver[i].getInformation().OperatingSystemArch());

            System.out.println("Information about plug-in...");
            PluginInfo[] pluglist = sserver[i].getPluginList();
            for(int j =0; j <pluglist.length; j++) {
                System.out.println("Plug-in " +j);
                System.out.println("Major Group =" + pluglist[j].getMajorGroup());
                System.out.println("Minor Group =" + pluglist[j].getMinorGroup());
                System.out.println("Version =" + pluglist[j].getVersion().trim());
                System.out.println("WWN =" + pluglist[j].getWWN());
                System.out.println("Description=" + pluglist[j].getDescription().trim());
                System.out.println("**********************************************");
            }
        }

        // Only server index 0 is used. A failed login goes straight to the catch blocks, before
        // m_sasserver is assigned.
        try {
        int serverNo = 0;
        sserver[serverNo].login("Administrator", "PASSWORD_PLACEHOLDER",(byte)1);
        // Stored only after login returns, so run logs out only of a server that accepted the
        // login.
        m_sasserver = sserver[serverNo];

        SASAdapter[] sasAdp = sserver[serverNo].getAdapterList();
        // Only the first adapter is queried. An empty adapter list throws
        // ArrayIndexOutOfBoundsException, which the generic catch at the end prints.
        MR_CTRL_INFO mr_ctrl_info = sasAdp[0].getInformation();

        System.out.println("Rebuild Rate = " + new Integer(mr_ctrl_info.getproperties().getrebuildRate()) );
        System.out.println("Product Name=" + new String(mr_ctrl_info.getproductName()).trim());
        // The host type is read, but its value is discarded.
        mr_ctrl_info.gethostInterface().getHostType();


        ISASObject[] sasObj = null;
        MR_PD_INFO pdInfo = null;
        // physical devices
        sasObj = sasAdp[0].getSASObjectsList(SASAdapter.PHYSICAL_DEVICES);

	for(int pd =0; pd <sasObj.length; pd++) {
            // The same list entry is cast to SASPhysicalDevice here and to SASPhysicalDrive in the
            // hot-spare lookup below.
            pdInfo = ((SASPhysicalDevice)sasObj[pd]).getInformation();
            System.out.println("*********************************");
            System.out.println("Device Number# " + ((SASPhysicalDevice)sasObj[pd]).getID());
            System.out.println("Device SCSI Type = " + new Integer(pdInfo.getscsiDevType()));
            // KernelConstants.BLK2MB converts each block count to megabytes before printing.
            System.out.println("CoercedSize = " + KernelConstants.BLK2MB(pdInfo.getcoercedSize()) + "MB");
            System.out.println("Non CoercedSize = " + KernelConstants.BLK2MB(pdInfo.getnonCoercedSize()) + "MB");
            System.out.println("Raw Size = " + KernelConstants.BLK2MB(pdInfo.getrawSize()) + "MB");
            System.out.println("Device Id = " + new Integer(pdInfo.getref().getdeviceId()));
            System.out.println("Port = " + new Integer(pdInfo.getconnectedAdapterPort()));
            System.out.println("Speed = " + new Integer(pdInfo.getdeviceSpeed()));
            System.out.println("Slot Number = " + new Integer(pdInfo.getslotNumber()));
            System.out.println("Predictive Failure Count = " + pdInfo.getpredFailCount());

            long[] sasaddr = pdInfo.getpathInfo().getsasAddr();
            for(int addrCnt = 0; addrCnt < sasaddr.length; addrCnt++) {
                // Each SAS address is printed in hexadecimal by Long.toHexString, with no leading
                // zeros and no prefix.
                System.out.println("SAS Address " + addrCnt + " = " + Long.toHexString(sasaddr[addrCnt]));
            }

            System.out.println("Device protocol Type = " + pdInfo.getstate().getpdType().getintf());

            // The hot-spare result is discarded. Any exception, including a failed cast, is
            // printed here and the loop moves on to the next device.
            try{
            ((SASPhysicalDrive)sasObj[pd]).getDedicatedHotspareInfo();
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }

        // arrays
        sasObj = sasAdp[0].getSASObjectsList(SASAdapter.ARRAYS);
	System.out.println("Number of Arrays = " + sasObj.length);
        MR_ARRAY aryInfo = null;
	for(int ary =0; ary <sasObj.length; ary++) {
            aryInfo = ((SASArray)sasObj[ary]).getInformation();
            System.out.println("Array ID=" + sasObj[ary].getID());
            System.out.println("Number of Drives in the Array = " + new Integer(aryInfo.getnumDrives()));
            System.out.println("Smallest Drive size = " + KernelConstants.BLK2MB(aryInfo.getsize())+"MB");
            // Prints the raw size of each member drive in turn, in the array's own drive order.
            SASPhysicalDrive[] spd = ((SASArray)sasObj[ary]).getPhysicalDriveList();
            for(int pd=0; pd < spd.length; pd++) {
                System.out.println("Raw Size = " + KernelConstants.BLK2MB(spd[pd].getInformation().getrawSize())+"MB");
            }
            
        }
        
        // logical drives
        sasObj = sasAdp[0].getSASObjectsList(SASAdapter.LOGICAL_DRIVES);
        System.out.println("Number of Logical Drives = " + sasObj.length);
        MR_LD_INFO ldInfo = null;
	for(int ld =0; ld <sasObj.length; ld++) {
            ldInfo = ((SASLogicalDrive)sasObj[ld]).getInformation();
            System.out.println("Logical Drive ID=" + sasObj[ld].getID());
            // The name bytes become a String in the platform default charset. They are trimmed so
            // trailing padding does not print.
            System.out.println("Name = " + new String(ldInfo.getldConfig().getproperties().getname()).trim());
            System.out.println("Size = " + KernelConstants.BLK2MB(ldInfo.getsize())+"MB");
            System.out.println("Number of span=" + new Integer(ldInfo.getldConfig().getparams().getspanDepth()));
            System.out.println("Primary RAID Level=" + new Integer(ldInfo.getldConfig().getparams().getPRL()));
            System.out.println("************************");
        }

        // The order matters here. Operation 1 runs first, and the param it leaves in oDetail is
        // passed into operation 2.
        OperationDetails oDetail = new OperationDetails(1,"","",null);
        sasAdp[0].fireOperation(oDetail);

        oDetail = new OperationDetails(2,"","",oDetail.getParam());
        sasAdp[0].fireOperation(oDetail);

        }
        catch (VKOperationFailedException e) {
            // The three login codes get a message; any other code prints the code and a stack
            // trace.
            switch(e.GetErrorCode()) {
                case SASServer.NO_ADMIN_RIGHTS:
                    System.out.println("User doesn't have ADMIN rights");
                    break;
                case SASServer.FULL_ACCESS_DENIED:
                    System.out.println("Full Access denied, Current user=" + e.GetObject());
                    break;
                case SASServer.INVALID_USER_OR_PASSWORD:
                    System.out.println("Invalid username/password entered.");
                    break;
                default:
                    System.out.println("VKOperationFailedException -> Default Code=" + e.GetErrorCode());
                    e.printStackTrace();

            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a 32-byte DCMD header and wraps it in a passthrough packet. It sends the packet and
     * parses the 2048 bytes after the command bytes as controller info. For example, if
     * getByteArray returns 40 bytes, the packet is 2088 bytes and the reply is read from indexes
     * 40 to 2087.
     */
    public void testDCMDPassthruGetCTRLInfo(SASServer serv,PluginInfo storelibPlugin) {
         final int bufSize = 0x800;
            byte testbuf[] = new byte[32];

            //Prepare the test DCMD packet.
            NetworkToJavaConverter.intToByteArray(bufSize,testbuf,0);
            // The header layout is bufSize at offset 0, the controller-info opcode at 4, zero at 8
            // and 0x02 at byte 12. The rest of the 32 bytes stay zero.
            NetworkToJavaConverter.intToByteArray(CommonConstants.SL_DCMD_OPCODE_CTRL_INFO,testbuf,4);
            NetworkToJavaConverter.intToByteArray(0,testbuf,8);
            testbuf[12] = 0x02;


            // The length argument of 32 matches testbuf, so the whole header is carried.
            SimpleCommandPacket cmdPacket = new SimpleCommandPacket(CommonConstants.SL_CMD_TYPE_PASSTHRU,CommonConstants.SL_DCMD_PASSTHRU,0,32,testbuf);
            byte buf[] = cmdPacket.getByteArray();
            // The packet is sized to the command bytes plus bufSize (2048) so the reply has room
            // after them; the reply is read back below from offset buf.length.
            byte originalBuf[] = new byte[buf.length + bufSize];
            System.arraycopy(buf,0,originalBuf,0,buf.length);

            NetworkDataPacket nwdp = new NetworkDataPacket(originalBuf);

            // An error from the call is printed and ends the test: there is no reply to parse.
            try {
                serv.processCommand(storelibPlugin.getWWN(), nwdp);
            }
            catch (VKInvalidOperationException vkiox) {
                vkiox.printStackTrace();
                return;
            }
            catch(VivaldiFrameworkProtocolErrorException vfpee) {
                vfpee.printStackTrace();
                return;
            }
            catch (IOException iox) {
                iox.printStackTrace();
                return;
            }

            // The reply is taken from the same NetworkDataPacket after processCommand returns. The
            // reply is expected to be written in place.
            byte[] retbuf = nwdp.getDataBuffer();
            byte[] ctrlBuf = new byte[bufSize];
            // If the returned buffer is shorter than buf.length + 2048, this copy throws
            // IndexOutOfBoundsException, which is not caught here.
            System.arraycopy(retbuf,buf.length,ctrlBuf,0,ctrlBuf.length);

            // Parsing starts at offset 0 of the copy, because the copy has already stripped the
            // command bytes.
            MR_CTRL_INFO tmpInfo = new MR_CTRL_INFO(ctrlBuf,0);
           System.out.println("Rebuild Rate = " + new Integer(tmpInfo.getproperties().getrebuildRate()) );
            System.out.println("Product Name=" + new String(tmpInfo.getproductName()).trim());

    }

    /**
     * Fills a 160-byte DCDB buffer at fixed offsets and sends it with no added reply room. It then
     * prints the returned bytes from index 108 onward in hexadecimal.
     */
    public void testDCDBPassthruInquiry(SASServer serv,PluginInfo storelibPlugin) {
         byte[] testbuf = new byte[160];

            //Prepare the test DCDB packet.
            NetworkToJavaConverter.shortTobyteArray((short)0x03,testbuf,0);
            testbuf[2] = 1;
            testbuf[3] = 0;
            testbuf[4] = 0x03;
            NetworkToJavaConverter.shortTobyteArray((short)60, testbuf, 8);
            testbuf[11] = 6;
            testbuf[12] = 18;
            testbuf[16] = 96;

            final int ENCLOSURE_POLL_DATA_BUFFER_SIZE = 96;
            // The value 96 is written twice: once as the single byte at index 16, and once as an
            // int at offset 60 (56 + 4).
            NetworkToJavaConverter.intToByteArray(ENCLOSURE_POLL_DATA_BUFFER_SIZE,testbuf, 56+4);


            SimpleCommandPacket cmdPacket = new SimpleCommandPacket(CommonConstants.SL_CMD_TYPE_PASSTHRU,CommonConstants.SL_DCDB_PASSTHRU,0,testbuf.length,testbuf);
            byte sendCmdRef[] = new byte[8];
            // The short written at offset 0 is copied into the first two bytes of the 8-byte
            // command reference. The other six bytes stay zero.
            System.arraycopy(testbuf,0,sendCmdRef,0,2);
            cmdPacket.setCmdRef(sendCmdRef);

            byte buf[] = cmdPacket.getByteArray();
            // Unlike the DCMD test, the buffer is only as long as the command, so any reply must
            // fit inside these bytes.
            byte originalBuf[] = new byte[buf.length];
            System.arraycopy(buf,0,originalBuf,0,buf.length);

            NetworkDataPacket nwdp = new NetworkDataPacket(originalBuf);

            try {
                serv.processCommand(storelibPlugin.getWWN(), nwdp);
            }
            catch (VKInvalidOperationException vkiox) {
                vkiox.printStackTrace();
                return;
            }
            catch(VivaldiFrameworkProtocolErrorException vfpee) {
                vfpee.printStackTrace();
                return;
            }
            catch (IOException iox) {
                iox.printStackTrace();
                return;
            }

            System.out.println("Hex dump:");
            buf = nwdp.getDataBuffer();
            // If the buffer holds 108 bytes or fewer, nothing is printed. Bytes of 0x80 or more
            // are sign-extended by Integer.toHexString, so they print as eight digits, such as
            // ffffff80.
            for(int i=108; i <buf.length; i++) {
                System.out.print(Integer.toHexString(buf[i]) + " ");
            }
    }

    /**
     * Runs on its own thread after main calls start. It keeps reading standard input while main
     * spins.
     */
    public void run() {
        try {
            // The loop is left only by an exception, thrown once a line or the end of input is read;
            // the handler then logs out and sets finished, which main polls.
            while(true) {
                // Reads one byte at a time and blocks until input arrives. Any other character is
                // skipped.
                int c = System.in.read();
                if (c == '\n' || c == -1) throw new IOException("Input ended");
            }
        }
        catch (Exception e) {
            System.out.println("Execution Ended");
            try {
                // Errors from logout are ignored. If login never succeeded, m_sasserver is null,
                // and the resulting NullPointerException is also ignored here.
                m_sasserver.logout();
            }
            catch(Exception e1) {
            }
            // Set only after logout has returned or failed, so main exits after the logout
            // attempt.
            finished = true;
            return;
        }
    }

    /**
     * Volatile so that main's spin loop sees the write made on the run thread.
     */
    static volatile boolean finished = false;
    private SASServer m_sasserver;

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        // If the constructor throws, the thread is never started, and main prints the trace and
        // returns.
        try {
            TestMain testmain = new TestMain();
            // After start, main busy-waits on finished until run sets it.
            testmain.start();

            while (!finished);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

}

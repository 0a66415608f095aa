/*
 * Talks to one controller through a storelib plug-in on a SASServer. Each request builds a
 * SimpleCommandPacket, and sendCommand passes its bytes through the server, checks the int status
 * at the head of the reply and hands back the reply, whose payload callers parse from DATA.
 * Listing objects takes two steps: a list command returns a count followed by fixed-width
 * references, and then one info command per reference is built by command(), which puts that
 * reference into cmdRef. Arrays are linked to the SASPhysicalDrive objects read in the same call
 * by matching device ids. Only ctrlInfo is kept between calls.
 */
package RalviNex.SASAdapter;

import Framework.Network.VivaldiFrameworkProtocolErrorException;

import KernelExceptions.VKInvalidOperationException;
import KernelExceptions.VKObjectNotPresentException;
import KernelExceptions.VKOperationFailedException;

import RalviNex.ISASObject;
import RalviNex.LibraryAPI.StoreLib.MR_ARRAY;
import RalviNex.LibraryAPI.StoreLib.MR_BBU_PROPERTIES;
import RalviNex.LibraryAPI.StoreLib.MR_CTRL_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_LD_CONFIG;
import RalviNex.LibraryAPI.StoreLib.MR_LD_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_LD_REF;
import RalviNex.LibraryAPI.StoreLib.MR_MFC_DEFAULTS;
import RalviNex.LibraryAPI.StoreLib.MR_PD_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_PD_REF;
import RalviNex.LibraryAPI.StoreLib.SL_ARRAY_INFO_T;
import RalviNex.LibraryAPI.StoreLib.SimpleCommandPacket;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASLogical.SASArray;
import RalviNex.SASLogical.SASLogicalDrive;
import RalviNex.SASPhysical.SASPhysicalDrive;
import RalviNex.SASServer;

import Services.CommonConstants;
import Services.NetworkDataPacket;
import Services.NetworkToJavaConverter;

import java.io.IOException;
import java.util.ArrayList;

/**
 * One controller, reached through the storelib plug-in that owns it. Its objects are read from the
 * controller on each request.
 */
public class SASAdapter implements CommonConstants {

    /* object kinds of getSASObjectsList / getSASObjectsArrayList */
    public static final short PHYSICAL_DEVICES = 4096;
    public static final short LOGICAL_DRIVES = 8192;
    public static final short ARRAYS = 16384;

    /* operations of fireOperation */
    public static final int OP_READ_BBU_PROPERTIES = 1;
    public static final int OP_WRITE_BBU_PROPERTIES = 2;

    /* data sizes of the storelib commands */
    private static final int CTRL_INFO_SIZE = 2048;
    private static final int MFC_DEFAULTS_SIZE = 8;
    private static final int BBU_PROPERTIES_SIZE = 32;
    /**
     * Used for both the drive list and the logical drive list: a 4-byte count followed by 4-byte
     * references, so (260 - 4) / 4 = 64 entries fit.
     */
    private static final int OBJECT_LIST_SIZE = 260;
    private static final int PD_INFO_SIZE = 80;
    /**
     * A 4-byte count followed by 2-byte array references: (68 - 4) / 2 = 32 arrays fit.
     */
    private static final int ARRAY_LIST_SIZE = 68;
    private static final int ARRAY_INFO_SIZE = 2368;
    private static final int LD_INFO_SIZE = 384;
    /**
     * ARRAY_SIZE and LD_CONFIG_SIZE are the slot widths in the addConfiguration buffer; arraycopy
     * copies exactly this many bytes, so a getByteArray result shorter than the slot throws there.
     */
    private static final int ARRAY_SIZE = 288;
    private static final int LD_CONFIG_SIZE = 256;
    /**
     * Offset of the reply payload just after the command header; every reply parse in this class
     * starts here.
     */
    private static final int DATA = SimpleCommandPacket.HEADER_SIZE;

    private final SASServer server;
    private final String pluginWWN;
    private final int ctrlId;
    private final int adapterType;
    /**
     * Cache of the controller information, replaced on each successful read.
     */
    private MR_CTRL_INFO ctrlInfo;

    public SASAdapter(SASServer server, String pluginWWN, int ctrlId, int adapterType)
        throws VKOperationFailedException {
        this.server = server;
        this.pluginWWN = pluginWWN;
        this.ctrlId = ctrlId;
        this.adapterType = adapterType;
        // Reading the information here makes a controller that cannot be read fail construction,
        // so every adapter starts with a non-null ctrlInfo.
        ctrlInfo = readInformation();
    }

    /**
     * @return 2 for a controller of the IR plug-in (1/3), 1 otherwise
     */
    public int getAdapterType() {
        return adapterType;
    }

    /**
     * @return the controller's information as read now, or as read last if it cannot be read now
     */
    public MR_CTRL_INFO getInformation() {
        try {
            // A failed read is ignored, so the last good value is returned; because of the
            // constructor it is never null.
            ctrlInfo = readInformation();
        }
        catch (VKOperationFailedException e) {
        }
        return ctrlInfo;
    }

    private MR_CTRL_INFO readInformation() throws VKOperationFailedException {
        byte[] reply = sendCommand(new SimpleCommandPacket(SL_CMD_TYPE_CTRL, SL_GET_CTRL_INFO, ctrlId, CTRL_INFO_SIZE));
        return new MR_CTRL_INFO(reply, DATA);
    }

    public MR_MFC_DEFAULTS getMFCDefaults() throws VKOperationFailedException {
        byte[] reply = sendCommand(new SimpleCommandPacket(SL_CMD_TYPE_CTRL, SL_GET_MFC_DEFAULTS, ctrlId, MFC_DEFAULTS_SIZE));
        return new MR_MFC_DEFAULTS(reply, DATA);
    }

    public ISASObject[] getSASObjectsList(short type) throws VKObjectNotPresentException {
        ArrayList objects = getSASObjectsArrayList(type);
        return (ISASObject[]) objects.toArray(new ISASObject[objects.size()]);
    }

    /**
     * @param type PHYSICAL_DEVICES (SASPhysicalDrive), LOGICAL_DRIVES (SASLogicalDrive), ARRAYS
     * (SASArray)
     * @return the objects of that kind, an empty list if there is none
     * @throws VKObjectNotPresentException unknown kind, or the controller cannot be read
     */
    public ArrayList getSASObjectsArrayList(short type) throws VKObjectNotPresentException {
        try {
            switch (type) {
                case PHYSICAL_DEVICES:
                    return readPhysicalDrives();
                case LOGICAL_DRIVES:
                    return readLogicalDrives();
                case ARRAYS:
                    return readArrays();
                default:
                    // This exception is not caught by the catch below, so an unknown kind reaches
                    // the caller unwrapped.
                    throw new VKObjectNotPresentException("No objects of kind " + type);
            }
        }
        catch (VKOperationFailedException e) {
            // Any command failure during the read becomes "not present", and the storelib failure
            // is kept as its cause.
            VKObjectNotPresentException ex = new VKObjectNotPresentException("Objects of kind " + type + " cannot be read");
            ex.initCause(e);
            throw ex;
        }
    }

    /* the disks of the controller (other devices are left out) */
    private ArrayList readPhysicalDrives() throws VKOperationFailedException {
        byte[] list = sendCommand(new SimpleCommandPacket(SL_CMD_TYPE_PD, SL_GET_PD_LIST, ctrlId, OBJECT_LIST_SIZE));
        int count = NetworkToJavaConverter.byteArrayToInt(list, DATA);
        ArrayList drives = new ArrayList();
        for (int i = 0; i < count; i++) {
            // Reference i sits at DATA + 4 + 4*i; for example the third drive (i = 2) is at DATA +
            // 12.
            MR_PD_REF ref = new MR_PD_REF(list, DATA + 4 + 4 * i);
            // Each listed device costs one more round trip to read its full information.
            byte[] reply = sendCommand(command(SL_CMD_TYPE_PD, SL_GET_PD_INFO, PD_INFO_SIZE, ref.getdeviceId()));
            MR_PD_INFO info = new MR_PD_INFO(reply, DATA);
            // Only devices whose SCSI type is 0 become drives; all other devices are dropped from
            // the list.
            if (info.getscsiDevType() == 0) {
                drives.add(new SASPhysicalDrive(this, info));
            }
        }
        return drives;
    }

    private ArrayList readArrays() throws VKOperationFailedException {
        // The disks are read first so array members can be matched to drive objects; this repeats
        // the full drive read on every array listing.
        ArrayList drives = readPhysicalDrives();
        byte[] list = sendCommand(new SimpleCommandPacket(SL_CMD_TYPE_CONFIG, SL_GET_ARRAY_LIST, ctrlId, ARRAY_LIST_SIZE));
        int count = NetworkToJavaConverter.byteArrayToInt(list, DATA);
        ArrayList arrays = new ArrayList();
        for (int i = 0; i < count; i++) {
            // Array references are 2-byte shorts, so entry i is at DATA + 4 + 2*i.
            short arrayRef = NetworkToJavaConverter.byteArrayToShort(list, DATA + 4 + 2 * i);
            byte[] reply = sendCommand(command(SL_CMD_TYPE_CONFIG, SL_GET_ARRAY_INFO, ARRAY_INFO_SIZE, arrayRef));
            SL_ARRAY_INFO_T info = new SL_ARRAY_INFO_T(reply, DATA);
            MR_ARRAY array = info.getarray();
            ArrayList arrayDrives = new ArrayList();
            // Only the first numDrives entries of pd are in use. A device id that matches no
            // listed disk adds nothing, so the array can hold fewer drives than numDrives.
            for (int k = 0; k < array.getnumDrives(); k++) {
                short deviceId = array.getpd()[k].getref().getdeviceId();
                for (int d = 0; d < drives.size(); d++) {
                    if (((SASPhysicalDrive) drives.get(d)).getID() == deviceId) {
                        arrayDrives.add(drives.get(d));
                    }
                }
            }
            arrays.add(new SASArray(info,
                    (SASPhysicalDrive[]) arrayDrives.toArray(new SASPhysicalDrive[arrayDrives.size()])));
        }
        return arrays;
    }

    private ArrayList readLogicalDrives() throws VKOperationFailedException {
        byte[] list = sendCommand(new SimpleCommandPacket(SL_CMD_TYPE_LD, SL_GET_LD_LIST, ctrlId, OBJECT_LIST_SIZE));
        int count = NetworkToJavaConverter.byteArrayToInt(list, DATA);
        ArrayList lds = new ArrayList();
        for (int i = 0; i < count; i++) {
            MR_LD_REF ref = new MR_LD_REF(list, DATA + 4 + 4 * i);
            // The target id is cast to short because command() places a 2-byte reference in
            // cmdRef.
            byte[] reply = sendCommand(command(SL_CMD_TYPE_LD, SL_GET_LD_INFO, LD_INFO_SIZE, (short) ref.gettargetId()));
            lds.add(new SASLogicalDrive(new MR_LD_INFO(reply, DATA)));
        }
        return lds;
    }

    /**
     * Operation 1 reads the battery backup unit's properties into the details' param
     * (MR_BBU_PROPERTIES); operation 2 writes its param (MR_BBU_PROPERTIES) to the controller.
     */
    public void fireOperation(OperationDetails details) throws VKOperationFailedException, VKInvalidOperationException {
        switch (details.getOperationID()) {
            case OP_READ_BBU_PROPERTIES:
                byte[] reply = sendCommand(new SimpleCommandPacket(SL_CMD_TYPE_CTRL, SL_GET_BBU_PROPERTIES, ctrlId,
                        BBU_PROPERTIES_SIZE));
                // The read result replaces whatever the caller passed in as the parameter.
                details.setParam(new MR_BBU_PROPERTIES(reply, DATA));
                break;
            case OP_WRITE_BBU_PROPERTIES:
                // The parameter must be an MR_BBU_PROPERTIES; any other type fails the cast, and
                // null fails on the call.
                byte[] data = ((MR_BBU_PROPERTIES) details.getParam()).getByteArray();
                sendCommand(new SimpleCommandPacket(SL_CMD_TYPE_CTRL, SL_SET_BBU_PROPERTIES, ctrlId, data.length, data));
                break;
            default:
                throw new VKInvalidOperationException("Unknown operation " + details.getOperationID());
        }
    }

    /**
     * Adds the arrays and logical drives to the controller's configuration (ADD_CONFIG).
     */
    public void addConfiguration(MR_ARRAY[] arrays, MR_LD_CONFIG[] lds) throws VKOperationFailedException {
        // A null array is treated the same as an empty one, so its count is written as 0.
        int arrayCount = arrays == null ? 0 : arrays.length;
        int ldCount = lds == null ? 0 : lds.length;
        // int arrayCount @0, int ldCount @4, 8 reserved, the arrays, then the logical drives
        byte[] data = new byte[16 + arrayCount * ARRAY_SIZE + ldCount * LD_CONFIG_SIZE];
        NetworkToJavaConverter.intToByteArray(arrayCount, data, 0);
        NetworkToJavaConverter.intToByteArray(ldCount, data, 4);
        int offset = 16;
        // offset is not reset between the two loops, so the logical drives follow directly after
        // the last array.
        for (int i = 0; i < arrayCount; i++, offset += ARRAY_SIZE) {
            System.arraycopy(arrays[i].getByteArray(), 0, data, offset, ARRAY_SIZE);
        }
        for (int i = 0; i < ldCount; i++, offset += LD_CONFIG_SIZE) {
            System.arraycopy(lds[i].getByteArray(), 0, data, offset, LD_CONFIG_SIZE);
        }
        sendCommand(new SimpleCommandPacket(SL_CMD_TYPE_CONFIG, SL_ADD_CONFIG, ctrlId, data.length, data));
    }

    /**
     * Builds a command about one object (device id, array ref or target id in cmdRef).
     */
    public SimpleCommandPacket command(byte cmdType, byte cmd, int dataSize, short objectRef) {
        SimpleCommandPacket packet = new SimpleCommandPacket(cmdType, cmd, ctrlId, dataSize);
        // The reference takes the first 2 bytes of the 8-byte cmdRef; the other 6 stay zero.
        byte[] cmdRef = new byte[8];
        NetworkToJavaConverter.shortTobyteArray(objectRef, cmdRef, 0);
        packet.setCmdRef(cmdRef);
        return packet;
    }

    /**
     * Sends a storelib command to the controller's plug-in.
     *
     * @return the reply: the command with its status at 0 and the reply data at 44
     * @throws VKOperationFailedException the storelib status (non-zero) as the code, or -1 if the
     * command could not be delivered
     */
    public byte[] sendCommand(SimpleCommandPacket command) throws VKOperationFailedException {
        NetworkDataPacket packet = new NetworkDataPacket(command.getByteArray());
        try {
            // When processCommand returns normally, the packet's buffer holds the plug-in's reply
            // in place of the command.
            server.processCommand(pluginWWN, packet);
        }
        catch (VKInvalidOperationException e) {
            // All three delivery failures map to code -1 with the cause kept, so callers catch
            // only VKOperationFailedException.
            throw notDelivered(e);
        }
        catch (VivaldiFrameworkProtocolErrorException e) {
            throw notDelivered(e);
        }
        catch (IOException e) {
            throw notDelivered(e);
        }
        byte[] reply = packet.getDataBuffer();
        // The storelib status is the first int of the reply, and 0 means success; the reply is
        // returned whole, header included.
        int status = NetworkToJavaConverter.byteArrayToInt(reply);
        if (status != 0) {
            throw new VKOperationFailedException(status);
        }
        return reply;
    }

    private static VKOperationFailedException notDelivered(Exception cause) {
        // The -1 code separates a transport or framework failure from a non-zero status sent back
        // by the controller.
        VKOperationFailedException e = new VKOperationFailedException(-1);
        e.initCause(cause);
        return e;
    }
}

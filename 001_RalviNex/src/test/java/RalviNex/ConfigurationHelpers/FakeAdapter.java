/*
 * Stands in for a SASAdapter by building controller information, drives, one array and one logical
 * drive as byte structures in memory, then answering the adapter calls from them. The five
 * constructor values set the controller type and the limits the engine reads. addConfiguration
 * records what is written instead of sending it, and sendCommand hands each packet back unchanged.
 */
package RalviNex.ConfigurationHelpers;

import RalviNex.LibraryAPI.StoreLib.MR_ARRAY;
import RalviNex.LibraryAPI.StoreLib.MR_CTRL_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_LD_CONFIG;
import RalviNex.LibraryAPI.StoreLib.MR_LD_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_MFC_DEFAULTS;
import RalviNex.LibraryAPI.StoreLib.MR_PD_INFO;
import RalviNex.LibraryAPI.StoreLib.SL_ARRAY_INFO_T;
import RalviNex.LibraryAPI.StoreLib.SimpleCommandPacket;
import RalviNex.LibraryAPI.StoreLib.pd_MR_ARRAY;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.SASArray;
import RalviNex.SASLogical.SASLogicalDrive;
import RalviNex.SASPhysical.SASPhysicalDrive;

import Services.NetworkToJavaConverter;

import java.util.ArrayList;

/**
 * An adapter whose controller is kept here: drives 0 and 1 form array 0 holding logical drive 0,
 * drive 2 is a hot spare, the others are unconfigured; drive i has 1000 + 100 i MB. What the
 * engine writes is kept in sentArrays / sentLds.
 */
public class FakeAdapter extends SASAdapter {

    /**
     * The block count the tests treat as one megabyte; all drive, array and span sizes are
     * multiples of it.
     */
    public static final long MB = 2048;
    final byte[] ctrl = new byte[2048];
    final ArrayList pds = new ArrayList();
    final ArrayList arrays = new ArrayList();
    final ArrayList lds = new ArrayList();
    public MR_ARRAY[] sentArrays;
    public MR_LD_CONFIG[] sentLds;

    public FakeAdapter(int type, int maxLDs, int maxArrays, int maxArms, int drives) throws Exception {
        super(null, null, 0, type);
        // The limits go at fixed offsets of the controller-information bytes that getInformation
        // decodes; all other bytes stay zero.
        ctrl[120] = (byte) maxArms;
        ctrl[121] = 4;
        ctrl[122] = 11;
        NetworkToJavaConverter.shortTobyteArray((short) maxArrays, ctrl, 124);
        NetworkToJavaConverter.shortTobyteArray((short) maxLDs, ctrl, 126);
        // Each drive record is 80 bytes: device id at 0, state at 8 (online for drives 0 and 1,
        // hot spare for 2, zero otherwise) and size in blocks at 72.
        for (int i = 0; i < drives; i++) {
            byte[] pd = new byte[80];
            NetworkToJavaConverter.shortTobyteArray((short) i, pd, 0);
            pd[8] = (byte) (i < 2 ? MR_PD_INFO.ONLINE : i == 2 ? MR_PD_INFO.HOT_SPARE : 0);
            NetworkToJavaConverter.LongToByteArray(MB * (1000 + 100 * i), pd, 72);
            pds.add(new SASPhysicalDrive(this, new MR_PD_INFO(pd, 0)));
        }
        pd_MR_ARRAY[] refs = new pd_MR_ARRAY[32];
        for (int i = 0; i < refs.length; i++) {
            // Of the 32 entries, only the first two name drives 0 and 1; the rest carry device id
            // 0.
            refs[i] = new pd_MR_ARRAY((short) (i < 2 ? i : 0));
        }
        SL_ARRAY_INFO_T array = new SL_ARRAY_INFO_T(new MR_ARRAY((short) 0, (char) 2, refs, MB * 1000));
        // Array 0 has no free regions and counts one logical drive.
        array.setfreeCount(0);
        array.setldCount(1);
        arrays.add(new SASArray(array, new SASPhysicalDrive[]{(SASPhysicalDrive) pds.get(0), (SASPhysicalDrive) pds.get(1)}));
        lds.add(new SASLogicalDrive(new MR_LD_INFO(new byte[384], 0)));
    }

    /** the constructor's read of the controller information: all zero */
    public byte[] sendCommand(SimpleCommandPacket command) {
        return command.getByteArray();
    }

    public MR_CTRL_INFO getInformation() {
        return new MR_CTRL_INFO(ctrl, 0);
    }

    public MR_MFC_DEFAULTS getMFCDefaults() {
        return new MR_MFC_DEFAULTS();
    }

    public ArrayList getSASObjectsArrayList(short type) {
        // Type 4096 selects drives, 8192 logical drives, and anything else arrays; a copy is
        // returned, so callers cannot change the fake's lists.
        return new ArrayList(type == 4096 ? pds : type == 8192 ? lds : arrays);
    }

    public void addConfiguration(MR_ARRAY[] arrays, MR_LD_CONFIG[] lds) {
        sentArrays = arrays;
        sentLds = lds;
    }
}

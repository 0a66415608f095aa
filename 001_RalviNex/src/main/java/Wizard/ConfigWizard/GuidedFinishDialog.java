/*
 * Third step of a guided virtual disk wizard. It shows one VolumeParamPanel for each RAID level
 * and size suggestion from the assisted engine, plus one shared set of combo boxes for stripe
 * size, read, write, IO, access and disk cache policy, and init state. The constructor builds all
 * of this in refresh and then shows it. next checks the requested count against the adapter limit,
 * asks the engine to create the drives, copies the combo flags into every newly created LDData and
 * opens FinishWizardDialog. back calls engine.deleteEveryThing and reopens GuidedConfigDialog;
 * goToStep sends the step bar to these or to mode selection.
 */
package Wizard.ConfigWizard;

import GUI.MainFrame;
import GUI.VivaldiStartupDialog;

import RalviNex.ConfigurationHelpers.AssistedConfigEngine;
import RalviNex.ConfigurationHelpers.AssistedConfigRAIDLevelAndSizeInfo;
import RalviNex.ConfigurationHelpers.ConfigEngine;
import RalviNex.ConfigurationHelpers.LDData;
import RalviNex.ConfigurationHelpers.RAIDParameters;
import RalviNex.SASAdapter.SASAdapter;

import Utils.CustomMsgBox;
import Utils.GUIUtils;
import Utils.Resource;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Works only with an AssistedConfigEngine, because both the suggestions and drive creation come
 * from that engine.
 */
public class GuidedFinishDialog extends BaseConfigWizardDialog {

    /**
     * Same object as the inherited engine, cast once so the assisted calls need no cast each time.
     */
    private AssistedConfigEngine assistedEngine;
    /**
     * Starts empty so that next sums zero drives and stops with a message when refresh built no
     * panels.
     */
    private VolumeParamPanel[] volumePanels = new VolumeParamPanel[0];
    /**
     * Each policy combo holds GUIData items, and an item's flag is the byte later written into
     * every new LDData.
     */
    private JComboBox stripeSize;
    private JComboBox readPolicy;
    private JComboBox writePolicy;
    private JComboBox cachePolicy;
    private JComboBox diskCachePolicy;
    private JComboBox accessPolicy;
    private JComboBox initState;

    /** Creates the main dialog */
    public GuidedFinishDialog(ConfigEngine eng) {
        super(eng);
        // Throws ClassCastException here if the engine passed in is not an AssistedConfigEngine.
        assistedEngine = (AssistedConfigEngine) eng;

        //Main Layout
        centerPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        // Content must be built before show, or the dialog would appear without panels or combos.
        refresh();
        show();
    }


    public void back() {

        // The dialog is disposed before cleanup, so a failed delete only prints a trace and
        // navigation still goes back.
        dispose();
        try {
            engine.deleteEveryThing();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // A fresh GuidedConfigDialog starts again from the same engine.
        new GuidedConfigDialog((ConfigEngine) engine);

    }

    public void next() {

        // Sums the number of virtual disks asked for on every suggestion panel.
        int totalNumberOfLDs = 0;
        for (int i = 0; i < volumePanels.length; i++) {

            totalNumberOfLDs += volumePanels[i].getLDNumber();


        }
        // Zero or a negative total blocks creation before the engine is touched.
        if (totalNumberOfLDs <= 0) {

            new CustomMsgBox(this, Resource.getString("MSG_LD_ZERO",
                    "Total Number of Virtual Disks" +
                            " must be greater than 0 !"));

            return;
        }

        // Counts the virtual disks already on the adapter; if that lookup fails the count stays 0,
        // so only new drives are checked against the limit.
        int oldLDnum = 0;
        try {
            oldLDnum = engine.getCurrentAdapter().getSASObjectsArrayList(SASAdapter.LOGICAL_DRIVES).size();
        } catch (Exception ex) {
            oldLDnum = 0;
            ex.printStackTrace();
        }

        // Existing, already created and requested drives together must stay within the adapter
        // maximum; for example, with a maximum of 64, 60 existing, 2 created and 3 requested, 65
        // is over the limit and nothing is created.
        if (engine.getNewlyCreatedLDs().size() + totalNumberOfLDs +
                oldLDnum > assistedEngine.getCurrentAdapter().getInformation().getmaxLDs()) {

            new CustomMsgBox(this,
                    Resource.getString("MSG_MAXLDNUM_EXCEEDED", "Total number of Virtual Disks" +
                            " must not exceed ") +
                            assistedEngine.getCurrentAdapter().getInformation().getmaxLDs());

            return;
        }

        //-----------VALID--------------------------------

        for (int i = 0; i < volumePanels.length; i++) {
            // A panel that returns null is skipped rather than treated as an error.
            AssistedConfigRAIDLevelAndSizeInfo info = volumePanels[i].getVolumeInfo();
            if (info != null) {
                try {
                    // Stops at the first failing panel; drives made for earlier panels are not
                    // removed here, and back removes them through engine.deleteEveryThing.
                    assistedEngine.createLogicalDrives(info);
                } catch (Exception ex) {
                    new CustomMsgBox(this, Resource.getString("MSG_ASSISTEDCONF_FAILED", "Assisted Configuration Failed !"));
                    ex.printStackTrace();

                    return;
                }
            }
        }
        // set the params of created virtual disks
        ArrayList newLDs = engine.getNewlyCreatedLDs();
        // If nothing was created the dialog stays open and the user can change the panels.
        if (newLDs.size() <= 0) {
            return;
        }
        // Each flag is read once, so every new virtual disk gets the same parameters.
        int stripSize = ((GUIData)stripeSize.getSelectedItem()).flag;
        int init = ((GUIData)initState.getSelectedItem()).flag;
        int rdPolicy = ((GUIData)readPolicy.getSelectedItem()).flag;
        int wrPolicy = ((GUIData)writePolicy.getSelectedItem()).flag;
        int ioPolicy = ((GUIData)cachePolicy.getSelectedItem()).flag;
        int aPolicy = ((GUIData)accessPolicy.getSelectedItem()).flag;
        int dcPolicy =
                ((GUIData)diskCachePolicy.getSelectedItem()).flag;

        // Goes through the engine's whole list of newly created drives, not just the ones created
        // by this call.
        for (int i = 0; i < newLDs.size(); i++) {
            try {
                LDData ldData = (LDData)newLDs.get(i);
                // Narrowing to byte keeps these values intact, because the largest flag offered in
                // these combos is 96.
                ldData.setStripeSize((byte)stripSize);
                ldData.setInitState((byte)init);
                ldData.setPolicy((byte)rdPolicy,
                        (byte)wrPolicy,
                        (byte)ioPolicy,
                        (byte)aPolicy,
                        (byte)dcPolicy);
            } catch (Exception ex) {
                // A failure on one drive is reported, and the loop still goes on to the rest; the
                // wizard then moves to the finish step anyway.
                new CustomMsgBox(this, Resource.getString("MSG_SETLDPARAM_FAILED", "Can not set virtual disk parameters !"));
                ex.printStackTrace();
            }
        }
        dispose();
        new FinishWizardDialog(engine, true);
    }

    private void refresh() {

        try {
            // Each element describes one RAID level and size suggestion and becomes one
            // VolumeParamPanel.
            ArrayList assistedData = assistedEngine.getRAIDLevelAndSize();

            // With no suggestions the method returns before the parameter combos are built, so
            // next will stop at its zero count check.
            if (assistedData == null || assistedData.size() <= 0) {
                new CustomMsgBox(this, Resource.getString("MSG_NOASSISTED_POSSIBLE",
                        "No configuration possible for the given parameters !"));
                return;
            }

            volumePanels = new VolumeParamPanel[assistedData.size()];
            // The hint is shared across panels: each panel gets what remains, so a hint of 4 whose
            // first panel takes 3 leaves 1 for the second.
            int hintLDNum = assistedEngine.getHintLDNumber();
            for (int i = 0; i < volumePanels.length; i++) {
                AssistedConfigRAIDLevelAndSizeInfo data = (AssistedConfigRAIDLevelAndSizeInfo) assistedData.get(
                        i);
                // The adapter maximum is passed too, so each panel can bound its own count.
                volumePanels[i] = new VolumeParamPanel(data,
                                                       hintLDNum,
                                                       assistedEngine.getCurrentAdapter().getInformation().
                                                       getmaxLDs());
                hintLDNum -= volumePanels[i].getLDNumber();
                centerPanel.add(volumePanels[i]);
            }
            if (volumePanels.length >= 0) {
                // HTML lets the <br> in the text break the note into two lines, and the fixed 400
                // by 35 size keeps it small under the panels.
                JLabel msgText = new
                        JLabel("<html>" +
                               Resource.getString("GUIDED_MSG_TEXT",
                                   "The capacity mentioned will be used as a hint while creating the virtual disks.<br>Actual capacity will depend upon current configuration.") +
                               "</html>");
                msgText.setFont(msgText.getFont().deriveFont(9f));
                msgText.setPreferredSize(new Dimension(400, 35));
                centerPanel.add(msgText);

            }
        } catch (Exception ex) {

            // Any failure while building panels is reported, and the parameter section below is
            // still built.
            new CustomMsgBox(this,
                             Resource.getString("MSG_ASSISTEDCONF_FAILED",
                                                "Assisted Configuration Failed !"));
            ex.printStackTrace();

        }


        //-------------------------------- Volume Properties
        JPanel volumeProperties =
                new JPanel(new FlowLayout(FlowLayout.LEFT));
        volumeProperties.setBorder(BorderFactory.createTitledBorder(Resource.getString("LABEL_VOLUMEPROP_TEXT", "Virtual Disk Parameters")));

        //Stripe size
        JLabel stripeSizeLabel = new JLabel(Resource.getString("LABEL_STRIPESIZE_TEXT", "Stripe Size : "));
        volumeProperties.add(stripeSizeLabel);
        SASAdapter adap = engine.getCurrentAdapter();
        // The adapter reports the stripe range as codes; code n means 2^(n-1) KB and code 0 means
        // 512 bytes.
        int minStripe = adap.getInformation().getstripeSizeOptions().getmin();
        int maxStripe = adap.getInformation().getstripeSizeOptions().getmax();
        DefaultComboBoxModel strips = new DefaultComboBoxModel();
        // For a range of 3 to 7 this adds 4 K, 8 K, 16 K, 32 K and 64 K, in that order.
        for (int n = minStripe; n <= maxStripe; n++) {
            if (n == 0) {
                strips.addElement(new GUIData("512 Byte", n));
            } else {
                int kb = (int) Math.pow(2, (n - 1));
                strips.addElement(new GUIData(kb + " K", n));
            }
        }

        stripeSize = new JComboBox(strips);

        int defStripeSize;
        defStripeSize = engine.getmfcDefaults().getstripeSize();

        // Because items follow the codes in order, the index is the code minus the minimum; for a
        // default of 5 and a minimum of 3, index 2 selects 16 K. A default outside the range
        // leaves the first item selected.
        if (minStripe <= defStripeSize && maxStripe >= defStripeSize) {
                stripeSize.setSelectedIndex(defStripeSize - minStripe);
        }

        volumeProperties.add(stripeSize);

        //Read Policy
        JLabel readPolicyLabel =
                new JLabel(Resource.getString("LABEL_READPOLICY_TEXT", "Read Policy : "));
        volumeProperties.add(readPolicyLabel);

        readPolicy =
                new JComboBox(new Object[]{new GUIData(Resource.getString("READ_AHEAD_NONE",
                                "No Read Ahead"),
                                       0),
                           new GUIData(Resource.getString("READ_AHEAD_ADAPTIVE",
                                "Adaptive Read Ahead"),
                                       12),
                           new GUIData(Resource.getString("READ_AHEAD_ALWAYS",
                                "Always Read Ahead"),
                                       4)});

        byte defReadPolicy = engine.getmfcDefaults().getreadAhead();

        // Selects the item whose flag equals the adapter default; if none matches, JComboBox keeps
        // its first item, No Read Ahead.
        for (int i = 0; i < readPolicy.getItemCount(); i++) {
            if (((GUIData)readPolicy.getItemAt(i)).flag == defReadPolicy) {

                readPolicy.setSelectedIndex(i);
                break;
            }
        }

        volumeProperties.add(readPolicy);

        //Default Write Policy
        JLabel writePolicyLabel =
                new JLabel(Resource.getString("LABEL_DEFWRITEPOLICY_TEXT",
                                              "Default Write Policy : "));
        volumeProperties.add(writePolicyLabel);

        writePolicy =
                new JComboBox(new Object[]{new GUIData(Resource.getString("WRITE_THROUGH",
                        "Write Through"),
                                                       0),
                           new GUIData(Resource.getString("WRITE_BACK",
                        "Write Back"),
                                        1)});



        // Fetches the default parameters for each suggested volume's RAID level, so the shared
        // write policy default can take every volume into account.
        RAIDParameters[] raidParams =
                new RAIDParameters[volumePanels.length];
        for (int i = 0; i < raidParams.length; i++) {
            raidParams[i] = RAIDParameters.getDefaultParams(VivaldiStartupDialog.OEM_TYPE,
                    engine.getmfcDefaults(),engine.getCurrentAdapter(), volumePanels[i].getData().getRaidLevel());
        }
        byte defWritePolicy;
        // The first volume sets the starting value; with no volumes the adapter's write back
        // default is used.
        if (raidParams.length > 0) {
            defWritePolicy = raidParams[0].getWritePolicy();
        }
        else {
            defWritePolicy = engine.getmfcDefaults().getwriteBack();
        }

        // Write through wins as soon as any volume defaults to it
        for (int i = 1; i < raidParams.length && defWritePolicy != 0; i++) {
            // For example, write policies of 1, 1 and 0 end at 0; the loop condition stops as soon
            // as 0 is found.
            if (raidParams[i].getWritePolicy() == 0) {
                defWritePolicy = raidParams[i].getWritePolicy();
            }
        }
        // Selects the write policy item whose flag matches the chosen default.
        GUIUtils.setDefaultValueToJComboBoxFromGUIData(writePolicy, defWritePolicy);
        volumeProperties.add(writePolicy);

        //Cache Policy
        JLabel cachePolicyLabel =
                new JLabel(Resource.getString("PROPERTY_IOPOLICY_TEXT", "IO Policy") + " : ");
        volumeProperties.add(cachePolicyLabel);

        cachePolicy =
                new JComboBox(new Object[]{new GUIData(Resource.getString("DIRECT_IO", "Direct IO"),
                        0),
                           new GUIData(Resource.getString("CACHED_IO", "Cached IO"),
                                        96)});

        // Same matching as for the read policy; with no match, Direct IO stays selected.
        byte defCachePolicy = engine.getmfcDefaults().getcachedIo();
        for (int i = 0; i < cachePolicy.getItemCount(); i++) {
            if (((GUIData)cachePolicy.getItemAt(i)).flag == defCachePolicy) {
                cachePolicy.setSelectedIndex(i);
                break;
            }
        }

        volumeProperties.add(cachePolicy);

        //Access Policy
        JLabel accessPolicyLabel =
                new JLabel(Resource.getString("LABEL_ACCESSPOLICY_TEXT",
                                              "Access Policy : "));
        volumeProperties.add(accessPolicyLabel);

        // No default is looked up, so Read Write, the first item, starts selected.
        accessPolicy =
                new JComboBox(new Object[]{new GUIData(Resource.getString("ACCESS_READ_WRITE",
                        "Read Write"),
                                                       0),
                           new GUIData(Resource.getString("ACCESS_READ_ONLY",
                        "Read Only"),
                                        2),
                           new GUIData(Resource.getString("ACCESS_BLOCKED",
                        "Blocked"),
                                        3)});

        volumeProperties.add(accessPolicy);

        //DiskCache Policy
        JLabel diskCachePolicyLabel =
                new JLabel(Resource.getString("LABEL_DISKCACHEPOLICY_TEXT",
                                              "Disk Cache Policy : "));
        volumeProperties.add(diskCachePolicyLabel);

        // No default is looked up here either, so Unchanged starts selected.
        diskCachePolicy =
                new JComboBox(new Object[]{new GUIData(Resource.getString("DISK_CACHE_UNCHANGED",
                        "Unchanged"),
                                                       0),
                           new GUIData(Resource.getString("DISK_CACHE_ENABLED",
                        "Enabled"),
                                        1),
                           new GUIData(Resource.getString("DISK_CACHE_DISABLED",
                        "Disabled"),
                                        2)});
        volumeProperties.add(diskCachePolicy);

        //Init State
        JLabel initStateLabel =
                new JLabel(Resource.getString("LABEL_INITSTATE_TEXT",
                        "Init State : "));
        volumeProperties.add(initStateLabel);

        // No Initialization, the first item, is preselected.
        initState =
                new JComboBox(new Object[]{new GUIData(Resource.getString("NO_INIT_TEXT",
                "No Initialization"),
                                                       0),
                           new GUIData(Resource.getString("QUICK_INIT_TEXT",
                "Fast Initialization"),
                                       1),
                           new GUIData(Resource.getString("FULL_INIT_TEXT",
                "Full Initialization"),
                                       2)});
        volumeProperties.add(initState);

        // The scroll pane keeps all seven rows reachable when the dialog is short.
        JScrollPane volumeScroll = new JScrollPane(volumeProperties);
        centerPanel.add(volumeScroll);

        //Size and tooltip settings

        Dimension preferredSize =
                new Dimension(MainFrame.SCREEN_SIZE.width * 170 /
                              1024,
                              MainFrame.SCREEN_SIZE.height * 25 /
                              768);
        Dimension labelSize =
                new Dimension(MainFrame.SCREEN_SIZE.width * 310 /
                              1024,
                              MainFrame.SCREEN_SIZE.height * 25 /
                              768);

        // Each label's tooltip repeats its text, so a label cut off at the scaled width can still
        // be read.
        stripeSizeLabel.setPreferredSize(labelSize);
        stripeSizeLabel.setToolTipText(stripeSizeLabel.getText());
        stripeSize.setPreferredSize(preferredSize);

        readPolicyLabel.setPreferredSize(labelSize);
        readPolicyLabel.setToolTipText(readPolicyLabel.getText());
        readPolicy.setPreferredSize(preferredSize);

        writePolicyLabel.setPreferredSize(labelSize);
        writePolicyLabel.setToolTipText(writePolicyLabel.getText());
        writePolicy.setPreferredSize(preferredSize);

        cachePolicyLabel.setPreferredSize(labelSize);
        cachePolicyLabel.setToolTipText(cachePolicyLabel.getText());
        cachePolicy.setPreferredSize(preferredSize);

        accessPolicyLabel.setPreferredSize(labelSize);
        accessPolicyLabel.setToolTipText(accessPolicyLabel.getText());
        accessPolicy.setPreferredSize(preferredSize);

        diskCachePolicyLabel.setPreferredSize(labelSize);
        diskCachePolicyLabel.setToolTipText(diskCachePolicyLabel.getText());
        diskCachePolicy.setPreferredSize(preferredSize);

        initStateLabel.setPreferredSize(labelSize);
        initStateLabel.setToolTipText(initStateLabel.getText());
        initState.setPreferredSize(preferredSize);

        // Lets each combo's tooltip follow its selected item, so long item texts stay readable.
        GUIUtils.addItemListeningToolTip(stripeSize);
        GUIUtils.addItemListeningToolTip(readPolicy);
        GUIUtils.addItemListeningToolTip(writePolicy);
        GUIUtils.addItemListeningToolTip(cachePolicy);
        GUIUtils.addItemListeningToolTip(diskCachePolicy);
        GUIUtils.addItemListeningToolTip(accessPolicy);
        GUIUtils.addItemListeningToolTip(initState);

        // The parameter panel gets 600 by 270 at 1024 by 768 and scales in proportion on other
        // screens.
        volumeProperties.setPreferredSize(new Dimension(MainFrame.SCREEN_SIZE.width * 600 /
                                                        1024,
                                                        MainFrame.SCREEN_SIZE.height * 270 /
                                                        768));


        // Screens 700 pixels tall or less get the smaller base height for the scroll area.
        int hsize = MainFrame.SCREEN_SIZE.height <= 700 ? 270 : 370;


        // The scroll area gives up 90 units of height for each suggestion panel after the first;
        // on a 768 pixel tall screen with 2 panels it gets 370 minus 90, or 280 pixels.
        volumeScroll.setPreferredSize(new Dimension(MainFrame.SCREEN_SIZE.width * 600 /
                                                    1024,
                                                    MainFrame.SCREEN_SIZE.height * (
                                                            hsize -
                                                            (volumePanels.length - 1) *
                                                            90) /
                                                    768));

    }

    /**
     * These names label the wizard's step bar, and index 2 is this dialog's step.
     */
    public Object[] getStepNames() {
        String[] STEP_NAMES = {
                Resource.getString("MODE_SEL_STEP", "Mode Selection"),
                Resource.getString("GUIDED_CONFIG_STEP1", "Guided Config"),
                Resource.getString("GUIDED_CONFIG_STEP2", "Virtual Disk Parameters"),
                Resource.getString("GUIDED_CONFIG_STEP3", "Finish")
        };
        return STEP_NAMES;
    }

    public int getStep() {
        // Matches the Virtual Disk Parameters entry in getStepNames.
        return 2;
    }

    public void goToStep(int step) {
        // Going to mode selection only disposes this dialog and does not call deleteEveryThing,
        // unlike back.
        if (step == 0) {
            dispose();
            new ModeSelectionDialog(engine);
        } else if (step == 1) {
            //guided
            back();
        } else if (step == 3) {
            //finish
            next();
        }
    }
}

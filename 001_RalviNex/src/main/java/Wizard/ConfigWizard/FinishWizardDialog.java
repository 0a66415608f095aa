/*
 * Last wizard step: lists each virtual disk the engine has created so far and, on Finish, has the
 * engine write the configuration. Leaving by Back or by a click on another step first deletes
 * everything the engine created, then opens that step's dialog, so earlier steps start again with
 * no new disks.
 */
package Wizard.ConfigWizard;

import GUI.MainFrame;

import RalviNex.ConfigurationHelpers.BaseConfigEngine;
import RalviNex.ConfigurationHelpers.ConfigEngine;
import RalviNex.ConfigurationHelpers.LDData;
import RalviNex.LibraryAPI.StoreLib.MR_LD_CONFIG;

import Services.KernelConstants;

import Utils.CustomMsgBox;
import Utils.Resource;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * The last step of the wizard: lists the new virtual disks; Finish writes them to the controller.
 */
public class FinishWizardDialog extends BaseConfigWizardDialog {

    private boolean guided;

    /**
     * @param guided whether the guided configuration leads here (Back returns to its parameters)
     */
    public FinishWizardDialog(BaseConfigEngine eng, boolean guided) {
        super(eng);
        this.guided = guided;
        ArrayList lds = eng.getNewlyCreatedLDs();
        String[] rows = new String[lds.size()];
        for (int i = 0; i < rows.length; i++) {
            LDData ld = (LDData) lds.get(i);
            MR_LD_CONFIG config = ld.getLDConfig();
            int level = config.getparams().getPRL();
            int drives = config.getparams().getnumDrives();
            // The size is the engine's usable size for the first span's block count, turned into
            // MB by BLK2MB at 2048 blocks per MB: 4194304 blocks show as 2048 MB.
            rows[i] = Resource.getString("LABEL_VD_TEXT", "Virtual Disk ") + ld.getTargetId() + ": RAID " + level + ", "
                    + KernelConstants.BLK2MB(ConfigEngine.getUsableSize(level, drives, config.getspan()[0].getnumBlocks()))
                    + " MB, " + drives + " " + Resource.getString("LABEL_DRIVES_TEXT", "drives");
        }
        centerPanel.setLayout(new BorderLayout());
        centerPanel.add(new JLabel(Resource.getString("LABEL_NEW_VDS_TEXT", "New virtual disks:")), BorderLayout.NORTH);
        centerPanel.add(new JScrollPane(new JList(rows)), BorderLayout.CENTER);
        nextButton.setText(Resource.getString("FINISH_TEXT", "Finish"));
        // The dialog is not modal, so this returns once it is visible.
        show();
    }

    public void back() {
        // Returns to the parameters step when the guided path led here, otherwise to mode
        // selection; both go through goToStep and so discard the new disks.
        goToStep(guided ? 2 : 0);
    }

    /** writes the configuration and says whether it worked */
    public void next() {
        try {
            engine.writeConfiguration();
        } catch (Exception ex) {
            ex.printStackTrace();
            // On failure the dialog stays open, so Finish can be tried again.
            new CustomMsgBox(this, Resource.getString("MSG_CONFIG_FAILED", "Can not write the configuration !"));
            return;
        }
        new CustomMsgBox(this, Resource.getString("MSG_CONFIG_DONE", "The configuration has been written."));
        dispose();
        MainFrame.wizardClosed();
    }

    public int getStep() {
        return 3;
    }

    /** deletes the new virtual disks and goes back to step */
    public void goToStep(int step) {
        dispose();
        try {
            engine.deleteEveryThing();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // A failed delete is only printed and the step still opens; steps 1 and 2 need a
        // ConfigEngine, and any other number opens mode selection.
        if (step == 2) {
            new GuidedFinishDialog((ConfigEngine) engine);
        } else if (step == 1) {
            new GuidedConfigDialog((ConfigEngine) engine);
        } else {
            new ModeSelectionDialog(engine);
        }
    }
}

/*
 * First guided step: offers the RAID levels the engine reports as possible and a count of virtual
 * disks from 1 to the number still free on the adapter, then hands both choices to the engine and
 * opens the parameters step. When either list is empty, Next is disabled and a message says so.
 */
package Wizard.ConfigWizard;

import RalviNex.ConfigurationHelpers.AssistedConfigEngine;
import RalviNex.ConfigurationHelpers.ConfigEngine;
import RalviNex.SASAdapter.SASAdapter;

import Utils.CustomMsgBox;
import Utils.Resource;

import java.awt.GridLayout;
import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Step 1 of the guided configuration: the RAID level, among those the engine offers for the
 * unconfigured drives, and the number of virtual disks wanted.
 */
public class GuidedConfigDialog extends BaseConfigWizardDialog {

    private JComboBox raidLevel = new JComboBox();
    private JComboBox ldNumber = new JComboBox();

    public GuidedConfigDialog(ConfigEngine eng) {
        super(eng);
        AssistedConfigEngine assistedEngine = (AssistedConfigEngine) eng;
        try {
            // If the engine fails here, the level list stays empty.
            ArrayList levels = assistedEngine.getPossibleRAIDLevels();
            for (int i = 0; i < levels.size(); i++) {
                int level = ((Integer) levels.get(i)).intValue();
                raidLevel.addItem(new GUIData("RAID " + level, level));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Free slots are the adapter's maximum minus disks made in this wizard and disks already
        // on the adapter: 64 - 2 - 10 offers 1 to 52. If the existing disks can't be read, only
        // the new ones are subtracted; zero or less offers none.
        int free = eng.getCurrentAdapter().getInformation().getmaxLDs() - eng.getNewlyCreatedLDs().size();
        try {
            free -= eng.getCurrentAdapter().getSASObjectsArrayList(SASAdapter.LOGICAL_DRIVES).size();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        for (int i = 1; i <= free; i++) {
            ldNumber.addItem(Integer.valueOf(i));
        }
        JPanel choice = new JPanel(new GridLayout(2, 2, 10, 10));
        choice.add(new JLabel(Resource.getString("LABEL_RAIDLEVEL_TEXT", "RAID Level : ")));
        choice.add(raidLevel);
        choice.add(new JLabel(Resource.getString("LABEL_LDNUMBER_TEXT", "Number of Virtual Disks : ")));
        choice.add(ldNumber);
        centerPanel.add(choice);
        show();
        // Checked after show, so the message box sits over the visible step.
        if (raidLevel.getItemCount() == 0 || ldNumber.getItemCount() == 0) {
            nextButton.setEnabled(false);
            new CustomMsgBox(this, Resource.getString("MSG_NOASSISTED_POSSIBLE",
                    "No configuration possible for the given parameters !"));
        }
    }

    public void back() {
        dispose();
        new ModeSelectionDialog(engine);
    }

    public void next() {
        ((AssistedConfigEngine) engine).setGuidedChoice(((GUIData) raidLevel.getSelectedItem()).flag,
                ((Integer) ldNumber.getSelectedItem()).intValue());
        dispose();
        new GuidedFinishDialog((ConfigEngine) engine);
    }

    public int getStep() {
        return 1;
    }

    public void goToStep(int step) {
        if (step == 0) {
            back();
        } else if (step == 2 && nextButton.isEnabled()) {
            next();
        }
    }
}

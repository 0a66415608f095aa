/*
 * First wizard step: one preselected radio button for guided configuration in a left-aligned
 * panel, with Back disabled. Next, or a jump to step 1, disposes this dialog and opens
 * GuidedConfigDialog on the same engine; the cast there throws ClassCastException unless the
 * engine is a ConfigEngine.
 */
package Wizard.ConfigWizard;

import RalviNex.ConfigurationHelpers.BaseConfigEngine;
import RalviNex.ConfigurationHelpers.ConfigEngine;

import Utils.Resource;

import java.awt.FlowLayout;

import javax.swing.JRadioButton;

/**
 * Step 0 of the wizard: the configuration mode. The guided mode leads to GuidedConfigDialog.
 */
public class ModeSelectionDialog extends BaseConfigWizardDialog {

    public ModeSelectionDialog(BaseConfigEngine eng) {
        super(eng);
        centerPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        JRadioButton guided = new JRadioButton(Resource.getString("GUIDED_MODE_TEXT",
                "Guided Configuration: the wizard groups the unconfigured drives into virtual disks"), true);
        centerPanel.add(guided);
        backButton.setEnabled(false);
        show();
    }

    public void back() {
    }

    public void next() {
        dispose();
        new GuidedConfigDialog((ConfigEngine) engine);
    }

    public int getStep() {
        return 0;
    }

    public void goToStep(int step) {
        // Any step other than 1 is ignored.
        if (step == 1) {
            next();
        }
    }
}

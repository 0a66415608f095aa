package Utils;

import Wizard.ConfigWizard.GUIData;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * Helpers for the wizard's combo boxes of GUIData items.
 */
public class GUIUtils {

    /** selects the item whose flag is value */
    public static void setDefaultValueToJComboBoxFromGUIData(JComboBox box, int value) {
        for (int i = 0; i < box.getItemCount(); i++) {
            if (((GUIData) box.getItemAt(i)).flag == value) {
                box.setSelectedIndex(i);
                return;
            }
        }
    }

    /** keeps the box's tool tip on the text of its selected item */
    public static void addItemListeningToolTip(final JComboBox box) {
        box.setToolTipText(String.valueOf(box.getSelectedItem()));
        box.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                box.setToolTipText(String.valueOf(box.getSelectedItem()));
            }
        });
    }
}

package Wizard.ConfigWizard;

import RalviNex.ConfigurationHelpers.AssistedConfigRAIDLevelAndSizeInfo;

import Services.KernelConstants;

import Utils.Resource;

import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * One volume of the guided configuration: its RAID level and size, and the number of virtual
 * disks to make on it.
 */
public class VolumeParamPanel extends JPanel {

    private AssistedConfigRAIDLevelAndSizeInfo info;
    private JComboBox ldNumber = new JComboBox();

    /**
     * @param hintLDNum the virtual disks still wanted; the volume takes them all, up to maxLDs
     * @param maxLDs the controller's maximum of virtual disks
     */
    public VolumeParamPanel(AssistedConfigRAIDLevelAndSizeInfo info, int hintLDNum, int maxLDs) {
        super(new FlowLayout(FlowLayout.LEFT));
        this.info = info;
        setBorder(BorderFactory.createTitledBorder(Resource.getString("LABEL_VOLUME_TEXT", "Volume") + " ("
                + info.getDriveList().size() + " " + Resource.getString("LABEL_DRIVES_TEXT", "drives") + ")"));
        add(new JLabel(Resource.getString("LABEL_RAIDLEVEL_TEXT", "RAID Level : ") + "RAID " + info.getRaidLevel()));
        add(new JLabel(Resource.getString("LABEL_CAPACITY_TEXT", "Capacity : ") + KernelConstants.BLK2MB(info.getSize()) + " MB"));
        add(new JLabel(Resource.getString("LABEL_LDNUMBER_TEXT", "Number of Virtual Disks : ")));
        for (int i = 0; i <= maxLDs; i++) {
            ldNumber.addItem(Integer.valueOf(i));
        }
        ldNumber.setSelectedIndex(Math.max(0, Math.min(hintLDNum, maxLDs)));
        add(ldNumber);
    }

    public int getLDNumber() {
        return ((Integer) ldNumber.getSelectedItem()).intValue();
    }

    /** @return the volume with its number of virtual disks, or null when that number is 0 */
    public AssistedConfigRAIDLevelAndSizeInfo getVolumeInfo() {
        if (getLDNumber() == 0) {
            return null;
        }
        info.setLDNumber(getLDNumber());
        return info;
    }

    public AssistedConfigRAIDLevelAndSizeInfo getData() {
        return info;
    }
}

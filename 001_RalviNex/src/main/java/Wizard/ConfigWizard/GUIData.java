package Wizard.ConfigWizard;

/**
 * A combo box item: the text shown and the value it stands for.
 */
public class GUIData {

    public int flag;
    private String label;

    public GUIData(String label, int flag) {
        this.label = label;
        this.flag = flag;
    }

    public String toString() {
        return label;
    }
}

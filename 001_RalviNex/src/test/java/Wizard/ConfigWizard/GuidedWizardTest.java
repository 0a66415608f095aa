/*
 * Drives the wizard dialogs on the event thread while the test thread polls Window.getWindows for
 * each expected dialog, searches its component tree for widgets, and closes message boxes after
 * reading their text. The first test walks through mode, guided choice, parameters and finish,
 * covering validation messages, Back, step jumps and the final write. The second checks the
 * parameters step when the engine has no volume to offer.
 */
package Wizard.ConfigWizard;

import static org.junit.Assert.*;

import RalviNex.ConfigurationHelpers.AssistedConfigEngine;
import RalviNex.ConfigurationHelpers.FakeAdapter;

import Utils.CustomMsgBox;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Test;

/** The guided wizard on an IR FakeAdapter (room for one more array and one more virtual disk); needs a display. */
public class GuidedWizardTest {

    /**
     * Returns the first showing window of the given type, retrying every 50 ms for up to 10 s
     * before failing.
     */
    static <T extends Window> T showing(Class<T> type) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing()) {
                    return type.cast(w);
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /**
     * Depth-first search that returns the first component of the given type, or null if there is
     * none.
     */
    static <T extends Component> T find(Container c, Class<T> type) {
        for (Component child : c.getComponents()) {
            T found = type.isInstance(child) ? type.cast(child)
                    : child instanceof Container ? find((Container) child, type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** closes the message shown and gives its text */
    static String message() throws Exception {
        CustomMsgBox box = showing(CustomMsgBox.class);
        String text = find(box.getContentPane(), JLabel.class).getText();
        // Disposed on the event thread, and waited for, so the box is gone before the test goes
        // on.
        SwingUtilities.invokeAndWait(box::dispose);
        return text;
    }

    @Test(timeout = 60000)
    public void guidedModeRunsToFinishAndWritesTheVirtualDisk() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        FakeAdapter adapter = new FakeAdapter(2, 2, 2, 2, 6);
        AssistedConfigEngine engine = new AssistedConfigEngine(adapter);
        // invokeAndWait builds the first dialog on the event thread; later actions use invokeLater
        // so the test thread can go straight on to poll for the next window.
        SwingUtilities.invokeAndWait(() -> new ModeSelectionDialog(engine));
        SwingUtilities.invokeLater(showing(ModeSelectionDialog.class)::next);
        SwingUtilities.invokeLater(showing(GuidedConfigDialog.class)::next);

        GuidedFinishDialog params = showing(GuidedFinishDialog.class);
        JComboBox number = find(find(params.getContentPane(), VolumeParamPanel.class), JComboBox.class);
        // Index 1 means one virtual disk, because the items run from 0 up to the maximum and the
        // panel preselects the hint.
        assertEquals(1, number.getSelectedIndex());
        SwingUtilities.invokeAndWait(() -> number.setSelectedIndex(0));
        SwingUtilities.invokeLater(params::next);
        // Zero virtual disks is refused with a message, and the parameters dialog stays in use.
        assertTrue(message().endsWith("greater than 0 !"));
        SwingUtilities.invokeAndWait(() -> number.setSelectedIndex(2));
        SwingUtilities.invokeLater(params::next);
        // Asking for two, more than the one the fake still allows, is refused as well.
        assertTrue(message().endsWith("exceed 2"));
        SwingUtilities.invokeAndWait(() -> number.setSelectedIndex(1));
        SwingUtilities.invokeLater(params::next);

        // Back from Finish and from the parameters deletes the virtual disk; the step list goes forward again
        SwingUtilities.invokeLater(showing(FinishWizardDialog.class)::back);
        SwingUtilities.invokeLater(showing(GuidedFinishDialog.class)::back);
        GuidedConfigDialog guided = showing(GuidedConfigDialog.class);
        // Going back twice removed the new virtual disk and its array, leaving drives 3 to 5 free.
        assertTrue(engine.getNewlyCreatedLDs().isEmpty());
        assertEquals(3, engine.getUnconfiguredPDList().size());
        // goToStep(2) jumps straight to the parameters and goToStep(3) to the finish, without
        // pressing Next.
        SwingUtilities.invokeLater(() -> guided.goToStep(2));
        GuidedFinishDialog again = showing(GuidedFinishDialog.class);
        SwingUtilities.invokeLater(() -> again.goToStep(3));

        SwingUtilities.invokeLater(showing(FinishWizardDialog.class)::next);
        assertTrue(message().endsWith("written."));
        assertEquals(1, adapter.sentArrays.length);
        assertEquals(1, adapter.sentLds.length);
        assertEquals(1, adapter.sentLds[0].getproperties().getldRef().gettargetId());
    }

    @Test(timeout = 60000)
    public void noPossibleConfigurationLeavesTheParametersStepUsable() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        AssistedConfigEngine engine = new AssistedConfigEngine(new FakeAdapter(2, 2, 2, 2, 6));
        engine.setGuidedChoice(5, 1);   // an IR controller makes no RAID 5
        // invokeLater leaves the test thread free to read and close the message the constructor
        // raises.
        SwingUtilities.invokeLater(() -> new GuidedFinishDialog(engine));
        assertTrue(message().endsWith("given parameters !"));
        GuidedFinishDialog params = showing(GuidedFinishDialog.class);
        // With no volume to take virtual disks, finishing is refused as zero virtual disks.
        SwingUtilities.invokeLater(() -> params.goToStep(3));
        assertTrue(message().endsWith("greater than 0 !"));
        SwingUtilities.invokeAndWait(params::dispose);
    }
}

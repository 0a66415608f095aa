/*
 * Base of each step of the configuration wizard: a non-modal dialog with the step list on the
 * left, a centerPanel the subclass fills, and Back, Next and Cancel buttons below. The buttons, a
 * click on another step and closing the window are forwarded to back, next, goToStep and cancel,
 * which the subclasses implement; the engine passed in is handed from step to step.
 */
package Wizard.ConfigWizard;

import GUI.MainFrame;

import RalviNex.ConfigurationHelpers.BaseConfigEngine;

import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;

/**
 * A step of the configuration wizard: the list of steps with the current one selected (a click
 * on a step goes to it), the step's own centerPanel, and the Back, Next and Cancel buttons.
 */
public abstract class BaseConfigWizardDialog extends JDialog {

    protected BaseConfigEngine engine;
    protected JPanel centerPanel = new JPanel();
    protected JButton backButton = new JButton(Resource.getString("BACK_TEXT", "< Back"));
    protected JButton nextButton = new JButton(Resource.getString("NEXT_TEXT", "Next >"));
    protected JButton cancelButton = new JButton(Resource.getString("CANCEL_TEXT", "Cancel"));

    public BaseConfigWizardDialog(BaseConfigEngine eng) {
        super((Frame) null, Resource.getString("CONFIG_WIZARD_TITLE", "Configuration Wizard"), false);
        engine = eng;

        // getStepNames and getStep are called here, before the subclass's own fields are set, so
        // they must not rely on them; the list index of each name is the step number that getStep
        // returns.
        final JList steps = new JList(getStepNames());
        steps.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        steps.setSelectedIndex(getStep());
        steps.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        steps.setPreferredSize(new Dimension(190, 100));
        steps.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // locationToIndex gives the nearest row, or -1 when the list has none; a click on
                // the current step is ignored.
                int step = steps.locationToIndex(e.getPoint());
                if (step >= 0 && step != getStep()) {
                    goToStep(step);
                }
            }
        });

        backButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                back();
            }
        });
        nextButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                next();
            }
        });
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancel();
            }
        });
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                cancel();
            }
        });
        JPanel buttons = new JPanel();
        buttons.add(backButton);
        buttons.add(nextButton);
        buttons.add(cancelButton);

        getContentPane().add(steps, BorderLayout.WEST);
        getContentPane().add(centerPanel, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // With no default close action, the window's close box only runs cancel through the
        // listener above.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        // Scales 820 x 600 on a 1024 x 768 screen to the actual screen: 1920 x 1080 gives 1537 x
        // 843.
        setSize(MainFrame.SCREEN_SIZE.width * 820 / 1024, MainFrame.SCREEN_SIZE.height * 600 / 768);
        setLocationRelativeTo(null);
    }

    /** closes the wizard */
    protected void cancel() {
        dispose();
        MainFrame.wizardClosed();
    }

    public abstract void back();

    public abstract void next();

    /** @return the steps of the guided configuration */
    public Object[] getStepNames() {
        // Index 0 is mode selection and 1 to 3 are the guided steps; a subclass may override this
        // for another path.
        return new String[]{
                Resource.getString("MODE_SEL_STEP", "Mode Selection"),
                Resource.getString("GUIDED_CONFIG_STEP1", "Guided Config"),
                Resource.getString("GUIDED_CONFIG_STEP2", "Virtual Disk Parameters"),
                Resource.getString("GUIDED_CONFIG_STEP3", "Finish")
        };
    }

    public abstract int getStep();

    public abstract void goToStep(int step);
}

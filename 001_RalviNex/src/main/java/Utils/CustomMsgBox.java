/*
 * Shows a message in an application-modal dialog with one OK button; because the dialog is made
 * visible at the end of the constructor, the constructor returns only after the user closes it.
 */
package Utils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * A modal message over its parent, closed with OK.
 */
public class CustomMsgBox extends JDialog {

    public CustomMsgBox(Component parent, String msg) {
        // A null or Window parent is used as the owner directly; any other component is replaced
        // by its enclosing window.
        super(parent == null || parent instanceof Window ? (Window) parent : SwingUtilities.getWindowAncestor(parent),
              Resource.getString("MSG_TITLE", "Message"), ModalityType.APPLICATION_MODAL);
        JLabel text = new JLabel(msg);
        text.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
        getContentPane().add(text, BorderLayout.CENTER);
        JButton ok = new JButton(Resource.getString("OK_TEXT", "OK"));
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Disposing ends the modal wait and lets the constructor return.
                dispose();
            }
        });
        JPanel buttons = new JPanel();
        buttons.add(ok);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // Enter presses OK.
        getRootPane().setDefaultButton(ok);
        pack();
        setLocationRelativeTo(parent);
        setVisible(true);
    }
}

/*
 * Starts the program from the command line. It takes the first server that RalviNex reports, logs
 * in with the given user and password, builds a guided configuration engine on that server's first
 * adapter and opens the mode selection dialog on the Swing event thread. Any failure becomes a
 * message that is printed and, when a display exists, shown in a message box; then the program
 * exits with status 1. The server kept after login is the one exit logs out of, both on failure
 * and when the wizard closes.
 */
package GUI;

import KernelExceptions.VKOperationFailedException;

import RalviNex.ConfigurationHelpers.AssistedConfigEngine;
import RalviNex.RalviNex;
import RalviNex.SASServer;
import RalviNex.SASAdapter.SASAdapter;

import Utils.CustomMsgBox;
import Utils.Resource;

import Wizard.ConfigWizard.ModeSelectionDialog;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;

import javax.swing.SwingUtilities;

/**
 * The program's start: logs in to the framework on this machine and opens the configuration
 * wizard on the first adapter.
 */
public class MainFrame {

    /**
     * Falls back to 1024x768 when there is no display, since the toolkit cannot report a screen
     * size then.
     */
    public static Dimension SCREEN_SIZE = GraphicsEnvironment.isHeadless() ? new Dimension(1024, 768)
            : Toolkit.getDefaultToolkit().getScreenSize();

    private static SASServer server = null;

    /**
     * @param args user name and password of the server's administrator
     */
    public static void main(String[] args) {
        if (args.length != 2) {
            System.err.println("usage: GUI.MainFrame <user> <password>");
            System.exit(2);
        }
        String error;
        try {
            SASServer[] servers = RalviNex.getInstance().queryServerList();
            if (servers == null || servers.length == 0) {
                // An empty or absent server list is thrown as error code -1, so it goes through
                // the same message switch as login failures.
                throw new VKOperationFailedException(-1);
            }
            servers[0].login(args[0], args[1], (byte) 1);
            // Set only after login succeeds, so a failed login is never followed by a logout.
            server = servers[0];
            SASAdapter[] adapters = server.getAdapterList();
            final AssistedConfigEngine engine = new AssistedConfigEngine(adapters[0]);
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    new ModeSelectionDialog(engine);
                }
            });
            // Returns without exiting; the program ends later through wizardClosed.
            return;
        } catch (VKOperationFailedException e) {
            switch (e.GetErrorCode()) {
                case SASServer.NO_ADMIN_RIGHTS:
                    error = Resource.getString("MSG_NO_ADMIN", "User doesn't have ADMIN rights");
                    break;
                case SASServer.FULL_ACCESS_DENIED:
                    error = Resource.getString("MSG_FULL_ACCESS_DENIED", "Full Access denied, Current user=") + e.GetObject();
                    break;
                case SASServer.INVALID_USER_OR_PASSWORD:
                    error = Resource.getString("MSG_INVALID_LOGIN", "Invalid username/password entered.");
                    break;
                default:
                    error = Resource.getString("MSG_NO_SERVER", "Can not reach the server, code ") + e.GetErrorCode();
            }
        } catch (Exception e) {
            e.printStackTrace();
            error = e.toString();
        }
        System.err.println(error);
        if (!GraphicsEnvironment.isHeadless()) {
            new CustomMsgBox(null, error);
        }
        exit(1);
    }

    /**
     * Ends the program once its wizard is closed: logs out of the server it logged in to.
     */
    public static void wizardClosed() {
        // Does nothing if no login happened.
        if (server != null) {
            exit(0);
        }
    }

    private static void exit(int status) {
        try {
            if (server != null) {
                server.logout();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.exit(status);
    }
}

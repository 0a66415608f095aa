package GUI;

/**
 * The program's start-up settings.
 */
public class VivaldiStartupDialog {

    /** the OEM the program runs for (0: none) */
    public static int OEM_TYPE = 0;
}

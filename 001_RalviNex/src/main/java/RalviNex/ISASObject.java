package RalviNex;

/**
 * An object of a controller that the kernel lists: physical drive, array or logical drive.
 */
public interface ISASObject {

    /**
     * @return the controller's id of the object (device id, array ref or target id)
     */
    public int getID();
}

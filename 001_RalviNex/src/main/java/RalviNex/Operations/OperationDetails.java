package RalviNex.Operations;

/**
 * An operation to fire on an adapter: its id and parameter (the name and description are not kept).
 * The adapter may put the operation's result in the parameter.
 */
public class OperationDetails {

    private final int operationID;
    private Object param;

    public OperationDetails(int operationID, String name, String description, Object param) {
        this.operationID = operationID;
        this.param = param;
    }

    public int getOperationID() {
        return operationID;
    }

    public Object getParam() {
        return param;
    }

    public void setParam(Object param) {
        this.param = param;
    }
}

package RalviNex.Operations;

/**
 * An operation to fire on an adapter: its id, name, description and parameter. The adapter may put
 * the operation's result in the parameter.
 */
public class OperationDetails {

    private final int operationID;
    private final String name;
    private final String description;
    private Object param;

    public OperationDetails(int operationID, String name, String description, Object param) {
        this.operationID = operationID;
        this.name = name;
        this.description = description;
        this.param = param;
    }

    public int getOperationID() {
        return operationID;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public Object getParam() {
        return param;
    }

    public void setParam(Object param) {
        this.param = param;
    }
}

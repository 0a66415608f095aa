package Framework.Network;

/**
 * A request the framework cannot serve: unknown request type or unreachable receiver.
 */
public class VivaldiFrameworkProtocolErrorException extends Exception {

	public VivaldiFrameworkProtocolErrorException() {
	}
}

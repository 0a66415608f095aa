/*
 * A checked kernel exception, with or without a detail message.
 */
package KernelExceptions;

public class VKNotRespondingException extends Exception {

	public VKNotRespondingException() {
	}

	public VKNotRespondingException(String message) {
		super(message);
	}
}

/*
 * A checked kernel exception that may carry a detail message.
 */
package KernelExceptions;

public class VKObjectNotPresentException extends Exception {

	public VKObjectNotPresentException() {
	}

	public VKObjectNotPresentException(String message) {
		super(message);
	}
}

package KernelExceptions;

/**
 * An operation that the kernel could not carry out, with its error code and an object that tells
 * more (for a refused full access, the current holder).
 */
public class VKOperationFailedException extends Exception {

	private final int errorCode;
	private final Object object;

	public VKOperationFailedException(int errorCode) {
		this(errorCode, null);
	}

	public VKOperationFailedException(int errorCode, Object object) {
		super("Operation failed, code " + errorCode);
		this.errorCode = errorCode;
		this.object = object;
	}

	public int GetErrorCode() {
		return errorCode;
	}

	public Object GetObject() {
		return object;
	}
}

// Stand-in for the host platform's kd.bos API, not the platform.
package kd.bos.exception;

public class KDException extends RuntimeException {

    private final ErrorCode errorCode;

    /** The message is the error code's pattern filled with the args. */
    public KDException(Throwable cause, ErrorCode errorCode, Object... args) {
        super(String.format(errorCode.getMessage(), args), cause);
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}

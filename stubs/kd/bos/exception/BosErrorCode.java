// Stand-in for the host platform's kd.bos API, not the platform.
package kd.bos.exception;

public class BosErrorCode {

    public static final ErrorCode sQL = new ErrorCode("sQL", "SQL error: %s");
}

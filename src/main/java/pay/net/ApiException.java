/*
 * Exception carrying an integer error code along with its message and cause, read back through
 * getCode.
 */
package pay.net;

public class ApiException extends Exception {
    public int code;
    public ApiException(int code, String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        this.code = code;
    }
    public ApiException(int code, Throwable throwable) {
        super(throwable);
        this.code = code;
    }
    public int getCode() {
        return code;
    }
}

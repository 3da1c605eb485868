/*
 * Pairs a success flag with a message, both set by the constructor and exposed as public fields.
 */
package app.data.model;

public class OperationResult {

    public boolean success;
    public String message;

    public OperationResult(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }
}

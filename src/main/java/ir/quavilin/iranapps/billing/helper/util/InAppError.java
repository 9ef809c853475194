/*
 * Immutable value that pairs a numeric billing error code with a message, both fixed at
 * construction.
 */
package ir.quavilin.iranapps.billing.helper.util;

public class InAppError {
    private final int errorCode;
    private final String message;

    public InAppError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}

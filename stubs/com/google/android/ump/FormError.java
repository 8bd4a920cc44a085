// Stand-in for Google's User Messaging Platform form error.
package com.google.android.ump;

public class FormError {
    private final int errorCode;
    private final String errorMessage;

    public FormError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return errorMessage;
    }
}

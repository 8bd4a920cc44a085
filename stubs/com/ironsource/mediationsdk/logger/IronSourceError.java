// Stand-in for the IronSource SDK's error (code and message).
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
    // The no-fill codes the adapters test for.
    public static final int ERROR_IS_LOAD_NO_FILL = 1158;
    public static final int ERROR_RV_LOAD_NO_FILL = 1058;
    public static final int ERROR_CODE_SHOW_FAILED = 509;

    private final int errorCode;
    private final String errorMessage;

    public IronSourceError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}

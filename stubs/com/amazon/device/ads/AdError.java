// Stand-in for the Amazon ads SDK's bid error; getMessage() is its message.
package com.amazon.device.ads;

public class AdError {
    static final int NETWORK_ERROR = 1;
    static final int NO_FILL = 2;
    private final int code;
    private final String message;

    AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message + " (" + code + ")";
    }
}

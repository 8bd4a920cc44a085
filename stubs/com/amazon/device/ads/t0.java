// Stand-in for the Amazon ads SDK's bid error (short name t0); b() is its message.
package com.amazon.device.ads;

public class t0 {
    static final int NETWORK_ERROR = 1;
    static final int NO_FILL = 2;
    private final int code;
    private final String message;

    t0(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String b() {
        return message + " (" + code + ")";
    }
}

// Stand-in for the Amazon ads SDK's bid info helper (short name r3); e() gives the encoded price point.
package com.amazon.device.ads;

public class r3 {
    // The price point is opaque to the app: here the price in cents behind a "p".
    public static String e(l1 response) {
        return "p" + Math.round(response.price * 100);
    }
}

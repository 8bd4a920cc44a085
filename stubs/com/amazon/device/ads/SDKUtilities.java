// Stand-in for the Amazon ads SDK's bid info helper; getPricePoint() gives the encoded price point.
package com.amazon.device.ads;

public class SDKUtilities {
    // The price point is opaque to the app: here the price in cents behind a "p".
    public static String getPricePoint(DTBAdResponse response) {
        return "p" + Math.round(response.price * 100);
    }
}

// Stand-in for the Amazon ads SDK's registration entry: init, test flag, network info.
package com.amazon.device.ads;

import android.content.Context;
import android.util.Log;

public class AdRegistration {
    static final String TAG = "AmazonAds";
    private static Context context;
    private static boolean initialized = false;

    // Init with the app key: succeeds at once; an empty key is refused.
    public static void getInstance(String appKey, Context ctx) {
        Log.i(TAG, "init appKey=" + appKey);
        if (appKey == null || appKey.isEmpty()) throw new IllegalArgumentException("app key is empty");
        context = ctx.getApplicationContext();
        initialized = true;
    }

    // Test mode.
    public static void w(boolean testing) {
        Log.i(TAG, "testing=" + testing);
    }

    // Ad network info.
    public static void setAdNetworkInfo(DTBAdNetworkInfo info) {
        Log.i(TAG, "ad network=" + info.network);
    }

    // Is the SDK initialised.
    public static boolean isInitialized() {
        return initialized;
    }
}

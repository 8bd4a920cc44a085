// Stand-in for the Amazon ads SDK's registration entry: init, a boolean setting, network info.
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

    // A boolean SDK setting the adapter turns on at init; here it is only logged.
    public static void w(boolean enabled) {
        Log.i(TAG, "w=" + enabled);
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

// Stand-in for the Fyber Marketplace SDK entry: init succeeds at once.
package com.fyber.inneractive.sdk.external;

import android.content.Context;
import android.util.Log;

/**
 * Reports success at once for any app id, unlike the SDK, which can fail.
 */
public class InneractiveAdManager {
    static final String TAG = "Fyber";
    private static boolean initialized = false;

    public static void initialize(Context context, String appId, OnFyberMarketplaceInitializedListener listener) {
        Log.i(TAG, "initialize appId " + appId);
        initialized = true;
        listener.onFyberMarketplaceInitialized(OnFyberMarketplaceInitializedListener.FyberInitStatus.SUCCESSFULLY);
    }

    public static boolean wasInitialized() {
        return initialized;
    }
}

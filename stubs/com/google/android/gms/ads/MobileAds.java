// Stand-in for Google Mobile Ads' MobileAds: initialisation completes at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Completes at once, while the SDK reports completion later, after adapter setup.
 */
public class MobileAds {
    public static final String ERROR_DOMAIN = "com.google.android.gms.ads";

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        Log.i("MobileAds", "initialize");
        listener.onInitializationComplete(new InitializationStatus());
    }
}

// Stand-in for the Amazon ads SDK's interstitial listener; onVideoCompleted's default body only logs.
package com.amazon.device.ads;

import android.util.Log;
import android.view.View;

public interface DTBAdInterstitialListener extends DTBAdListener {
    default void onVideoCompleted(View view) {
        Log.i(AdRegistration.TAG, "video completed");
    }
}

// Stand-in for the Pangle (PAG) ads SDK's interstitial ad: a load with a unit id fills, an empty
// one fails with no fill; show reports showed, then dismissed.
package com.bytedance.sdk.openadsdk.api.interstitial;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.api.StandInAd;

public class PAGInterstitialAd extends StandInAd {
    private PAGInterstitialAdInteractionListener listener;

    private PAGInterstitialAd(String unitId) {
        super(unitId);
    }

    public static void loadAd(String unitId, PAGInterstitialRequest request, PAGInterstitialAdLoadListener listener) {
        if (fills("interstitial", unitId)) {
            listener.onAdLoaded(new PAGInterstitialAd(unitId));
        } else {
            listener.onError(NO_FILL, "no fill");
        }
    }

    public void setAdInteractionListener(PAGInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        Log.i(TAG, "interstitial show " + unitId);
        if (listener == null) return;
        listener.onAdShowed();
        listener.onAdDismissed();
    }
}

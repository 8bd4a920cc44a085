// Stand-in for the Chartboost Mediation SDK's interstitial ad.
package com.chartboost.heliumsdk.ad;

import android.content.Context;

public class HeliumInterstitialAd extends HeliumFullscreenAd {
    public HeliumInterstitialAd(Context context, String placementName, HeliumFullscreenAdListener listener) {
        super(context, placementName, listener, false);
    }
}

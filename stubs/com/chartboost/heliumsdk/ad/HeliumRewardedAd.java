// Stand-in for the Chartboost Mediation SDK's rewarded ad.
package com.chartboost.heliumsdk.ad;

import android.content.Context;

public class HeliumRewardedAd extends HeliumFullscreenAd {
    public HeliumRewardedAd(Context context, String placementName, HeliumFullscreenAdListener listener) {
        super(context, placementName, listener, true);
    }
}

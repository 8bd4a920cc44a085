// Stand-in for the Chartboost Mediation SDK's banner view: load runs the auction, the listener hears the result.
package com.chartboost.heliumsdk.ad;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import com.chartboost.heliumsdk.domain.ChartboostMediationAdException;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class HeliumBannerAd extends FrameLayout {
    public enum HeliumBannerSize { STANDARD }

    private final String placementName;
    private final HeliumBannerAdListener listener;

    public HeliumBannerAd(Context context, String placementName, HeliumBannerSize size, HeliumBannerAdListener listener) {
        super(context);
        this.placementName = placementName;
        this.listener = listener;
    }

    public void load() {
        Map<String, String> winningBidInfo = new HashMap<String, String>();
        String error = HeliumFullscreenAd.auction(placementName, winningBidInfo);
        // Reports the result synchronously inside load() with a new load id; the real SDK answers
        // later.
        listener.onAdCached(placementName, UUID.randomUUID().toString(), winningBidInfo,
                error == null ? null : new ChartboostMediationAdException(error));
    }

    public void destroy() {
        Log.i(HeliumFullscreenAd.TAG, "banner destroy placement=" + placementName);
    }
}

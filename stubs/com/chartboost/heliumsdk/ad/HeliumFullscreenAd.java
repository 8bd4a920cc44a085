// Stand-in for the Chartboost Mediation SDK's full-screen ad: load runs the auction, show plays a cached ad.
package com.chartboost.heliumsdk.ad;

import android.content.Context;
import android.util.Log;

import com.chartboost.heliumsdk.domain.ChartboostMediationAdException;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public abstract class HeliumFullscreenAd {
    static final String TAG = "ChartboostMediation";
    static final double PRICE = 1.0;

    private final String placementName;
    private final HeliumFullscreenAdListener listener;
    private final boolean rewarded;
    private boolean cached = false;

    HeliumFullscreenAd(Context context, String placementName, HeliumFullscreenAdListener listener, boolean rewarded) {
        this.placementName = placementName;
        this.listener = listener;
        this.rewarded = rewarded;
    }

    // The auction of a load: a placement fills with a winning bid at PRICE, an empty one is a no-fill.
    static String auction(String placement, Map<String, String> winningBidInfo) {
        Log.i(TAG, "load placement=" + placement);
        if (placement == null || placement.isEmpty()) return "no fill";
        winningBidInfo.put("price", String.valueOf(PRICE));
        return null;
    }

    public String load() {
        String loadId = UUID.randomUUID().toString();
        Map<String, String> winningBidInfo = new HashMap<String, String>();
        String error = auction(placementName, winningBidInfo);
        cached = error == null;
        listener.onAdCached(placementName, loadId, winningBidInfo, cached ? null : new ChartboostMediationAdException(error));
        return loadId;
    }

    // A cached ad is shown, records an impression, (rewarded) rewards, and closes; otherwise the show fails.
    public void show() {
        Log.i(TAG, "show placement=" + placementName + " cached=" + cached);
        if (!cached) {
            listener.onAdShown(placementName, new ChartboostMediationAdException("no ad cached"));
            return;
        }
        cached = false;
        listener.onAdShown(placementName, null);
        listener.onAdImpressionRecorded(placementName);
        if (rewarded) listener.onAdRewarded(placementName);
        listener.onAdClosed(placementName, null);
    }

    public void destroy() {
        Log.i(TAG, "destroy placement=" + placementName);
        cached = false;
    }
}

// Stand-in part of Audience Network: the load and show state shared by AdView, InterstitialAd and
// RewardedVideoAd. A load with a placement id and a bid payload fills, else it fails with no fill;
// the outcome comes on the main thread, as the network's does.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

final class AdState {
    private static final Handler main = new Handler(Looper.getMainLooper());

    final Ad ad;
    private final String kind;
    private final String placementId;
    AdListener listener;
    boolean loaded;
    private boolean destroyed;

    AdState(Ad ad, String kind, String placementId) {
        this.ad = ad;
        this.kind = kind;
        this.placementId = placementId;
        log("created");
    }

    void load(final AdListener adListener, String bidPayload) {
        listener = adListener;
        loaded = false;
        final boolean fill = placementId != null && !placementId.isEmpty() && bidPayload != null && !bidPayload.isEmpty();
        log("loadAd, bid " + bidPayload);
        post(new Runnable() {
            @Override
            public void run() {
                if (fill) {
                    loaded = true;
                    log("loaded");
                    listener.onAdLoaded(ad);
                } else {
                    log("no fill");
                    listener.onError(ad, new AdError(AdError.NO_FILL_ERROR_CODE, "No fill"));
                }
            }
        });
    }

    // true when a loaded ad may be shown; a shown ad is used up
    boolean show() {
        if (destroyed || !loaded) {
            log("show refused: not loaded");
            return false;
        }
        loaded = false;
        log("show");
        return true;
    }

    // runs the callbacks on the main thread unless the ad was destroyed in the meantime
    void post(final Runnable callbacks) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) callbacks.run();
            }
        });
    }

    void destroy() {
        destroyed = true;
        log("destroy");
    }

    void log(String message) {
        Log.i("AudienceNetwork", kind + " " + placementId + ": " + message);
    }
}

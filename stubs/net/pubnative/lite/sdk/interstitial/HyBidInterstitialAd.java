// Stand-in for the Verve HyBid SDK's interstitial: a load with a zone id fills, an empty one fails
// with no fill; show reports the impression, then the dismissal, and uses the ad up.
package net.pubnative.lite.sdk.interstitial;

import android.app.Activity;
import android.util.Log;

import net.pubnative.lite.sdk.HyBid;

public class HyBidInterstitialAd {
    public interface Listener {
        void onInterstitialLoaded();

        void onInterstitialLoadFailed(Throwable error);

        void onInterstitialImpression();

        void onInterstitialDismissed();

        void onInterstitialClick();
    }

    private final String zoneId;
    private Listener listener;
    private boolean ready = false;

    public HyBidInterstitialAd(Activity activity, String zoneId, Listener listener) {
        this.zoneId = zoneId;
        this.listener = listener;
    }

    public void load() {
        ready = HyBid.fills("interstitial", zoneId);
        if (listener == null) return;
        if (ready) {
            listener.onInterstitialLoaded();
        } else {
            listener.onInterstitialLoadFailed(new Exception("No fill"));
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        Log.i(HyBid.TAG, "interstitial show " + zoneId);
        if (!ready || listener == null) return;
        ready = false;
        listener.onInterstitialImpression();
        listener.onInterstitialDismissed();
    }

    public void destroy() {
        Log.i(HyBid.TAG, "interstitial destroy " + zoneId);
        listener = null;
        ready = false;
    }
}

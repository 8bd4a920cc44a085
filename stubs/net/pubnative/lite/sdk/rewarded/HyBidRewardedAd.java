// Stand-in for the Verve HyBid SDK's rewarded ad: a load with a zone id fills, an empty one fails
// with no fill; show reports opened, the reward, then closed, and uses the ad up.
package net.pubnative.lite.sdk.rewarded;

import android.app.Activity;
import android.util.Log;

import net.pubnative.lite.sdk.HyBid;

public class HyBidRewardedAd {
    public interface Listener {
        void onRewardedLoaded();

        void onRewardedLoadFailed(Throwable error);

        void onRewardedOpened();

        void onRewardedClosed();

        void onRewardedClick();

        void onReward();
    }

    private final String zoneId;
    private Listener listener;
    private boolean ready = false;

    public HyBidRewardedAd(Activity activity, String zoneId, Listener listener) {
        this.zoneId = zoneId;
        this.listener = listener;
    }

    public void load() {
        ready = HyBid.fills("rewarded", zoneId);
        if (listener == null) return;
        if (ready) {
            listener.onRewardedLoaded();
        } else {
            listener.onRewardedLoadFailed(new Exception("No fill"));
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        Log.i(HyBid.TAG, "rewarded show " + zoneId);
        if (!ready || listener == null) return;
        ready = false;
        listener.onRewardedOpened();
        listener.onReward();
        listener.onRewardedClosed();
    }

    public void destroy() {
        Log.i(HyBid.TAG, "rewarded destroy " + zoneId);
        listener = null;
        ready = false;
    }
}

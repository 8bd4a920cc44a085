// Stand-in for the Bigo Ads SDK's loaded ad: its bid, interaction listener and destroy.
package sg.bigo.ads.api;

import android.util.Log;

public abstract class Ad {
    static final String TAG = "BigoAds";

    protected final String slotId;
    protected AdInteractionListener listener;
    protected boolean destroyed = false;
    private final Bid bid;

    protected Ad(String slotId, double price) {
        this.slotId = slotId;
        this.bid = new Bid(slotId, price);
    }

    public Bid getBid() {
        return bid;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        Log.i(TAG, "destroy slot=" + slotId);
        destroyed = true;
    }

    // A full-screen show: opened, impression, (rewarded) the reward, closed; a destroyed ad fails.
    void showFullScreen(boolean rewarded) {
        Log.i(TAG, "show slot=" + slotId);
        if (listener == null) return;
        if (destroyed) {
            listener.onAdError(new AdError(AdError.ERROR_CODE_AD_DISABLE, "ad destroyed"));
            return;
        }
        listener.onAdOpened();
        listener.onAdImpression();
        if (rewarded && listener instanceof RewardAdInteractionListener) ((RewardAdInteractionListener) listener).onAdRewarded();
        listener.onAdClosed();
    }
}

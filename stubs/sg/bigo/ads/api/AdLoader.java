// Stand-in for the Bigo Ads SDK's ad loader: a slot id fills with a bid, an empty one is a no-fill.
package sg.bigo.ads.api;

import android.util.Log;

import sg.bigo.ads.BigoAdSdk;

public abstract class AdLoader<T extends Ad> {
    static final double PRICE = 1.0;

    private final AdLoadListener<T> listener;

    AdLoader(AdLoadListener<T> listener) {
        this.listener = listener;
    }

    abstract T newAd(String slotId, double price);

    public void loadAd(AdRequest request) {
        Log.i(Ad.TAG, "loadAd slot=" + request.slotId);
        if (!BigoAdSdk.isInitialized()) {
            listener.onError(new AdError(AdError.ERROR_CODE_UNINITIALIZED, "sdk not initialized"));
        } else if (request.slotId == null || request.slotId.isEmpty()) {
            listener.onError(new AdError(AdError.ERROR_CODE_NO_FILL, "no fill"));
        } else {
            listener.onAdLoaded(newAd(request.slotId, PRICE));
        }
    }
}

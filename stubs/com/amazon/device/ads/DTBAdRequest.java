// Stand-in for the Amazon ads SDK's bid request: setSizes sets the size, loadAd runs the bid.
package com.amazon.device.ads;

import android.util.Log;

public class DTBAdRequest {
    static final double PRICE = 1.0;
    private DTBAdSize size;

    public void setSizes(DTBAdSize size) {
        this.size = size;
    }

    // A slot id fills with a bid at PRICE; none is a no-fill, as is a request before init.
    public void loadAd(DTBAdCallback callback) {
        String slot = size == null ? null : size.slotUUID;
        Log.i(AdRegistration.TAG, "bid request slot=" + slot);
        if (!AdRegistration.isInitialized()) {
            callback.onFailure(new AdError(AdError.NETWORK_ERROR, "sdk not initialised"));
        } else if (slot == null || slot.isEmpty()) {
            callback.onFailure(new AdError(AdError.NO_FILL, "no fill"));
        } else {
            callback.onSuccess(new DTBAdResponse(size, PRICE));
        }
    }
}

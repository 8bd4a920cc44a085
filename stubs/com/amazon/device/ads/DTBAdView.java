// Stand-in for the Amazon ads SDK's banner view: fetchAd renders a bid bundle, destroy frees it.
package com.amazon.device.ads;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

public class DTBAdView extends View {
    private final DTBAdBannerListener listener;

    public DTBAdView(Context context, DTBAdBannerListener listener) {
        super(context);
        this.listener = listener;
    }

    // Loads the ad of a bid bundle: one with a slot loads, anything else fails; the answer comes
    // later on the main thread.
    public void fetchAd(Bundle bundle) {
        final String slot = bundle == null ? null : bundle.getString("slot");
        Log.i(AdRegistration.TAG, "banner fetch slot=" + slot);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (slot == null || slot.isEmpty()) listener.onAdFailed(this);
            else listener.onAdLoaded(this);
        });
    }

    public void destroy() {
        Log.i(AdRegistration.TAG, "banner destroy");
    }
}

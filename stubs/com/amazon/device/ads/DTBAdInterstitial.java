// Stand-in for the Amazon ads SDK's interstitial: fetchAd renders a bid bundle, show shows it.
package com.amazon.device.ads;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

public class DTBAdInterstitial {
    private final View view;
    private final DTBAdInterstitialListener listener;
    private boolean loaded = false;

    public DTBAdInterstitial(Context context, DTBAdInterstitialListener listener) {
        this.view = new View(context);
        this.listener = listener;
    }

    // Loads the ad of a bid bundle; the answer comes later on the main thread.
    public void fetchAd(Bundle bundle) {
        final String slot = bundle == null ? null : bundle.getString("slot");
        Log.i(AdRegistration.TAG, "interstitial fetch slot=" + slot);
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = slot != null && !slot.isEmpty();
            if (loaded) listener.onAdLoaded(view);
            else listener.onAdFailed(view);
        });
    }

    // Shows a loaded ad: opened, impression, closed; an unloaded one is not shown.
    public void show() {
        Log.i(AdRegistration.TAG, "interstitial show loaded=" + loaded);
        if (!loaded) return;
        loaded = false;
        listener.onAdOpen(view);
        listener.onImpressionFired(view);
        listener.onAdClosed(view);
    }
}

// Stand-in for the Smaato SDK's banner view: a load with an ad space id fills, an empty one fails
// with NO_AD_AVAILABLE; a loaded banner reports its impression once attached to a window.
package com.smaato.sdk.banner.widget;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import com.smaato.sdk.banner.ad.AutoReloadInterval;
import com.smaato.sdk.banner.ad.BannerAdSize;

public class BannerView extends FrameLayout {
    private static final String TAG = "Smaato";

    public interface EventListener {
        void onAdLoaded(BannerView bannerView);

        void onAdFailedToLoad(BannerView bannerView, BannerError error);

        void onAdImpression(BannerView bannerView);

        void onAdClicked(BannerView bannerView);

        void onAdTTLExpired(BannerView bannerView);
    }

    private EventListener listener;
    private String adSpaceId;
    private boolean loaded = false;

    public BannerView(Context context) {
        super(context);
    }

    public void setAutoReloadInterval(AutoReloadInterval interval) {
        // Only logged, so no banner is ever reloaded whatever the interval, unlike the Smaato
        // banner.
        Log.i(TAG, "setAutoReloadInterval " + interval);
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adSpaceId, BannerAdSize size) {
        Log.i(TAG, "loadAd " + adSpaceId + " " + size);
        this.adSpaceId = adSpaceId;
        loaded = adSpaceId != null && !adSpaceId.isEmpty();
        if (loaded) {
            float density = getResources().getDisplayMetrics().density;
            setMinimumWidth((int) (size.width * density));
            setMinimumHeight((int) (size.height * density));
        }
        if (listener == null) return;
        if (loaded) {
            // Reported within loadAd itself, while the Smaato SDK loads over the network and calls
            // back later.
            listener.onAdLoaded(this);
        } else {
            listener.onAdFailedToLoad(this, BannerError.NO_AD_AVAILABLE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded && listener != null) {
            Log.i(TAG, "impression " + adSpaceId);
            listener.onAdImpression(this);
        }
    }

    public void destroy() {
        Log.i(TAG, "destroy " + adSpaceId);
        listener = null;
        loaded = false;
    }
}

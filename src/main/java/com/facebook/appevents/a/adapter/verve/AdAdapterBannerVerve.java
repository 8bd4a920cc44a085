/*
 * Shows Verve HyBid banner ads through the shared banner adapter base class. It keeps two
 * HyBidBannerAdView references: bannerAd is the one shown and bannerAdCache is the one loading.
 * preloadCacheAd first checks that HyBid is initialized, then builds a new cache view and loads it
 * with adapterKey; listener events go to the base class's onSdk* hooks. swap exchanges the
 * references, and showCurrentAd attaches bannerAd to the container chosen by the background-image
 * setting.
 */
package com.facebook.appevents.a.adapter.verve;

import android.app.Activity;
import android.view.View;

import com.facebook.appevents.a.adapter.AdAdapterBanner;

import net.pubnative.lite.sdk.HyBid;
import net.pubnative.lite.sdk.views.HyBidBannerAdView;
import net.pubnative.lite.sdk.views.PNAdView;

public class AdAdapterBannerVerve extends AdAdapterBanner {
    private HyBidBannerAdView bannerAd = null;
    private HyBidBannerAdView bannerAdCache = null;

    private void preloadBannerAd()  {
        // Each preload builds a fresh view; the previous bannerAdCache view, after a swap the one
        // shown before, is destroyed first.
        if (bannerAdCache != null) {
            bannerAdCache.destroy();
        }
        bannerAdCache = new HyBidBannerAdView(activity);
        bannerAdCache.load(adapterKey, new PNAdView.Listener() {
            @Override
            public void onAdLoaded() {

                onSdkAdLoaded();

            }

            @Override
            public void onAdLoadFailed(Throwable error) {

                // Every load failure is reported as false, so none of them counts as no fill.
                onSdkAdLoadError(false, error.getMessage());
            }

            @Override
            public void onAdImpression() {

                // Showing is reported from the impression callback here, not from showCurrentAd as
                // in the Smaato adapter.
                onSdkAdShowing();

            }

            @Override
            public void onAdClick() {

                onSdkAdClicked();
                onPauseGameByAd();

            }
        });
    }

    public void addView(){
        // The container is cleared before adding, so bannerAd is its only child.
        if (!isBannerWithBackgroundImage()) {
            adViewLayout.removeAllViews();
            adViewLayout.addView(bannerAd);
        } else {
            adViewBgLayout.removeAllViews();
            adViewBgLayout.addView(bannerAd);
        }

    }

    @Override
    public void init(Activity activity, String adapterKey, String adId, int adType) {
        super.init(activity, adapterKey, adId, adType);
        // The banner layout starts hidden and is made visible only by showCurrentAd.
        adLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        if (bannerAdCache != null) {
            bannerAdCache.destroy();
        }

    }

    @Override
    protected void preloadCacheAd() {
        if (!HyBid.isInitialized()) {
            // Without an initialized SDK the load fails at once as a non-no-fill error, and
            // onSdkAdStartLoading is not called.
            onSdkAdLoadError(false,"sdk isn't init");
            return;
        }
        onSdkAdStartLoading();
        preloadBannerAd();

    }

    @Override
    protected void showCurrentAd() {
        // Until the first swap, bannerAd is still null, so nothing is shown.
        if (bannerAd == null) {
            return;
        }
        addView();
        adLayout.setVisibility(View.VISIBLE);

    }

    @Override
    protected void swap() {
        HyBidBannerAdView cache = bannerAd;
        bannerAd = bannerAdCache;
        bannerAdCache = cache;

    }
}

/*
 * Adapts the Pangle banner SDK to the banner adapter base class using two slots: a current ad that
 * is displayed and a cache that each new load fills. preloadCacheAd checks that the SDK is
 * initialized and then calls preloadBannerAd, which requests a 320x50 banner, stores the result in
 * the cache and binds its callbacks. swap exchanges the two slots, so showCurrentAd has something
 * to display only after a successful load followed by a swap. onDestroy releases whatever both
 * slots hold.
 */
package com.facebook.appevents.a.adapter.pangle;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.facebook.appevents.a.adapter.AdAdapterBanner;

import com.cyvebex.tool.Tool;

public class AdAdapterBannerPangle extends AdAdapterBanner {

    /**
     * Ad currently displayed; only swap assigns it, so it stays null until the first swap after a
     * successful load.
     */
    private PAGBannerAd bannerAd = null;
    /**
     * Filled by each successful load; after a swap it holds the previously displayed ad, or null
     * on the first swap.
     */
    private PAGBannerAd bannerAdCache = null;

    /**
     * Built once in initialPangleBanner and reused for every load, so init must run before
     * preloadBannerAd.
     */
    PAGBannerRequest bannerRequest = null;

    /**
     * Clicks report to the base class and pause the game; showing is only logged because
     * showCurrentAd already reports onSdkAdShowing.
     */
    private void bindAdListener(PAGBannerAd ad) {
        ad.setAdInteractionListener(new PAGBannerAdInteractionListener() {
            @Override
            public void onAdClicked() {
                onSdkAdClicked();
                onPauseGameByAd();
                log("Clicked.");
            }

            @Override
            public void onAdShowed() {
                log("Showing.");
            }

            @Override
            public void onAdDismissed() {
                onSdkAdClosed();
                log("Closed.");
            }
        });
    }

    private void log(String msg) {
        Tool.log_v("", "Pangle Banner : " + adId + " : " + msg);
    }

    /**
     * removeAllViews clears the chosen container so an earlier banner view is not left next to the
     * new one; bannerAd must be non-null, which showCurrentAd checks first.
     */
    public void addView() {
        if (!isBannerWithBackgroundImage()) {
            adViewLayout.removeAllViews();
            adViewLayout.addView(bannerAd.getBannerView());
        } else {
            adViewBgLayout.removeAllViews();
            adViewBgLayout.addView(bannerAd.getBannerView());
        }
    }

    @Override
    public void init(Activity activity, String adapterKey, String adId, int adType) {
        super.init(activity, adapterKey, adId, adType);
        initialPangleBanner();
    }

    public void initialPangleBanner() {
        bannerRequest = new PAGBannerRequest(PAGBannerSize.BANNER_W_320_H_50);
        // The layout stays hidden until showCurrentAd has a banner to put in it.
        adLayout.setVisibility(View.GONE);
        log("Init.");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != bannerAd) {
            bannerAd.destroy();
        }
        if (null != bannerAdCache) {
            bannerAdCache.destroy();
        }
    }

    public void preloadBannerAd() {
        PAGBannerAd.loadAd(adId, bannerRequest, new PAGBannerAdLoadListener() {
            @Override
            public void onError(int code, String message) {
                onSdkAdLoadError(false, "errorCode: " + code + " errorMsg:" + message);
                log("preload(queryPrice) failed. errorCode: " + code + " errorMsg:" + message);
            }

            @Override
            public void onAdLoaded(PAGBannerAd ad) {
                // A null ad is reported as a load error and is never cached.
                if (null == ad) {
                    onSdkAdLoadError(false, "banner null when loaded");
                    log("Loaded banner is null.");
                    return;
                }
                // Destroys any earlier cached ad (after a swap, the one shown before) and replaces it.
                if (null != bannerAdCache) {
                    bannerAdCache.destroy();
                }
                bannerAdCache = ad;
                // The callbacks are bound as soon as the ad is cached, so they are already in
                // place when a later swap makes it current.
                bindAdListener(bannerAdCache);
                onSdkAdLoaded();
            }
        });
    }

    @Override
    protected void preloadCacheAd() {
        // Without an initialized SDK, the load error is reported at once and no request is made.
        if (!PAGSdk.isInitSuccess()) {
            log("Pangle SDK isn't init success.");
            onSdkAdLoadError(false, "Pangle SDK isn't initiated");
            return;
        }
        log("Start preload.");
        onSdkAdStartLoading();
        preloadBannerAd();
    }

    @Override
    protected void showCurrentAd() {
        // Reached before any swap, or when the swap moved in an empty cache; onSdkAdShowing is not
        // reported.
        if (null == bannerAd) {
            log("banner is null.");
            return;
        }

        addView();
        adLayout.setVisibility(View.VISIBLE);

        log("Show.");
        onSdkAdShowing();
    }

    // The preloaded ad becomes the current one; the previous one is kept as cache.
    @Override
    protected void swap() {
        log("Swap.");
        // Example: after ad A loads, current is null and cache is A; a swap makes current A and
        // cache null; loading B sets cache B; the next swap makes current B and cache A, and the
        // load after that destroys A.
        PAGBannerAd tempAd = bannerAd;
        bannerAd = bannerAdCache;
        bannerAdCache = tempAd;
    }

}

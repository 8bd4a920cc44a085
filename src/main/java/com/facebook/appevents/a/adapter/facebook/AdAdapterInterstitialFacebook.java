/*
 * Loads and shows Facebook Audience Network interstitials and turns SDK callbacks into AdAdapter
 * events. When the base allows a preload, any previous ad is destroyed, a fresh InterstitialAd is
 * built for adId with a listener, and a load starts with video caching. show and showWithAlpha
 * display the ad only when isAdCanShow agrees; otherwise they report an immediate close. Display
 * pauses the game, dismissal reports a close, and errors report a load failure flagged for
 * no-fill.
 */
package com.facebook.appevents.a.adapter.facebook;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.appevents.a.adapter.AdAdapter;

import com.cyvebex.tool.Tool;

import java.util.EnumSet;

public class AdAdapterInterstitialFacebook extends AdAdapter {

    private InterstitialAd interstitialAd = null;

    /**
     * 预加载
     */
    @Override
    public void preload() {
        Tool.log_v("【ad】", "facebookBug_preload_lastState");
        // When the base refuses a preload, nothing is created and any previous interstitialAd is
        // kept.
        if (isAdCanPreload()) {
            Tool.log_v("【ad】", "facebookBug_preload_开始加载");
            // Destroying the old ad first keeps a single InterstitialAd alive per adapter.
            if (interstitialAd != null) {
                interstitialAd.destroy();
                interstitialAd = null;
            }
            interstitialAd = new InterstitialAd(activity, adId);
            // Create a load ad config from buider
            InterstitialAd.InterstitialLoadAdConfig loadAdConfig = interstitialAd.buildLoadAdConfig()
                    .withAdListener(new InterstitialAdListener() {
                        @Override
                        public void onAdLoaded(Ad ad) {
                            onSdkAdLoaded();
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            onSdkAdClicked();
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                        }

                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            onPauseGameByAd();
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            onSdkAdClosed();
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // The message takes the form 【code】message; only NO_FILL_ERROR_CODE
                            // sets the first flag.
                            onSdkAdLoadError(adError.getErrorCode() == AdError.NO_FILL_ERROR_CODE, "【" + adError.getErrorCode() + "】" + adError.getErrorMessage());
                        }
                    }).withCacheFlags(EnumSet.of(CacheFlag.VIDEO)).build();

            // Start-loading is reported before loadAd so that it comes ahead of any load callback.
            onSdkAdStartLoading();
            // load the ad
            interstitialAd.loadAd(loadAdConfig);
        } else {
            Tool.log_v("【ad】", "facebookBug_preload_没有加载等待超时");
        }
    }

    @Override
    public void show() {
        super.show();
        // A missing ad or a refusal from isAdCanShow is reported as a close, so the caller's flow
        // continues without a display.
        if (interstitialAd == null || !isAdCanShow()) {
            onSdkAdClosed();
            return;
        }
        onSdkAdShowing();
        interstitialAd.show();
    }

    @Override
    public void showWithAlpha(float alpha) {
        // Applies the same checks and display steps as show but does not call super.show.
        if (interstitialAd == null || !isAdCanShow()) {
            onSdkAdClosed();
            return;
        }
        onSdkAdShowing();
        interstitialAd.show();
    }

    @Override
    public void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }
}

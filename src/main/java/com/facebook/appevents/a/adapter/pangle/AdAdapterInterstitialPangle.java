/*
 * Adapts the Pangle interstitial SDK to the base adapter using a single ad slot. preload runs the
 * base preload, checks SDK initialization, then preloadInterstitialAd clears the slot and requests
 * an ad; a successful load stores it, reports it loaded and binds the show, click and dismiss
 * callbacks. show displays the stored ad on the activity, or reports a close at once when nothing
 * is loaded.
 */
package com.facebook.appevents.a.adapter.pangle;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest;
import com.facebook.appevents.a.adapter.AdAdapter;

import com.cyvebex.tool.Tool;

public class AdAdapterInterstitialPangle extends AdAdapter {

    /**
     * Cleared when each load starts and set only on success, so it is null while a request is
     * pending or after it fails.
     */
    private PAGInterstitialAd interstitialAd = null;

    @Override
    public void init(Activity activity, String adapterKey, String adId, int adType) {
        super.init(activity, adapterKey, adId, adType);
    }

    @Override
    public void preload() {
        super.preload();
        // Without an initialized SDK this only logs and returns; no load error is reported.
        if (!PAGSdk.isInitSuccess()) {
            Tool.log_v("【Ad】", "Pangle SDK isn't initiated:" + adId);
            return;
        }
        onSdkAdStartLoading();
        preloadInterstitialAd();
    }

    /**
     * Showing and clicking both pause the game; dismissal reports a close.
     */
    private void bindAdListener(PAGInterstitialAd interstitialAd) {
        interstitialAd.setAdInteractionListener(new PAGInterstitialAdInteractionListener() {

            @Override
            public void onAdShowed() {
                onSdkAdShowing();
                onPauseGameByAd();
                log("Show");
            }

            @Override
            public void onAdDismissed() {
                onSdkAdClosed();
                log("Closed.");
            }

            @Override
            public void onAdClicked() {
                onSdkAdClicked();
                onPauseGameByAd();
                log("Clicked.");
            }
        });
    }

    public void preloadInterstitialAd() {
        // Clearing first means a show during a pending request reports a close instead of
        // displaying the previous ad.
        interstitialAd = null;
        PAGInterstitialRequest primaryRequest = new PAGInterstitialRequest();
        PAGInterstitialAd.loadAd(adId, primaryRequest, new PAGInterstitialAdLoadListener() {
            @Override
            public void onError(int code, String msg) {
                // Only the message goes to the base class; the error code is just logged.
                onSdkAdLoadError(false, msg);
                log("preload(queryPrice) failed. errorCode: " + code + " errorMsg:" + msg);

            }

            @Override
            public void onAdLoaded(PAGInterstitialAd ad) {
                if (null == ad) {
                    onSdkAdLoadError(false, "interstitial null when loaded");
                    log("Error. Interstitial is null");
                    return;
                }

                interstitialAd = ad;
                onSdkAdLoaded();
                bindAdListener(interstitialAd);
                log("Loaded.");
            }
        });
    }

    @Override
    public void show() {
        // A missing ad is reported as if it closed immediately, so the normal close handling still
        // runs.
        if (interstitialAd == null) {
            onSdkAdClosed();
            return;
        }
        interstitialAd.show(activity);
    }

    private void log(String msg) {
        Tool.log_v("", "Pangle Interstitial : " + adId + " : " + msg);
    }

}

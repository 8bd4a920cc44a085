/*
 * Loads and shows a Verve HyBid interstitial for the zone adapterKey names. preload checks that
 * HyBid has started, destroys any previous ad and builds a new HyBidInterstitialAd whose listener
 * relays loaded, failed, impression, click and dismiss to the AdAdapter callbacks. show plays the
 * ad only when the SDK reports it ready, and onDestroy releases it.
 */
package com.facebook.appevents.a.adapter.verve;

import com.facebook.appevents.a.adapter.AdAdapter;

import net.pubnative.lite.sdk.HyBid;
import net.pubnative.lite.sdk.interstitial.HyBidInterstitialAd;

import com.cyvebex.tool.Tool;

/**
 * Interstitial adapter; every preload builds a fresh ad for the zone adapterKey names.
 */
public class AdAdapterInterstitialVerve extends AdAdapter {

    /**
     * Replaced on every preload; null until the first preload after SDK start.
     */
    private HyBidInterstitialAd interstitialAd = null;

    private void log(String msg) {
        Tool.log_v("", "Verve Interstitial : " + adId + " : " + msg);
    }

    @Override
    public void onDestroy() {
        // The base cleanup runs first, then the SDK ad is released.
        super.onDestroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    @Override
    public void preload() {
        // Without a started SDK the load error is reported without a preceding start-of-loading
        // event and no ad is built.
        if (!HyBid.isInitialized()) {
            onSdkAdLoadError(false, "sdk isn't init");
            return;
        }
        onSdkAdStartLoading();
        // The previous ad is destroyed before the field is overwritten, since only one ad is kept.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        // The listener is tied to this ad, so all events come from the ad just built.
        interstitialAd = new HyBidInterstitialAd(activity, adapterKey, new HyBidInterstitialAd.Listener() {
            @Override
            public void onInterstitialLoaded() {
                log("Loaded.");
                onSdkAdLoaded();
            }

            @Override
            public void onInterstitialLoadFailed(Throwable error) {
                log("preload fail errorMsg : " + error.getMessage());
                // The first argument is always false here, so no load failure is marked as a
                // no-fill.
                onSdkAdLoadError(false, error.getMessage());
            }

            @Override
            public void onInterstitialImpression() {
                log("Show.");
                onSdkAdShowing();
                onPauseGameByAd();
            }

            @Override
            public void onInterstitialDismissed() {
                log("Closed.");
                onSdkAdClosed();
            }

            @Override
            public void onInterstitialClick() {
                log("Clicked.");
                onSdkAdClicked();
                onPauseGameByAd();
            }
        });
        // Load is started only after the field holds the new ad, so show and onDestroy see it.
        interstitialAd.load();
    }

    @Override
    public void show() {
        // With no ready ad, a close is reported so the caller does not wait.
        if (interstitialAd == null || !interstitialAd.isReady()) {
            onSdkAdClosed();
            return;
        }
        interstitialAd.show();
    }
}

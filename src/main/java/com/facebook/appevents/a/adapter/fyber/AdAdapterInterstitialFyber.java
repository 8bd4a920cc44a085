/*
 * Each preload throws away the previous ad spot and builds a new one with a fullscreen controller,
 * whose events become the adapter's showing, click and close reports. It then requests an ad for
 * adapterKey, and the request listener reports loaded or a load error. show plays the spot through
 * the controller only when the spot is ready, and onDestroy destroys the current spot.
 */
package com.facebook.appevents.a.adapter.fyber;

import com.facebook.appevents.a.adapter.AdAdapter;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListener;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;

import com.cyvebex.tool.Tool;

/**
 * Interstitial adapter; every preload requests a fresh spot, which show() then displays.
 */
public class AdAdapterInterstitialFyber extends AdAdapter {

    private InneractiveAdSpot interstitialSpot = null;
    /**
     * Replaced together with the spot in every preload; show relies on it being the controller
     * attached to the current spot.
     */
    private InneractiveFullscreenUnitController controller = null;

    private void log(String msg) {
        Tool.log_v("", "Fyber Interstitial : " + adId + " : " + msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (interstitialSpot != null) {
            interstitialSpot.destroy();
        }
    }

    @Override
    public void preload() {
        // Without an initialised SDK, the error is sent before onSdkAdStartLoading, so this
        // failure is reported with no start.
        if (!InneractiveAdManager.wasInitialized()) {
            onSdkAdLoadError(false, "sdk not initialized");
            return;
        }
        onSdkAdStartLoading();
        if (interstitialSpot != null) {
            // The old spot is destroyed before the new one is created, so only one spot is kept.
            interstitialSpot.destroy();
        }
        interstitialSpot = InneractiveAdSpotManager.get().createSpot();
        controller = new InneractiveFullscreenUnitController();
        controller.setEventsListener(new InneractiveFullscreenAdEventsListener() {
            @Override
            public void onAdImpression(InneractiveAdSpot inneractiveAdSpot) {
                // Showing is reported at the impression, not when show is called.
                onSdkAdShowing();
                onPauseGameByAd();
                log("Show.");
            }

            @Override
            public void onAdClicked(InneractiveAdSpot inneractiveAdSpot) {
                onSdkAdClicked();
                onPauseGameByAd();
                log("Clicked.");
            }

            @Override
            public void onAdWillCloseInternalBrowser(InneractiveAdSpot inneractiveAdSpot) {

            }

            @Override
            public void onAdWillOpenExternalApp(InneractiveAdSpot inneractiveAdSpot) {

            }

            @Override
            public void onAdEnteredErrorState(InneractiveAdSpot inneractiveAdSpot, InneractiveUnitController.AdDisplayError adDisplayError) {

            }

            @Override
            public void onAdDismissed(InneractiveAdSpot inneractiveAdSpot) {
                onSdkAdClosed();
                log("Closed.");
            }
        });
        interstitialSpot.addUnitController(controller);
        interstitialSpot.setRequestListener(new InneractiveAdSpot.RequestListener() {
            @Override
            public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot adSpot) {
                log("Loaded.");
                onSdkAdLoaded();
            }

            @Override
            public void onInneractiveFailedAdRequest(InneractiveAdSpot adSpot, InneractiveErrorCode inneractiveErrorCode) {
                log("preload failed error message : " + inneractiveErrorCode);
                // The first argument is true only for NO_FILL; every other error code passes
                // false.
                onSdkAdLoadError(inneractiveErrorCode == InneractiveErrorCode.NO_FILL, "Fyber interstitial load fail error message : " + inneractiveErrorCode);
            }
        });
        // The request is made last, after the controller and the request listener are attached, so
        // even a fast answer finds both listeners in place.
        interstitialSpot.requestAd(new InneractiveAdRequest(adapterKey));
    }

    @Override
    public void show() {
        // With no ready ad, a close is reported so the caller does not wait.
        if (interstitialSpot == null || !interstitialSpot.isReady()) {
            onSdkAdClosed();
            return;
        }
        // The controller shows the ad in the activity held by the base adapter.
        controller.show(activity);
    }
}

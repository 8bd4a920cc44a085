/*
 * Each preload throws away the previous ad spot and builds a new one with a fullscreen controller,
 * an events listener and a rewarded listener, then requests a video for adapterKey; the request
 * listener reports loaded or a load error. The rewarded listener only records that a reward was
 * earned, and the dismissal reports either the reward or a plain close. show plays the spot only
 * when it is ready, and onDestroy destroys the current spot.
 */
package com.facebook.appevents.a.adapter.fyber;

import com.facebook.appevents.a.adapter.AdAdapter;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.fyber.inneractive.sdk.external.InneractiveFullScreenAdRewardedListener;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListener;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;

import com.cyvebex.tool.Tool;

/**
 * Rewarded-video adapter; the outcome of a viewing is reported when the video is dismissed.
 */
public class AdAdapterVideoFyber extends AdAdapter {

    private InneractiveAdSpot videoSpot = null;
    private InneractiveFullscreenUnitController controller = null;
    /**
     * Set by the rewarded listener and read on dismissal; preload clears it, even when preload
     * then fails the init check.
     */
    private boolean isAdRewardGot = false;

    private void log(String msg) {
        Tool.log_v("", "Fyber Video : " + adId + " : " + msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoSpot != null) {
            videoSpot.destroy();
        }
    }

    @Override
    public void preload() {
        isAdRewardGot = false;
        // Without an initialised SDK, the error is sent before onSdkAdStartLoading, so this
        // failure is reported with no start.
        if (!InneractiveAdManager.wasInitialized()) {
            onSdkAdLoadError(false, "sdk not initialized");
            return;
        }
        onSdkAdStartLoading();
        if (videoSpot != null) {
            // The old spot is destroyed before the new one is created, so only one spot is kept.
            videoSpot.destroy();
        }
        videoSpot = InneractiveAdSpotManager.get().createSpot();
        controller = new InneractiveFullscreenUnitController();
        controller.setEventsListener(new InneractiveFullscreenAdEventsListener() {
            @Override
            public void onAdImpression(InneractiveAdSpot inneractiveAdSpot) {
                // Showing is reported at the impression, not when show is called.
                onSdkAdShowing();
                onPauseGameByAd();
                log("Showing.");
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
                // The reward is only granted once the video has been closed.
                if (isAdRewardGot) {
                    log("Video reward verify");
                    onSdkVideoAdRewardGot();
                } else {
                    log("Closed.");
                    onSdkAdClosed();
                }
            }
        });
        // For example, a video watched until the reward makes the dismissal report the reward,
        // while one skipped earlier leaves the flag false and reports only a close.
        controller.setRewardedListener(new InneractiveFullScreenAdRewardedListener() {
            @Override
            public void onAdRewarded(InneractiveAdSpot inneractiveAdSpot) {
                isAdRewardGot = true;
            }
        });
        videoSpot.addUnitController(controller);
        videoSpot.setRequestListener(new InneractiveAdSpot.RequestListener() {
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
                onSdkAdLoadError(inneractiveErrorCode == InneractiveErrorCode.NO_FILL, "Fyber video load fail error message : " + inneractiveErrorCode);
            }
        });
        // The request is made last, after the controller and both listeners are attached, so even
        // a fast answer finds them in place.
        videoSpot.requestAd(new InneractiveAdRequest(adapterKey));
    }

    @Override
    public void show() {
        // With no spot, or with one that is not yet ready, a close is reported instead of showing,
        // so the caller's show flow still ends.
        if (videoSpot == null || !videoSpot.isReady()) {
            onSdkAdClosed();
            return;
        }
        controller.show(activity);
    }
}

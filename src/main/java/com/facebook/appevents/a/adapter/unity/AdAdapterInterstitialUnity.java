/*
 * Loads and shows a Unity Ads interstitial for placement adId and relays the SDK's events to the
 * AdAdapter callbacks. preload calls UnityAds.load and reports loaded or a load error; show calls
 * UnityAds.show and maps start, click and every way a show ends onto showing, clicked and closed.
 * No ad object is kept: the placement id alone links show to the earlier load.
 */
package com.facebook.appevents.a.adapter.unity;

import com.facebook.appevents.a.adapter.AdAdapter;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import com.cyvebex.tool.Tool;

/**
 * Interstitial adapter; adId is the Unity placement id.
 */
public class AdAdapterInterstitialUnity extends AdAdapter {

    private void log(String msg) {
        Tool.log_v("【AD】", "Unity Interstitial : " + adId + " : " + msg);
    }

    @Override
    public void preload() {
        // Start of loading is reported before the request, so the load callbacks always follow it.
        onSdkAdStartLoading();
        log("Preloading.");
        UnityAds.load(adId, new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                log("Loaded.");
                onSdkAdLoaded();
            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                log("Load Error: " + error + " | " + message);
                // The first argument is true only for NO_FILL; for example, an INTERNAL_ERROR
                // passes false with the message "【INTERNAL_ERROR】" followed by the SDK text.
                onSdkAdLoadError(error == UnityAds.UnityAdsLoadError.NO_FILL, "【" + error + "】" + message);
            }
        });
    }

    @Override
    public void show() {
        // Show is called without checking readiness; a placement that has not loaded ends in
        // onUnityAdsShowFailure, which reports a close.
        UnityAds.show(activity, adId, new IUnityAdsShowListener() {
            @Override
            public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                log("Show Error: " + error + " | " + message);
                // A failed show is reported as a close so the caller can go on.
                onSdkAdClosed();
            }

            @Override
            public void onUnityAdsShowStart(String placementId) {
                log("Showing.");
                onSdkAdShowing();
                // Showing and clicking both also pause the game.
                onPauseGameByAd();
            }

            @Override
            public void onUnityAdsShowClick(String placementId) {
                log("Clicked.");
                onSdkAdClicked();
                onPauseGameByAd();
            }

            @Override
            public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                log("Closed.");
                // Every completion state, skipped or completed, counts as an ordinary close for an
                // interstitial.
                onSdkAdClosed();
            }
        });
    }
}

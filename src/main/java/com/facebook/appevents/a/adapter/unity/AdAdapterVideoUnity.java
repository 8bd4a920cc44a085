/*
 * Loads and shows a Unity Ads rewarded video for placement adId and relays the SDK's events to the
 * AdAdapter callbacks. preload calls UnityAds.load and reports loaded or a load error; show calls
 * UnityAds.show and reports showing and clicks. Each showing ends in exactly one of three reports:
 * a close on show failure, a reward when the completion state is COMPLETED, or a close otherwise.
 */
package com.facebook.appevents.a.adapter.unity;

import com.facebook.appevents.a.adapter.AdAdapter;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import com.cyvebex.tool.Tool;

/**
 * Rewarded-video adapter; adId is the Unity placement id. A video watched to the end is reported
 * as a reward, any other end as a plain close.
 */
public class AdAdapterVideoUnity extends AdAdapter {

    private void log(String msg) {
        Tool.log_v("【AD】", "Unity Video : " + adId + " : " + msg);
    }

    @Override
    public void preload() {
        onSdkAdStartLoading();
        log("Preloading.");
        // No ad object is kept; the placement id alone links show to this load.
        UnityAds.load(adId, new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                log("Loaded.");
                onSdkAdLoaded();
            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                log("Load Error: " + error + " | " + message);
                // The first argument is true only for NO_FILL; other errors pass false, with the
                // error name in 【】 before the SDK text.
                onSdkAdLoadError(error == UnityAds.UnityAdsLoadError.NO_FILL, "【" + error + "】" + message);
            }
        });
    }

    @Override
    public void show() {
        // Show is called without checking readiness; a placement that has not loaded ends in
        // onUnityAdsShowFailure.
        UnityAds.show(activity, adId, new IUnityAdsShowListener() {
            @Override
            public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                log("Show Error: " + error + " | " + message);
                // A failed show grants no reward and is reported as a close so the caller can go
                // on.
                onSdkAdClosed();
            }

            @Override
            public void onUnityAdsShowStart(String placementId) {
                log("Showing.");
                onSdkAdShowing();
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
                // Only COMPLETED earns the reward; a SKIPPED video reaches the else branch and is
                // a plain close, and the reward event stands in for the close.
                if (state == UnityAds.UnityAdsShowCompletionState.COMPLETED) {
                    log("Reward Got.");
                    onSdkVideoAdRewardGot();
                } else {
                    log("Closed.");
                    onSdkAdClosed();
                }
            }
        });
    }
}

/*
 * Adapts the Pangle rewarded-video SDK to the base adapter. preload resets the reward flag, runs
 * the base preload, checks SDK initialization and then loads a video into a single slot, binding
 * callbacks on success. The callbacks record whether the reward was earned, and dismissal reports
 * either the reward or a plain close, never both. show runs the base show and then displays the
 * video if one is loaded.
 */
package com.facebook.appevents.a.adapter.pangle;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest;
import com.facebook.appevents.a.adapter.AdAdapter;

import com.cyvebex.tool.Tool;

public class AdAdapterVideoPangle extends AdAdapter {
    private PAGRewardedAd videoAd = null;
    /**
     * Reset by each preload, set by the reward callbacks and read on dismissal; a reward reported
     * after dismissal is not counted for that showing.
     */
    private boolean isAdRewardGot = false;

    private void bindAdListener(PAGRewardedAd rewardedAd) {
        rewardedAd.setAdInteractionListener(new PAGRewardedAdInteractionListener() {
            @Override
            public void onAdShowed() {
                onSdkAdShowing();
                onPauseGameByAd();
                log("Showing.");
            }

            @Override
            public void onAdClicked() {
                onSdkAdClicked();
                onPauseGameByAd();
                log("Clicked.");
            }

            @Override
            public void onAdDismissed() {
                // The reward is only granted once the video has been closed.
                if (isAdRewardGot) {
                    // The reward path replaces onSdkAdClosed, so an earned reward reports only
                    // onSdkVideoAdRewardGot.
                    log("Video reward verify");
                    onSdkVideoAdRewardGot();
                } else {
                    log("Closed.");
                    onSdkAdClosed();
                }
            }

            @Override
            public void onUserEarnedReward(PAGRewardItem rewardItem) {
                isAdRewardGot = true;
            }

            @Override
            public void onUserEarnedRewardFail(int errorCode, String errorMsg) {
                // A failure after an earlier success clears the flag, so dismissal then reports a
                // plain close.
                isAdRewardGot = false;
            }
        });
    }

    private void log(String msg) {
        Tool.log_v("", "Pangle Video : " + adId + " : " + msg);

    }

    private void preloadVideoAd() {
        // Cleared so showVideoAd does nothing while a load is pending or after it fails.
        videoAd = null;
        PAGRewardedRequest request = new PAGRewardedRequest();
        PAGRewardedAd.loadAd(adId, request, new PAGRewardedAdLoadListener() {

            @Override
            public void onError(int code, String msg) {
                onSdkAdLoadError(false, "errorCode: " + code + " errorMsg: " + msg);
                log("errorCode: " + code + " errorMsg: " + msg);
            }

            @Override
            public void onAdLoaded(PAGRewardedAd ad) {
                if (null == ad) {
                    onSdkAdLoadError(false, "video null when loaded");
                    log("video is null.");
                    return;
                }
                // The ad is stored and its callbacks bound before onSdkAdLoaded, so it is ready if
                // a show follows at once.
                videoAd = ad;
                bindAdListener(videoAd);
                log("Loaded.");
                onSdkAdLoaded();
            }
        });
    }

    @Override
    public void init(Activity activity, String adapterKey, String adId, int adType) {
        log("Init.");
        super.init(activity, adapterKey, adId, adType);
    }

    @Override
    public void preload() {
        // Reset before the SDK check, so the flag is cleared even when no load starts.
        isAdRewardGot = false;
        log("Start preload.");
        super.preload();
        // Without an initialized SDK this only logs and returns; no load error is reported.
        if (!PAGSdk.isInitSuccess()) {
            log("Pangle SDK isn't initial.");
            return;
        }
        onSdkAdStartLoading();
        preloadVideoAd();
    }

    @Override
    public void show() {
        // The base show always runs; when videoAd is null nothing is displayed and no callback is
        // raised here.
        super.show();
        showVideoAd();
        log("Show.");
    }

    public void showVideoAd() {
        if (null != videoAd) {
            videoAd.show(activity);
        }
    }
}

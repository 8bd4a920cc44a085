/*
 * Loads and shows Facebook rewarded videos using the rewarded-interstitial experience and reports
 * whether the reward was earned. When the base allows a preload, any earlier ad is destroyed,
 * isAdRewardGot is reset, and a load starts that is set to fail if caching fails. The completion
 * callback sets isAdRewardGot, and the close callback reads it to report either
 * onSdkVideoAdRewardGot or a plain onSdkAdClosed. Completion must therefore arrive before close
 * for the reward to count.
 */
package com.facebook.appevents.a.adapter.facebook;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdExperienceType;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.facebook.appevents.a.adapter.AdAdapter;

import com.cyvebex.tool.Tool;

public class AdAdapterVideoFacebook extends AdAdapter {

    private RewardedVideoAd rewardedVideoAd = null;
    /**
     * Written by onRewardedVideoCompleted and read by onRewardedVideoClosed for the ad created by
     * the latest preload.
     */
    private boolean isAdRewardGot = false;

    @Override
    public void preload() {
        Tool.log_v("", "bugAdVideo_preload:" + isAdCanPreload());
        if (isAdCanPreload()) {
            if (rewardedVideoAd != null) {
                rewardedVideoAd.destroy();
                rewardedVideoAd = null;
            }
            rewardedVideoAd = new RewardedVideoAd(activity, adId);
            // Create a load ad config from buider
            RewardedVideoAd.RewardedVideoLoadAdConfig loadAdConfig = rewardedVideoAd.buildLoadAdConfig()
                    .withAdListener(new RewardedVideoAdListener() {
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            onSdkAdLoadError(adError.getErrorCode() == AdError.NO_FILL_ERROR_CODE, "【" + adError.getErrorCode() + "】" + adError.getErrorMessage());
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            onSdkAdLoaded();
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            onSdkAdClicked();
                            onPauseGameByAd();
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                            // An impression pauses the game, just as a click does.
                            onPauseGameByAd();
                        }

                        @Override
                        public void onRewardedVideoCompleted() {
                            isAdRewardGot = true;
                        }

                        @Override
                        public void onRewardedVideoClosed() {
                            // Each close reports exactly one event: a video watched to completion
                            // gives the reward event in place of the close event, and a video
                            // closed early gives onSdkAdClosed.
                            if (isAdRewardGot) {
                                onSdkVideoAdRewardGot();
                            } else {
                                onSdkAdClosed();
                            }
                        }
                    }).withFailOnCacheFailureEnabled(true).withAdExperience(AdExperienceType.AD_EXPERIENCE_TYPE_REWARDED_INTERSTITIAL).build();
            // Resetting here, before the load, keeps a reward from the previous video from
            // carrying over to the next close.
            isAdRewardGot = false;
            onSdkAdStartLoading();
            rewardedVideoAd.loadAd(loadAdConfig);
            Tool.log_v("", "bugAdVideo_preload:finished");
        }
    }

    @Override
    public void show() {
        // When isAdCanShow refuses, a close is reported so the caller carries on with no reward.
        if (!isAdCanShow()) {
            onSdkAdClosed();
            return;
        }
        onSdkAdShowing();
        rewardedVideoAd.show();
    }

    @Override
    public void onDestroy() {
        if (rewardedVideoAd != null) {
            // The rewarded ad is destroyed before the base teardown runs.
            rewardedVideoAd.destroy();
        }
        super.onDestroy();
    }
}

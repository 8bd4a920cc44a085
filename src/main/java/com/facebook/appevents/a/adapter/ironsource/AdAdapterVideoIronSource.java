/*
 * Adapts IronSource rewarded video events to the base AdAdapter hooks and records whether a reward
 * was granted during the current show. onRewardedVideoAdRewarded sets the flag, and
 * onRewardedVideoAdClosed reads it to decide whether the end of the ad counts as a reward or as a
 * plain close. preload clears the flag before each load.
 */
package com.facebook.appevents.a.adapter.ironsource;

import com.facebook.appevents.a.adapter.AdAdapter;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.cyvebex.tool.Tool;

public class AdAdapterVideoIronSource extends AdAdapter implements RewardedVideoListener {

    /**
     * Carries the reward from the reward callback to the close callback; it is reset only in
     * preload.
     */
    private boolean isAdRewardGot = false;

    @Override
    public void onRewardedVideoAdClicked(String s) {
        onSdkAdClicked();
        onPauseGameByAd();
    }

    @Override
    public void onRewardedVideoAdClosed(String s) {
        // The caller gets a single end event either way. When the video is watched through, the
        // rewarded callback sets the flag first, so the close becomes onSdkVideoAdRewardGot.
        if(isAdRewardGot){
            onSdkVideoAdRewardGot();
        }else{
            onSdkAdClosed();
        }
    }

    @Override
    public void onRewardedVideoAdLoadFailed(String s, IronSourceError ironSourceError) {
        // Uses the rewarded-video no-fill code; every other error code is reported as false with
        // the SDK message.
        onSdkAdLoadError(ironSourceError.getErrorCode() == IronSourceError.ERROR_RV_LOAD_NO_FILL , ironSourceError.getErrorMessage());
    }

    @Override
    public void onRewardedVideoAdLoadSuccess(String s) {
        onSdkAdLoaded();
    }

    @Override
    public void onRewardedVideoAdOpened(String s) {
        onPauseGameByAd();
        onSdkAdShowing();
    }

    @Override
    public void onRewardedVideoAdRewarded(String s) {
        isAdRewardGot = true ;
        // see onclose
    }

    @Override
    public void onRewardedVideoAdShowFailed(String s, IronSourceError ironSourceError) {
        // A failed show is reported as a close so the caller waiting on the video gets an end.
        Tool.log_v("IronSource", "Error： "+adId+" 展示失败");
        onSdkAdClosed();
    }

    @Override
    public void preload() {
        if(!isAdCanPreload()){
            Tool.log_v("IronSource", "Error: 不满足加载条件");
            return;
        }
        isAdRewardGot = false;
        onSdkAdStartLoading();
        IronSource.loadRewardedVideo(activity, adId);
    }

    @Override
    public void show() {
        if(!isAdCanShow()){
            Tool.log_v("IronSource", "Error: 不满足展示条件");
        }
        if(!IronSource.isRewardedVideoAvailable(adId)){
            Tool.log_v("IronSource", "Error： "+adId+" 未加载成功");
        }
        IronSource.showRewardedVideo(adId);
    }
}

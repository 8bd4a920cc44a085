/*
 * Drives one IronSource demand-only rewarded video for adId and maps its SDK callbacks to
 * base-adapter events. The isAdRewardGot flag links two callbacks: onRewardedVideoAdRewarded sets
 * it, and onRewardedVideoAdClosed reads it to report either a reward or a plain close. preload
 * clears the flag, so each load starts without a reward, and a load ends in onSdkAdLoaded or
 * onSdkAdLoadError.
 */
package com.facebook.appevents.a.adapter.iron_source;

import com.facebook.appevents.a.adapter.AdAdapter;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyRewardedVideoListener;
import com.ironsource.mediationsdk.logger.IronSourceError;

import com.cyvebex.tool.Tool;

public class AdAdapterVideoIronSource extends AdAdapter implements ISDemandOnlyRewardedVideoListener {

    /**
     * Set only by the reward callback and cleared only by preload, so it carries across the gap
     * between reward and close.
     */
    private boolean isAdRewardGot = false;

    @Override
    public void preload() {
        // The flag is cleared before loading so a reward from the previous video cannot be
        // reported again for this one.
        isAdRewardGot = false;
        onSdkAdStartLoading();
        Tool.log_v("【AD】", "IronSource Video : " + adId + " : Preloading.");
        IronSource.loadISDemandOnlyRewardedVideo(activity, adId);
    }

    @Override
    public void show() {
        if (!IronSource.isISDemandOnlyRewardedVideoAvailable(adId)) {
            Tool.log_v("【AD】", "IronSource Video : " + adId + " : Show Error: " + "未加载成功.");
        }
        IronSource.showISDemandOnlyRewardedVideo(adId);
    }

    @Override
    public void onRewardedVideoAdOpened(String instanceId) {
        Tool.log_v("【AD】", "IronSource Video : " + adId + " : Showing.");
        onPauseGameByAd();
        onSdkAdShowing();
    }

    @Override
    public void onRewardedVideoAdClosed(String instanceId) {
        Tool.log_v("【AD】", "IronSource Video : " + adId + " : Closed.");
        // Example: rewarded then closed calls onSdkVideoAdRewardGot and not onSdkAdClosed; closed
        // without a reward calls onSdkAdClosed. Only one of the two events fires per close.
        if (isAdRewardGot)
            onSdkVideoAdRewardGot();
        else
            onSdkAdClosed();
    }

    @Override
    public void onRewardedVideoAdLoadSuccess(String instanceId) {
        Tool.log_v("【AD】", "IronSource Video : " + adId + " : Loaded.");
        onSdkAdLoaded();
    }

    @Override
    public void onRewardedVideoAdLoadFailed(String instanceId, IronSourceError ironSourceError) {
        Tool.log_v("【AD】", "IronSource Video : " + adId + " : Load Error: " + ironSourceError.getErrorCode() + " | " + ironSourceError.getErrorMessage());
        // The first argument is true only for ERROR_RV_LOAD_NO_FILL, which keeps empty inventory
        // apart from other load failures.
        onSdkAdLoadError(ironSourceError.getErrorCode() == IronSourceError.ERROR_RV_LOAD_NO_FILL,
                ironSourceError.getErrorMessage());
    }

    @Override
    public void onRewardedVideoAdShowFailed(String instanceId, IronSourceError ironSourceError) {
        Tool.log_v("【AD】", "IronSource Video : " + adId + " : Show Error: " + ironSourceError.getErrorCode() + " | " + ironSourceError.getErrorMessage());
        // A show failure is reported as a plain close, whatever the flag holds.
        onSdkAdClosed();
    }

    @Override
    public void onRewardedVideoAdClicked(String instanceId) {
        Tool.log_v("【AD】", "IronSource Video : " + adId + " : Clicked.");
        onSdkAdClicked();
        // The click is reported first, then the game is paused.
        onPauseGameByAd();
    }

    @Override
    public void onRewardedVideoAdRewarded(String instanceId) {
        Tool.log_v("【AD】", "IronSource Video : " + adId + " : Reward Got.");
        // No event is sent here; the reward is reported later, when the close callback reads this
        // flag.
        isAdRewardGot = true;
    }

}

/*
 * Drives one IronSource demand-only interstitial instance, identified by adId, and turns its SDK
 * callbacks into the base adapter's events. preload starts an SDK load, and the ready or failed
 * callback then reports loaded or a load error. show checks readiness first, and a close, a show
 * failure or a not-ready ad all end in onSdkAdClosed. The callbacks come through
 * AdAdapterIronSource, which looks up the adapter registered under the instance id.
 */
package com.facebook.appevents.a.adapter.iron_source;

import com.facebook.appevents.a.adapter.AdAdapter;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.logger.IronSourceError;

import com.cyvebex.tool.Tool;

public class AdAdapterInterstitialIronSource extends AdAdapter implements ISDemandOnlyInterstitialListener {

    @Override
    public void preload() {
        onSdkAdStartLoading();
        Tool.log_v("【AD】", "IronSource Interstitial : " + adId + " : Preloading.");
        IronSource.loadISDemandOnlyInterstitial(activity, adId);
    }

    @Override
    public void show() {
        // When the ad is not ready, no show call is made and the attempt ends at once through
        // onSdkAdClosed.
        if (!IronSource.isISDemandOnlyInterstitialReady(adId)) {
            Tool.log_v("【AD】", "IronSource Interstitial : " + adId + " : Show Error: " + "未加载成功.");
            onSdkAdClosed();
            return;
        }
        IronSource.showISDemandOnlyInterstitial(adId);
    }

    @Override
    public void onInterstitialAdReady(String instanceId) {
        Tool.log_v("【AD】", "IronSource Interstitial : " + adId + " : Loaded.");
        onSdkAdLoaded();
    }

    @Override
    public void onInterstitialAdLoadFailed(String instanceId, IronSourceError ironSourceError) {
        Tool.log_v("【AD】", "IronSource Interstitial : " + adId + " : Load Error: " + ironSourceError.getErrorCode() + " | " + ironSourceError.getErrorMessage());
        // The first argument is true only for ERROR_IS_LOAD_NO_FILL, which keeps empty inventory
        // apart from other load failures.
        onSdkAdLoadError(ironSourceError.getErrorCode() == IronSourceError.ERROR_IS_LOAD_NO_FILL,
                ironSourceError.getErrorMessage());
    }

    @Override
    public void onInterstitialAdOpened(String instanceId) {
        // The game is paused before showing is reported.
        onPauseGameByAd();
        onSdkAdShowing();
        Tool.log_v("【AD】", "IronSource Interstitial : " + adId + " : Showing.");
    }

    @Override
    public void onInterstitialAdClosed(String instanceId) {
        Tool.log_v("【AD】", "IronSource Interstitial : " + adId + " : Closed.");
        onSdkAdClosed();
    }

    @Override
    public void onInterstitialAdShowFailed(String instanceId, IronSourceError ironSourceError) {
        Tool.log_v("【AD】", "IronSource Interstitial : " + adId + " : Show Error: " + ironSourceError.getErrorCode() + " | " + ironSourceError.getErrorMessage());
        // A failed show is reported through the same onSdkAdClosed as a normal close.
        onSdkAdClosed();
    }

    @Override
    public void onInterstitialAdClicked(String instanceId) {
        Tool.log_v("【AD】", "IronSource Interstitial : " + adId + " : Clicked.");
        // The click is reported first, then the game is paused.
        onSdkAdClicked();
        onPauseGameByAd();
    }

}

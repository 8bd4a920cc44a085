/*
 * Adapts IronSource interstitial events to the base AdAdapter hooks, and loads and shows one
 * placement through the static IronSource API. preload and show first pass the base class gates,
 * then call IronSource with the stored activity and adId. The SDK callbacks reach this object
 * through AdAdapterIronSource, which looks it up by ad id, and each one becomes an onSdk* event.
 * Every refusal in show, and a reported show failure, ends in onSdkAdClosed, so the caller waiting
 * on the ad still gets an end event.
 */
package com.facebook.appevents.a.adapter.ironsource;

import com.facebook.appevents.a.adapter.AdAdapter;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.cyvebex.tool.Tool;

public class AdAdapterInterstitialIronSource extends AdAdapter implements InterstitialListener {

    @Override
    public void onInterstitialAdClicked(String s) {
        onSdkAdClicked();
        onPauseGameByAd();
    }

    @Override
    public void onInterstitialAdClosed(String s) {
        onSdkAdClosed();
    }

    @Override
    public void onInterstitialAdLoadFailed(String s, IronSourceError ironSourceError) {
        // No-fill is the only error code reported as true; every other code passes false together
        // with the SDK message.
        onSdkAdLoadError(ironSourceError.getErrorCode() == IronSourceError.ERROR_IS_LOAD_NO_FILL, ironSourceError.getErrorMessage());
    }

    @Override
    public void onInterstitialAdOpened(String s) {
        onPauseGameByAd();
        onSdkAdShowing();
    }

    @Override
    public void onInterstitialAdReady(String s) {
        onSdkAdLoaded();
    }

    @Override
    public void onInterstitialAdShowFailed(String s, IronSourceError ironSourceError) {
        Tool.log_v("IronSource", "插屏展示失败: "+s + " " +ironSourceError.getErrorMessage());
        // A failed show is reported as a close so the base adapter sees the ad end rather than
        // staying in a showing state.
        onSdkAdClosed();
    }

    @Override
    public void preload() {
        if(!isAdCanPreload()){
            Tool.log_v("IronSource", "Error: 不满足加载条件");
            return;
        }
        onSdkAdStartLoading();
        // The result arrives later, through onInterstitialAdReady or onInterstitialAdLoadFailed,
        // once AdAdapterIronSource forwards it by this adId.
        IronSource.loadInterstitial(activity, adId);
    }

    @Override
    public void show() {
        if(!isAdCanShow()){
            Tool.log_v("IronSource", "Error: 不满足展示条件");
            onSdkAdClosed();
            return;
        }
        // Readiness is checked per adId, so another placement's loaded ad cannot be shown under
        // this id.
        if(!IronSource.isInterstitialReady(adId)){
            Tool.log_v("IronSource", "Error： "+adId+" 未加载成功");
            onSdkAdClosed();
            return;
        }
        IronSource.showInterstitial(adId);
    }
}

/*
 * Loads and plays one Vungle placement as an interstitial and turns Vungle load and play callbacks
 * into the base AdAdapter hooks. preload will not run until the Vungle SDK reports that it is
 * initialised, which AdAdapterVungle starts asynchronously. Load errors are always passed with
 * false, so they are never counted as no-fill. show checks the base gate and then
 * Vungle.canPlayAd, and each refusal ends in onSdkAdClosed.
 */
package com.facebook.appevents.a.adapter.vungle;

import android.app.Activity;

import com.facebook.appevents.a.adapter.AdAdapter;
import com.vungle.warren.AdConfig;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

public class AdAdapterInterstitialVungle extends AdAdapter{

    @Override
    public void init(Activity activity, String adKey, String adName, int adType) {
        super.init(activity, adKey, adName, adType);
    }

    @Override
    public void preload() {
        // Initialisation runs asynchronously from AdAdapterVungle.init, so a preload that comes
        // too early fails here with a load error instead of waiting.
        if(!Vungle.isInitialized()){
            onSdkAdLoadError(false , "Vungle sdk not initialized");
            return;
        }

        if(!isAdCanPreload()){
            return;
        }

        onSdkAdStartLoading();
        Vungle.loadAd(adId, new LoadAdCallback() {
            @Override
            public void onAdLoad(String s) {
                onSdkAdLoaded();
            }

            @Override
            public void onError(String s, VungleException e) {
                // The false flag means a Vungle load error is never treated as no-fill.
                onSdkAdLoadError(false , e.getLocalizedMessage());
            }
        });
    }

    @Override
    public void show() {
        if(!isAdCanShow()){
            onSdkAdClosed();
            return;
        }

        // 判断是否可以展示
        if(!Vungle.canPlayAd(adId)){
            onSdkAdClosed();
            return;
        }

        // A default AdConfig is used, with no play options set.
        AdConfig adConfig = new AdConfig();

        Vungle.playAd(adId, adConfig, new PlayAdCallback() {
            @Override
            public void onAdStart(String s) {
                onSdkAdShowing();
                onPauseGameByAd();
            }

            @Override
            public void onAdEnd(String s, boolean b, boolean b1) {
                onSdkAdClosed();
            }

            @Override
            public void onAdEnd(String s) {

            }

            @Override
            public void onAdClick(String s) {
                onSdkAdClicked();
                onPauseGameByAd();
            }

            @Override
            public void onAdRewarded(String s) {
            }

            @Override
            public void onAdLeftApplication(String s) {
                // Leaving the app pauses the game in the same way a click does.
                onPauseGameByAd();
            }

            @Override
            public void onAdViewed(String s) {

            }

            // A play error is reported as a close, so the caller waiting on the ad gets an end.
            @Override
            public void onError(String s, VungleException e) {
                onSdkAdClosed();
            }
        });

    }
}

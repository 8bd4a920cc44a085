/*
 * Bids by loading: bidQueryPrice creates a Helium interstitial for placement adId, with this
 * object as its listener, and starts a load. onAdCached turns the result into a price or a price
 * error. preload then only checks whether an interstitial is held, and show plays it; closes and
 * failed shows destroy it. notifyWin and notifyLoss only log. destructCallback sets a hang-up flag
 * so that a late onAdCached is ignored until the next bidQueryPrice or preload.
 */
package com.facebook.appevents.a.adapter.chartboost.bidding;

import com.chartboost.heliumsdk.ad.HeliumFullscreenAdListener;
import com.chartboost.heliumsdk.ad.HeliumInterstitialAd;
import com.chartboost.heliumsdk.domain.ChartboostMediationAdException;
import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.bidding.IAdBidding;

import java.util.Map;

import com.cyvebex.tool.Tool;

/**
 * Chartboost interstitial bidding adapter: bidQueryPrice loads the ad and reports the winning bid's
 * price; this object is also the listener of every interstitial it creates.
 */
public class AdAdapterInterstitialChartboostBid extends AdAdapter implements IAdBidding, HeliumFullscreenAdListener
{
    private HeliumInterstitialAd interstitialAd = null;
    private boolean isQueryingPrice = false;
    private boolean isHangUp = false;

    private void log(String msg) {
        Tool.log_v("【AD】", "Chartboost Interstitial Bid : " + adId + " : " + msg);
    }

    private void freeAd() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    @Override
    public void preload() {
        isHangUp = false;
        onSdkAdStartLoading();
        if (interstitialAd == null) {
            onSdkAdLoadError(false, "no ready price data");
            return;
        }
        onSdkAdLoaded();
    }

    @Override
    public void show() {
        if (interstitialAd == null) {
            onSdkAdClosed();
            return;
        }
        interstitialAd.show();
    }

    @Override
    public void onDestroy() {
        freeAd();
    }

    @Override
    public void bidQueryPrice() {
        isHangUp = false;
        // A second call while a load is pending returns early, though it still clears the hang-up
        // flag.
        if (isQueryingPrice) {
            return;
        }
        isQueryingPrice = true;
        // The previous interstitial is destroyed before a new one is created, so only the newest
        // one is held.
        freeAd();
        interstitialAd = new HeliumInterstitialAd(activity, adId, this);
        interstitialAd.load();
    }

    @Override
    public void notifyWin(float totalPrice) {
        log("notify_result win : " + totalPrice);
    }

    @Override
    public void notifyLoss(float winPrice) {
        log("notify_result loss : " + winPrice);
    }

    @Override
    public void destructCallback() {
        isHangUp = true;
        isQueryingPrice = false;
    }

    @Override
    public void onAdCached(String placementName, String loadId, Map<String, String> winningBidInfo, ChartboostMediationAdException e) {
        // After a hang-up, the loaded interstitial is not released here; it stays held for a later
        // preload.
        if (isHangUp) {
            return;
        }
        isQueryingPrice = false;
        if (e != null) {
            log("Load error. Error: " + e.getMessage());
            // A failed load leaves nothing to show, so preload reports it.
            freeAd();
            OnSdkPriceError(e.getMessage());
        } else {
            // An empty winningBidInfo gives -1 and a price error. Otherwise the "price" entry is
            // parsed from text: "1.25" is reported ready as 1.25f, and "0" also counts as ready.
            final double price = winningBidInfo.size() == 0 ? -1 : Double.parseDouble(winningBidInfo.get("price"));
            if (price < 0) {
                OnSdkPriceError("chartboost interstitial price is 0");
            } else {
                OnSdkPriceReady((float) price);
            }
        }
    }

    @Override
    public void onAdShown(String placementName, ChartboostMediationAdException e) {
        if (e != null) {
            // A failed show ends like a close.
            log("Show error. Error: " + e.getMessage());
            freeAd();
            onSdkAdClosed();
            return;
        }
        // Showing is reported only for a show that came without an exception.
        onPauseGameByAd();
        onSdkAdShowing();
    }

    @Override
    public void onAdClicked(String placementName) {
        onSdkAdClicked();
        onPauseGameByAd();
    }

    @Override
    public void onAdClosed(String placementName, ChartboostMediationAdException e) {
        // The close is reported whatever exception the SDK passes.
        freeAd();
        onSdkAdClosed();
    }

    @Override
    public void onAdRewarded(String placementName) {
    }

    @Override
    public void onAdImpressionRecorded(String placementName) {
        log("Ad impression recorded for placement: " + placementName);
    }
}

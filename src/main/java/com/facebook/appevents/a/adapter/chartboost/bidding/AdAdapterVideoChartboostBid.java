/*
 * Bids by loading: bidQueryPrice creates a Helium rewarded ad for placement adId, with this object
 * as its listener, and starts a load. onAdCached turns the result into a price or a price error.
 * preload only checks whether a video is held, and show plays it. onAdRewarded sets a flag that
 * decides, at close, between reporting a reward and a plain close. notifyWin and notifyLoss only
 * log, and destructCallback makes a late onAdCached be ignored until the next bidQueryPrice or
 * preload.
 */
package com.facebook.appevents.a.adapter.chartboost.bidding;

import com.chartboost.heliumsdk.ad.HeliumFullscreenAdListener;
import com.chartboost.heliumsdk.ad.HeliumRewardedAd;
import com.chartboost.heliumsdk.domain.ChartboostMediationAdException;
import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.bidding.IAdBidding;

import java.util.Map;

import com.cyvebex.tool.Tool;

/**
 * Chartboost rewarded video bidding adapter: bidQueryPrice loads the ad and reports the winning bid's
 * price; this object is also the listener of every video it creates.
 */
public class AdAdapterVideoChartboostBid extends AdAdapter implements IAdBidding, HeliumFullscreenAdListener
{
    private HeliumRewardedAd videoAd = null;
    private boolean isQueryingPrice = false;
    private boolean isHangUp = false;
    /**
     * Set by onAdRewarded and read by onAdClosed, but cleared only in preload, so a flag left over
     * from one showing carries into the next unless preload runs between them.
     */
    private boolean isAdRewardGot = false;

    private void log(String msg) {
        Tool.log_v("【AD】", "Chartboost Video Bid : " + adId + " : " + msg);
    }

    private void freeAd() {
        if (videoAd != null) {
            videoAd.destroy();
            videoAd = null;
        }
    }

    @Override
    public void preload() {
        isHangUp = false;
        isAdRewardGot = false;
        onSdkAdStartLoading();
        if (videoAd == null) {
            onSdkAdLoadError(false, "no ready price data");
            return;
        }
        onSdkAdLoaded();
    }

    @Override
    public void show() {
        if (videoAd == null) {
            onSdkAdClosed();
            return;
        }
        videoAd.show();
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
        // The previous video is destroyed before a new one is created, so only the newest one is
        // held.
        freeAd();
        videoAd = new HeliumRewardedAd(activity, adId, this);
        videoAd.load();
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
        // After a hang-up, the loaded video is not released here; it stays held for a later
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
            // parsed from text: "0.8" is reported ready as 0.8f, and "0" also counts as ready.
            final double price = winningBidInfo.size() == 0 ? -1 : Double.parseDouble(winningBidInfo.get("price"));
            if (price < 0) {
                OnSdkPriceError("chartboost video price is 0");
            } else {
                OnSdkPriceReady((float) price);
            }
        }
    }

    @Override
    public void onAdShown(String placementName, ChartboostMediationAdException e) {
        if (e != null) {
            // A failed show ends like a close without a reward.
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
        freeAd();
        // For example, a video watched until the reward and then closed reports the reward instead
        // of a close; the two are never both reported.
        if (isAdRewardGot)
            onSdkVideoAdRewardGot();
        else
            onSdkAdClosed();
    }

    @Override
    public void onAdRewarded(String placementName) {
        // Recorded only; the reward is reported when the video closes.
        isAdRewardGot = true;
    }

    @Override
    public void onAdImpressionRecorded(String placementName) {
        log("Ad impression recorded for placement: " + placementName);
    }
}

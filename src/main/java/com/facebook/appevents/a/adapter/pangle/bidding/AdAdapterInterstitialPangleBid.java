/*
 * Bids for a Pangle interstitial and shows it when chosen. bidQueryPrice loads the ad into
 * interstitialAd and reports its price, notifyWin or notifyLoss passes the auction result to that
 * ad, and preload merely confirms the ad exists. The interaction listener bound at load time
 * relays show, click and dismiss, and clears interstitialAd on dismiss. destructCallback raises
 * isHangUp so that late load results are ignored.
 */
package com.facebook.appevents.a.adapter.pangle.bidding;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest;
import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.adapter.pangle.AdAdapterPangle;
import com.facebook.appevents.a.bidding.IAdBidding;

import com.cyvebex.tool.Tool;

/**
 * Interstitial adapter that bids first: bidQueryPrice loads the ad and reports its price, so
 * preload only reports the ad that the bid already loaded.
 */
public class AdAdapterInterstitialPangleBid extends AdAdapter implements IAdBidding {

    /**
     * Single slot shared by bidding, preload and show; null means no ready ad.
     */
    private PAGInterstitialAd interstitialAd = null;
    /**
     * Set while a load is in flight and cleared by either load callback or destructCallback.
     */
    private boolean isQueryingPrice = false;
    private boolean isHangUp = false;

    private void log(String msg) {
        Tool.log_v("", "Pangle Interstitial Bid : " + adId + " : " + msg);
    }

    @Override
    public void bidQueryPrice() {
        // Each new query re-enables callbacks before any early return.
        isHangUp = false;
        // A repeated call during a load returns without a report; the pending load answers it.
        if (isQueryingPrice) {
            return;
        }
        // Fails fast with a price error instead of loading through an SDK that has not started.
        if (!PAGSdk.isInitSuccess()) {
            OnSdkPriceError("Pangle SDK isn't initiated");
            return;
        }
        isQueryingPrice = true;
        log("query price start");
        PAGInterstitialAd.loadAd(adId, new PAGInterstitialRequest(), new PAGInterstitialAdLoadListener() {
            @Override
            public void onError(int code, String msg) {
                // Once destructCallback has run, the result is dropped and nothing is reported.
                if (isHangUp) {
                    return;
                }
                isQueryingPrice = false;
                // Clearing the slot makes a later preload report "No Ready bid" instead of
                // offering an older ad.
                interstitialAd = null;
                log("query price fail. errorCode: " + code + " errorMsg:" + msg);
                OnSdkPriceError("query price fail : " + msg);
            }

            @Override
            public void onAdLoaded(PAGInterstitialAd ad) {
                if (isHangUp) {
                    return;
                }
                isQueryingPrice = false;
                if (ad == null) {
                    interstitialAd = null;
                    OnSdkPriceError("interstitial null when loaded");
                    return;
                }
                // The listener is bound before the price is reported so the show events are
                // already wired when this ad wins.
                interstitialAd = ad;
                bindAdListener(interstitialAd);
                float price = AdAdapterPangle.getBidPrice(ad.getMediaExtraInfo());
                log("query price finished with price : " + price);
                // A negative price is the -1 from getBidPrice; the ad stays in the slot but its
                // bid is reported as an error.
                if (price < 0) {
                    OnSdkPriceError("price is 0.");
                } else {
                    OnSdkPriceReady(price);
                }
            }
        });
    }

    @Override
    public void notifyWin(float price) {
        log("notify win : " + price);
        // With no loaded ad the auction result is only logged.
        if (interstitialAd != null) {
            interstitialAd.win((double) price);
        }
    }

    @Override
    public void notifyLoss(float price) {
        log("notify loss : " + price);
        if (interstitialAd != null) {
            interstitialAd.loss((double) price, "102", "");
        }
    }

    @Override
    public void destructCallback() {
        log("Destruct Callback");
        isHangUp = true;
        isQueryingPrice = false;
    }

    @Override
    public void preload() {
        // Preload re-enables callbacks and then only checks the slot filled by bidQueryPrice; it
        // starts no load.
        isHangUp = false;
        onSdkAdStartLoading();
        // The ad is loaded during bidding; without one there is nothing to preload.
        if (interstitialAd == null) {
            onSdkAdLoadError(false, "No Ready bid");
            return;
        }
        onSdkAdLoaded();
    }

    @Override
    public void show() {
        // Reporting a close with no ad lets the caller move on instead of waiting for events that
        // will not come.
        if (interstitialAd == null) {
            onSdkAdClosed();
            return;
        }
        interstitialAd.show(activity);
    }

    private void bindAdListener(PAGInterstitialAd ad) {
        ad.setAdInteractionListener(new PAGInterstitialAdInteractionListener() {
            @Override
            public void onAdShowed() {
                onSdkAdShowing();
                onPauseGameByAd();
                log("Show");
            }

            @Override
            public void onAdDismissed() {
                // A shown interstitial cannot be shown again.
                interstitialAd = null;
                onSdkAdClosed();
                log("Closed.");
            }

            @Override
            public void onAdClicked() {
                onSdkAdClicked();
                onPauseGameByAd();
                log("Clicked.");
            }
        });
    }
}

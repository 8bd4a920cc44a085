/*
 * Runs an Amazon header-bidding interstitial. bidQueryPrice requests an interstitial-size bid for
 * adapterKey, passes the encoded price point on through OnSdkGotEncryptCPM and keeps the response.
 * preload builds a DTBAdInterstitial and fetches it with that response's rendering bundle, and
 * show displays it. The isQueryingPrice and isHangUp flags are shared with the SDK callbacks, so
 * only one bid runs at a time and callbacks arriving after destructCallback are ignored.
 */
package com.facebook.appevents.a.adapter.amazon.bidding;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdInterstitial;
import com.amazon.device.ads.DTBAdInterstitialListener;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.SDKUtilities;
import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.bidding.IAdBidding;

import com.cyvebex.tool.Tool;

public class AdAdapterInterstitialAmazonBid extends AdAdapter implements IAdBidding {

    /**
     * Set by preload; show() displays it only when non-null.
     */
    private DTBAdInterstitial interstitial;

    /**
     * Last successful bid; a failed bid sets it to null, and preload refuses to build an ad
     * without it.
     */
    private DTBAdResponse AdResponse;
    private boolean isQueryingPrice = false;
    // set by destructCallback(); late SDK callbacks are ignored while true
    private boolean isHangUp = false;

    /**
     * Only drops the reference; no destroy call is made on the interstitial.
     */
    private void freeAd(){
        if (interstitial!=null){
            interstitial = null;
        }
    }

    private void log(String msg){
        Tool.log_v("【AD】","Amazon Interstitial Bid : "+adId+" : "+msg);
    }

    @Override
    public void bidQueryPrice() {
        isHangUp = false;

        // Checked before the in-flight guard, so an uninitialised SDK reports a price error on
        // every call.
        if (!AdRegistration.isInitialized()){
            log("Amazon SDK init fail");
            OnSdkPriceError("query price fail : Amazon SDK init fail");
            return;
        }

        // A call made while a bid is pending returns silently and relies on the pending callback.
        if(isQueryingPrice){
            log("requesting, waiting for last query finish");
            return;
        }

        isQueryingPrice = true;
        log("Amazon query price start");
        DTBAdRequest adLoader = new DTBAdRequest();
        adLoader.setSizes(new DTBAdSize.DTBInterstitialAdSize(adapterKey));
        adLoader.loadAd(new DTBAdCallback() {
            @Override
            public void onSuccess(DTBAdResponse adResponse) {

                // A late success after destructCallback is discarded without storing the response
                // or reporting a price.
                if (isHangUp)
                {
                    return;
                }

                String price = SDKUtilities.getPricePoint(adResponse);
                log(" query price finished with encoding price : " + price);
                OnSdkGotEncryptCPM(price);
                AdResponse = adResponse;
                isQueryingPrice = false;
            }

            @Override
            public void onFailure(AdError adError) {

                if (isHangUp)
                {
                    Tool.log_v("【AD】", "Amazon hang up");
                    return;
                }

                isQueryingPrice = false;
                // Clearing the response makes the next preload report "Amazon no ready price
                // data".
                AdResponse = null;

                log("fail to load Amazon bid : " + adError.getMessage());
                OnSdkPriceError("query price fail : " + adError.getMessage());
            }
        });
    }

    @Override
    public void destructCallback() {
        log("Destruct Callback");
        // Clearing isQueryingPrice here lets the next bidQueryPrice start at once, even while a
        // dropped request is still pending.
        isHangUp = true;
        isQueryingPrice = false;
    }

    @Override
    public void init(Activity activity, String adUnit, String adId, int id) {
        super.init(activity, adUnit, adId, id);
    }

    @Override
    public void notifyLoss(float cpm) {
        log("notify loss.");
    }

    @Override
    public void notifyWin(float cpm) {
        log("notify win.");
    }

    @Override
    public void preload() {
        // Resets the hang-up flag so that this load's callbacks reach the base class.
        isHangUp = false;
        if (AdResponse==null){
            log("preloading ad error, no ready price data.");
            onSdkAdLoadError(false,"Amazon no ready price data");
        }else {

            log("preloading ad.");
            freeAd();
            interstitial = new DTBAdInterstitial(activity, new DTBAdInterstitialListener() {
                @Override
                public void onAdClicked(View view) {
                    log("clicked.");
                    onSdkAdClicked();
                    // A click reports the click and also pauses the game.
                    onPauseGameByAd();
                }

                @Override
                public void onAdClosed(View view) {
                    log("closed.");
                    onSdkAdClosed();
                }

                @Override
                public void onAdFailed(View view) {
                    // Load results that arrive after destructCallback are dropped.
                    if (isHangUp) {
                        return;
                    }

                    log("load Ad Failed.");
                    onSdkAdLoadError(false, "load fail");
                }

                @Override
                public void onAdLeftApplication(View view) {
                    log("leave app.");
                    onPauseGameByAd();
                }

                @Override
                public void onAdLoaded(View view) {

                    if (isHangUp) {
                        return;
                    }
                    log("loaded.");
                    onSdkAdLoaded();
                }

                @Override
                public void onAdOpen(View view) {
                    // Opening the ad pauses the game; a click or leaving the app pauses it as
                    // well.
                    onPauseGameByAd();
                    log("showing.");
                }

                @Override
                public void onImpressionFired(View view) {

                    log("onImpressionFired.");
                }

                @Override
                public void onVideoCompleted(View view) {
                    // Only the listener's default body runs; no base-class callback follows.
                    DTBAdInterstitialListener.super.onVideoCompleted(view);
                }
            });

            // The stored bid's rendering bundle is what the interstitial fetches; loading is
            // reported as started after fetchAd.
            Bundle adResponseBundle = AdResponse.getRenderingBundle();
            interstitial.fetchAd(adResponseBundle);
            log("preloading ad");
            onSdkAdStartLoading();
        }
    }

    @Override
    public void show() {
        // With no interstitial built, a close is reported instead, so the show still ends with a
        // callback.
        if (interstitial!=null){
            onSdkAdShowing();
            interstitial.show();
        }else {
            onSdkAdClosed();
        }
    }
}

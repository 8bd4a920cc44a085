/*
 * Runs an Amazon header-bidding banner in two phases. bidQueryPrice asks the SDK for a 320x50 bid,
 * passes the encoded price point on through OnSdkGotEncryptCPM and keeps the response.
 * preloadCacheAd then builds a DTBAdView from that response's rendering bundle into oldAdView.
 * swap promotes it to curAdView, and showCurrentAd attaches it to the layout. Shared flags
 * isQueryingPrice and isHangUp make sure only one bid is in flight and that callbacks arriving
 * after destructCallback are dropped.
 */
package com.facebook.appevents.a.adapter.amazon.bidding;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBAdBannerListener;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.DTBAdView;
import com.amazon.device.ads.SDKUtilities;
import com.facebook.appevents.a.adapter.AdAdapterBanner;
import com.facebook.appevents.a.bidding.IAdBidding;

import com.cyvebex.tool.Tool;

public class AdAdapterBannerAmazonBid extends AdAdapterBanner implements IAdBidding {

    /**
     * curAdView is the banner on screen and oldAdView the one being preloaded; after a swap,
     * oldAdView holds the previously shown view until freeAd destroys it.
     */
    private DTBAdView curAdView = null;
    private DTBAdView oldAdView = null;

    /**
     * Last successful bid; preloadCacheAd needs it non-null, and only a failed bid clears it.
     */
    private DTBAdResponse AdResponse;

    private boolean isQueryingPrice = false;
    // set by destructCallback(); late SDK callbacks are ignored while true
    private boolean isHangUp = false;

    /**
     * The container is emptied first so only one banner is ever attached; the background-image
     * variant uses adViewBgLayout instead of adViewLayout, and index -1 appends.
     */
    private void addView(){
        log("add View");

        if (!isBannerWithBackgroundImage()) {
            adViewLayout.removeAllViews();
            adViewLayout.addView(curAdView,-1);
        }
        else {
            adViewBgLayout.removeAllViews();
            adViewBgLayout.addView(curAdView,-1);
        }
    }

    /**
     * Destroys only the preloaded or previous view, never the one currently shown.
     */
    private void freeAd(){
        if (oldAdView!=null){
            oldAdView.destroy();
            oldAdView =null;
        }
    }

    private void log(String msg){
        Tool.log_v("【AD】","Amazon Banner Bid : "+adId+" : "+msg);
    }

    @Override
    public void bidQueryPrice() {
        isHangUp = false;
        log("bid queryPrice");

        // Checked before the in-flight guard, so every call on an uninitialised SDK reports a
        // price error.
        if (!AdRegistration.isInitialized()){
            log("Amazon SDK init fail");
            OnSdkPriceError("query price fail : Amazon SDK init fail");
            return;
        }

        // A repeated call while a bid is pending returns with no callback; the caller gets its
        // answer from the pending request.
        if(isQueryingPrice){
            log("requesting, waiting for last query finish");
            return;
        }

        isQueryingPrice = true;
        log("query price start");
        DTBAdRequest adLoader = new DTBAdRequest();
        // adapterKey is used as the slot id of the bid request.
        adLoader.setSizes(new DTBAdSize(320, 50, adapterKey));
        adLoader.loadAd(new DTBAdCallback() {
            @Override
            public void onSuccess(DTBAdResponse adResponse) {

                // On hang up, isQueryingPrice is left alone because destructCallback has already
                // cleared it.
                if (isHangUp)
                {
                    return;
                }

                String price = SDKUtilities.getPricePoint(adResponse);
                log("query price finished with encoding price : " + price);
                // The price stays in the SDK's encoded form and is passed on without decoding.
                OnSdkGotEncryptCPM(price);
                AdResponse = adResponse;
                isQueryingPrice = false;
            }

            @Override
            public void onFailure(AdError adError) {

                if (isHangUp)
                {
                    log("hang up");
                    return;
                }

                isQueryingPrice = false;
                // Dropping the stale response makes a following preloadCacheAd fail with "no ready
                // price data" instead of rendering an old bid.
                AdResponse = null;
                log("fail to load Amazon bid : " + adError.getMessage());
                OnSdkPriceError("query price fail : " + adError.getMessage());
            }
        });
    }

    @Override
    public void destructCallback()
    {
        log("Destruct Callback.");
        // Callbacks already in flight read this flag and return early; bidQueryPrice and
        // preloadCacheAd set it back to false.
        isHangUp = true;
        isQueryingPrice = false;
    }

    @Override
    public void hideBanner() {
        adLayout.setVisibility(View.GONE);
        log("Hide.");
    }

    @Override
    public void init(Activity activity, String adUnit, String adId, int id) {
        super.init(activity, adUnit, adId, id);
        // The banner container starts hidden until showBanner is called.
        hideBanner();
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
    public void onDestroy() {
        log("Destroy.");
        // Both views are released before super.onDestroy.
        if (curAdView!=null){
            curAdView.destroy();
            curAdView = null;
        }

        if (oldAdView!=null){
            oldAdView.destroy();
            oldAdView = null;
        }

        super.onDestroy();
    }

    @Override
    protected void preloadCacheAd() {
        // Resets the hang-up flag so that this load's callbacks get through.
        isHangUp = false;
        if(null == AdResponse)
        {
            onSdkAdLoadError(false, "no ready price data");
            log("preloading ad error");
            return;
        }

        // Destroys any earlier preloaded or swapped-out view before oldAdView is replaced.
        freeAd();
        oldAdView = new DTBAdView(activity,new DTBAdBannerListener(){
            @Override
            public void onAdClicked(View view) {
                log("clicked");
                onSdkAdClicked();
            }

            @Override
            public void onAdClosed(View view) {
                log("close");
                onSdkAdClosed();
            }

            @Override
            public void onAdFailed(View view) {
                if(isHangUp)
                {
                    return;
                }
                log("load ad failed");
                onSdkAdLoadError(false, "load fail");
                // The failed view is destroyed and oldAdView becomes null; a swap after that
                // leaves curAdView null, so showCurrentAd takes its null branch.
                freeAd();
            }

            @Override
            public void onAdLeftApplication(View view) {
                log("leave app");
                // Leaving the app through the ad pauses the game.
                onPauseGameByAd();
            }

            @Override
            public void onAdLoaded(View view) {
                if(isHangUp)
                {
                    return;
                }
                log("loaded");
                onSdkAdLoaded();
            }

            @Override
            public void onAdOpen(View view) {
                log("open");
            }

            @Override
            public void onImpressionFired(View view) {
                log("onImpressionFired");
            }
        });

        log("preloading ad.");
        // The stored bid's rendering bundle drives the fetch, and loading is reported as started
        // only after fetchAd has been called.
        Bundle adResponseBundle = AdResponse.getRenderingBundle();
        oldAdView.fetchAd(adResponseBundle);
        onSdkAdStartLoading();
    }

    @Override
    public void showBanner() {
        adLayout.setVisibility(View.VISIBLE);
        log("Show.");
    }

    @Override
    protected void showCurrentAd() {
        // onSdkAdShowing is reported even when there is no view to show.
        if (curAdView == null)
        {
            onSdkAdShowing();
            log("Current view is null.");
        }
        else {
            log("show.");
            addView();
            adLayout.setVisibility(View.VISIBLE);
            onSdkAdShowing();
        }
    }

    // the preloaded view becomes the current one
    @Override
    protected void swap(){
        log("Swap.");
        // The shown view moves into oldAdView and stays alive until the next preloadCacheAd
        // destroys it through freeAd.
        DTBAdView tmp = curAdView;
        curAdView = oldAdView;
        oldAdView = tmp;
    }

}

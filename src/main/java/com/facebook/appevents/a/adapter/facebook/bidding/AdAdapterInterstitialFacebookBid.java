/*
 * Runs a two-step bidding flow for a Facebook Audience Network interstitial. bidQueryPrice fetches
 * a bidder token, builds a FacebookBidder on the UI thread and reports the price through
 * OnSdkPriceReady or OnSdkPriceError. preload then loads an ad for the stored bid's placement and
 * payload, and show displays it. bidResponse links these steps: preload refuses to run without it,
 * and notifyWin and notifyLoss report the auction result against it on worker threads. isHangUp is
 * set by destructCallback and cleared by bidQueryPrice and preload, and it silences price and load
 * callbacks while set.
 */
package com.facebook.appevents.a.adapter.facebook.bidding;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.BidderTokenProvider;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.appevents.a.AdUtils;
import com.facebook.appevents.a.TestAdManager;
import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.adapter.AdPlatformAdapter;
import com.facebook.appevents.a.bidding.IAdBidding;
import com.facebook.appevents.a.cfg.AdPlatform;
import com.facebook.biddingkit.bidders.BidResponseCallback;
import com.facebook.biddingkit.bidders.BidderWithNotifier;
import com.facebook.biddingkit.facebook.bidder.FacebookBidder;
import com.facebook.biddingkit.gen.BidWithNotification;
import com.facebook.biddingkit.gen.FacebookAdBidFormat;

import com.cyvebex.tool.Tool;

public class AdAdapterInterstitialFacebookBid extends AdAdapter implements IAdBidding {

    /**
     * Filled in init from the Facebook platform adapter. It stays empty if that adapter is
     * missing, and bidQueryPrice then makes no request.
     */
    private String appId = "";
    /**
     * Bid from the last successful price query, or null after a failure. Its placement id and
     * payload drive preload, and it receives the win or loss notification.
     */
    private BidWithNotification bidResponse = null;

    // ad bid resource
    private InterstitialAd interstitialBid = null;

    /**
     * While true, price results and load results are dropped, so a torn-down flow reports nothing
     * upward.
     */
    private boolean isHangUp = false;

    /**
     * Separate hop so that the bidder is built and queried on the UI thread, after the token
     * arrives.
     */
    private void OnBidderTokenReady(final String bidderToken){
        continueQueryPrice(bidderToken);
    }

    private void performBiddingRequest(){
        // Runs on a background thread; the token is handed back on the UI thread.

        final String bidderToken = BidderTokenProvider.getBidderToken(activity.getBaseContext());

        activity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        OnBidderTokenReady(bidderToken);
                    }
                }
        );
    }

    private void continueQueryPrice(String bidderToken){
        // The bid is keyed by appId, this adapter's adId, the interstitial format and the fresh
        // token.
        FacebookBidder.Builder builder = new FacebookBidder.Builder(appId, adId, FacebookAdBidFormat.INTERSTITIAL, bidderToken);

        // Test mode follows the global TestAdManager flag, not a per-adapter setting.
        builder.setTestMode(TestAdManager.isTestFacebook);

        BidderWithNotifier bidder = builder
                .buildWithNotifier();

        bidder.retrieveBidWithNotificationCompleted(new BidResponseCallback() {
            @Override
            public void handleBidResponse(BidWithNotification response) {
                if (isHangUp){
                    return;
                }
                if (response != null) {
                    // The raw price is divided by 100 for both the log and the reported value, so
                    // 250 is reported as 2.5 in the response's currency.
                    log("query price finished with price : " + response.getPrice() / 100d + " with currency : " + response.getCurrency());
                    bidResponse = response;
                    OnSdkPriceReady(((float)response.getPrice()) / 100.f);
                } else {
                    log("query price error with null response");
                    // Clearing the bid makes preload fail fast and makes notifyWin and notifyLoss
                    // skip reporting, instead of reusing an earlier bid.
                    bidResponse = null;
                    OnSdkPriceError("query price error null response");
                }
            }

            @Override
            public void handleBidResponseFailure(String error) {
                if (isHangUp){
                    return;
                }
                log("query price error: " + error);
                bidResponse = null;
                OnSdkPriceError(error);
            }
        });
    }

    /**
     * The null check and reset make repeated calls harmless. It is called from preload, from
     * dismissal and from onDestroy.
     */
    private void freeAd(){
        if (interstitialBid != null){
            interstitialBid.destroy();
            interstitialBid = null;
        }
    }

    /**
     * Runs on the worker thread started by notifyLoss, which checks bidResponse for null first.
     */
    private void reportLoss(){
        bidResponse.notifyLoss();
    }

    private void reportWin(){
        bidResponse.notifyWin();
    }

    private void log(String msg){
        // Each log line carries the ad id, so that messages from several placements can be told
        // apart.
        Tool.log_v("", String.format("Facebook Bid inter: %s : %s", adId, msg));
    }

    @Override
    public void bidQueryPrice() {
        // Re-enables callbacks that an earlier destructCallback silenced.
        isHangUp = false;
        if (appId.equals("")){
            log("query price but no appId");
            // On this early return neither OnSdkPriceReady nor OnSdkPriceError is called, so the
            // caller gets no price signal.
            return;
        }
        log("query price start");
        new Thread(new Runnable() {
            @Override
            public void run() {
                performBiddingRequest();
            }
        }).start();
    }

    @Override
    public void destructCallback() {
        log("Destruct Callback");
        // Only sets the flag; the loaded ad is kept until freeAd runs.
        isHangUp = true;
    }

    @Override
    public void init(Activity activity, String adapterKey, String adId, int adType) {
        super.init(activity, adapterKey, adId, adType);
        AdPlatformAdapter adapter = AdUtils.getAdPlatformAdapter(AdPlatform.Facebook.getPlatform());
        if (adapter == null){
            log("Platform Adapter is null, init Failed.");
            return;
        }
        log("init");
        // The app id used for bidding is whatever getIdList returns for the Facebook platform.
        appId = adapter.getIdList();
    }

    @Override
    public void notifyLoss(float targetPrice) {
        // targetPrice is only logged; the bid is notified without it.
        log("notify loss : "+targetPrice);
        if (bidResponse != null){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    reportLoss();
                }
            }).start();
        }
    }

    @Override
    public void notifyWin(float targetPrice) {
        log("notify win : "+targetPrice);
        if (bidResponse != null){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    reportWin();
                }
            }).start();
        }
    }

    @Override
    public void onDestroy() {
        freeAd();
        super.onDestroy();
    }

    // 开始请求广告
    @Override
    public void preload() {
        isHangUp = false;
        // preload needs a bid from an earlier successful bidQueryPrice; otherwise it reports a
        // non-no-fill load error.
        if (bidResponse == null){
            onSdkAdLoadError(false, "没有请求好的价格数据");
            return;
        }
        log("start preload ad");
        // Any previous ad is destroyed before a new one replaces it.
        freeAd();

        final InterstitialAd.InterstitialLoadAdConfig loadConf;
        // The placement comes from the bid response, not from adId.
        interstitialBid = new InterstitialAd(activity, bidResponse.getPlacementId());
        loadConf = interstitialBid.buildLoadAdConfig()
                .withAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial ad displayed callback
                        onPauseGameByAd();
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Interstitial dismissed callback
                        freeAd();
                        // The ad is freed before the close is reported, so a preload triggered by
                        // the close starts from a clean state.
                        onSdkAdClosed();
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        if (isHangUp){
                            // Ignore callbacks after destructCallback.
                            return;
                        }
                        // The flag lets the caller tell a no-fill result apart from other
                        // failures.
                        boolean noFillError = adError.getErrorCode() == AdError.NO_FILL_ERROR_CODE;
                        // The message is the error code in 【】 brackets followed by the SDK's
                        // message text.
                        String msg = "【" + adError.getErrorCode() + "】" + adError.getErrorMessage();
                        onSdkAdLoadError(noFillError, msg);
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Interstitial ad is loaded and ready to be displayed
                        if (isHangUp){
                            // Ignore callbacks after destructCallback.
                            return;
                        }
                        onSdkAdLoaded();
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ad clicked callback
                        onSdkAdClicked();
                        onPauseGameByAd();
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                        log("Impression");
                    }
                })
                .withBid(bidResponse.getPayload())
                .build();

        // The load is started with the bid payload attached, and only then is loading reported
        // upward.
        interstitialBid.loadAd(loadConf);
        onSdkAdStartLoading();
    }

    @Override
    public void show() {
        // With no ad (never preloaded, or already dismissed and freed), it reports a close at once
        // so the caller does not wait.
        if (interstitialBid != null){
            onSdkAdShowing();
            interstitialBid.show();
        } else {
            onSdkAdClosed();
        }
    }

    @Override
    public void showWithAlpha(float alpha) {
        // alpha is ignored; the ad is shown normally.
        show();
    }
}

/*
 * Runs the same two-step bidding flow as the interstitial adapter, but for a Facebook Audience
 * Network rewarded video. bidQueryPrice fetches a bidder token, builds and queries a
 * FacebookBidder on the UI thread and reports the price; preload loads the ad for the stored bid.
 * bidResponse is shared by preload, notifyWin and notifyLoss, and isHangUp silences price and load
 * callbacks after destructCallback. isAdRewardGot is reset before each load and set on completion,
 * and on close it decides between a reward report and a plain close report.
 */
package com.facebook.appevents.a.adapter.facebook.bidding;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdExperienceType;
import com.facebook.ads.BidderTokenProvider;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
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

public class AdAdapterVideoFacebookBid extends AdAdapter implements IAdBidding {

    /**
     * Filled in init from the Facebook platform adapter. It stays empty if that adapter is
     * missing, and bidQueryPrice then makes no request.
     */
    private String appId = "";

    /**
     * Holds for the current load only: cleared just before loadAd and read when the video closes.
     */
    private boolean isAdRewardGot = false;

    /**
     * While true, price results and load results are dropped, so a torn-down flow reports nothing
     * upward.
     */
    private boolean isHangUp = false;

    // ad bid resource
    private RewardedVideoAd rewardedVideoBid = null;
    /**
     * Bid from the last successful price query, or null after a failure. It supplies the placement
     * id and payload for preload and receives win or loss notifications.
     */
    private BidWithNotification bidResponse = null;
    /**
     * Kept in a field and replaced by each new price query.
     */
    private BidderWithNotifier bidderWithNotifier = null;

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
        // Requests an advertiser bid for the given bidder token.

        if (bidderWithNotifier != null){
            bidderWithNotifier = null;
        }

        // The bid is keyed by appId, this adapter's adId, the rewarded-video format and the fresh
        // token.
        FacebookBidder.Builder builder = new FacebookBidder.Builder(appId, adId, FacebookAdBidFormat.REWARDED_VIDEO, bidderToken);

        // Test mode follows the global TestAdManager flag.
        builder.setTestMode(TestAdManager.isTestFacebook);

        bidderWithNotifier = builder
                .buildWithNotifier();

        bidderWithNotifier.retrieveBidWithNotificationCompleted(new BidResponseCallback() {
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
                    // Clearing the bid makes preload fail fast and makes win and loss
                    // notifications skip, instead of reusing an earlier bid.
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
     * The null check and reset make repeated calls harmless. It is called from preload, from the
     * close callback and from onDestroy.
     */
    private void freeAd(){
        if (rewardedVideoBid != null){
            rewardedVideoBid.destroy();
            rewardedVideoBid = null;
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
        Tool.log_v("", String.format("Facebook Bid video: %s : %s", adId, msg));
    }

    @Override
    public void bidQueryPrice() {
        // Re-enables callbacks that an earlier destructCallback silenced.
        isHangUp = false;

        if (appId.equals("")){
           log("query price but no appId");
           // On this early return neither price callback fires, so the caller gets no price
           // signal.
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
        // Only sets the flag; the loaded video is kept until freeAd runs.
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
        freeAd();

        final RewardedVideoAd.RewardedVideoLoadAdConfig loadConf;
        // The placement comes from the bid response, not from adId.
        rewardedVideoBid = new RewardedVideoAd(activity, bidResponse.getPlacementId());
        loadConf = rewardedVideoBid.buildLoadAdConfig()
                .withAdListener(new RewardedVideoAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        if (isHangUp){
                            // Ignore callbacks after destructCallback.
                            return;
                        }
                        // The flag lets the caller tell a no-fill result apart from other
                        // failures; the message puts the code in 【】 brackets before the SDK text.
                        boolean noFillError = adError.getErrorCode() == AdError.NO_FILL_ERROR_CODE;
                        String msg = "【" + adError.getErrorCode() + "】" + adError.getErrorMessage();
                        onSdkAdLoadError(noFillError, msg);
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Rewarded video ad was loaded.
                        if (isHangUp){
                            // Ignore callbacks after destructCallback.
                            return;
                        }
                        onSdkAdLoaded();
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        onSdkAdClicked();
                        onPauseGameByAd();
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // The game is paused on the impression, and again on a click.
                        onPauseGameByAd();
                    }

                    @Override
                    public void onRewardedVideoCompleted() {
                        // Playback completed; the reward is granted when the ad is closed.
                        isAdRewardGot = true;
                    }

                    @Override
                    public void onRewardedVideoClosed() {
                        // Reward only if playback completed, otherwise report a plain close.
                        if (isAdRewardGot){
                            // In this branch the reward report takes the place of the close
                            // report, so the caller gets only one of the two.
                            onSdkVideoAdRewardGot();
                        } else {
                            onSdkAdClosed();
                        }
                        // Freed after reporting, so the next preload creates a new ad object.
                        freeAd();
                    }
                })
                .withBid(bidResponse.getPayload())
                .withFailOnCacheFailureEnabled(true)
                .withAdExperience(AdExperienceType.AD_EXPERIENCE_TYPE_REWARDED)
                .build();

        // Reset just before loading, so a completion from a previous video cannot grant a reward
        // for this one.
        isAdRewardGot = false;
        rewardedVideoBid.loadAd(loadConf);
        onSdkAdStartLoading();
    }

    @Override
    public void show() {
        // Relies on preload having created rewardedVideoBid. Showing is reported before the SDK
        // show call.
        onSdkAdShowing();
        rewardedVideoBid.show();
    }
}

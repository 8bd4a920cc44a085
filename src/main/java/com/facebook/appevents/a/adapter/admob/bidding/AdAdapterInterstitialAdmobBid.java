/*
 * Loads and shows an AdMob interstitial that is chosen through a bid. bidQueryPrice takes a bid
 * from a static queue shared by all instances and reports its price. preload then asks for an
 * InterstitialAd using that bid's ad string and stores the result. show either displays the stored
 * ad or reports it as closed at once. notifyWin and notifyLoss send the auction result with an
 * HTTP GET. The isHangUp flag, set by destructCallback, makes the load callbacks ignore results
 * that arrive after that.
 */
package com.facebook.appevents.a.adapter.admob.bidding;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.adapter.admob.AdAdapterAdmob;
import com.facebook.appevents.a.bidding.IAdBidding;
import com.facebook.appevents.a.cfg.AdType;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.HashMap;
import java.util.LinkedList;

import app.network.HttpClient;
import com.cyvebex.tool.Tool;

/**
 * @brief Admob Bid adapter version of interstitial
 */
public class AdAdapterInterstitialAdmobBid extends AdAdapter implements IAdBidding {
    /**
     * Shared by all interstitial instances and filled outside this class. Each bidQueryPrice
     * consumes the head of the queue.
     */
    public static LinkedList<AdAdapterAdmob.GoogleBidAd> bidQuery = new LinkedList<>();

    /**
     * Holds the loaded ad. It is cleared on a failed load, a failed show or a dismissal, so show
     * can tell whether an ad is ready.
     */
    private InterstitialAd interstitialAd = null;

    /**
     * Set by destructCallback and cleared by bidQueryPrice and preload. While it is true, load
     * results are discarded.
     */
    private boolean isHangUp = false;
    /**
     * The bid taken by the last bidQueryPrice, or null when the queue was empty. preload and the
     * notify methods check it first.
     */
    AdAdapterAdmob.GoogleBidAd bid = null;

    /**
     * @brief 输出日志
     */
    private void log(String string) {

        // Splits messages of 3000 characters or more into 3000-character log lines. For example,
        // 6500 characters give three lines.
        if (string.length() >= 3000) {
            for (int i = 0; i < string.length(); i += 3000) {
                int end = i + 3000;
                end = Math.min(end, string.length());
                Tool.log_v("", "AdMob Interstitial Bid: " + this.adId + " : " + string.substring(i, end));
            }
        } else
            Tool.log_v("", "AdMob Interstitial Bid: " + this.adId + " : " + string);
    }

    @Override
    public void bidQueryPrice() {
        isHangUp = false;
        log("points size:" + bidQuery.size());
        // A null from poll means the queue was empty, and the price error path is taken instead.
        bid = bidQuery.poll();
        if (bid != null) {
            log("price: " + bid.price + " points size:" + bidQuery.size());
            OnSdkPriceReady(bid.price);
        } else
            OnSdkPriceError("No Ready bid");
    }

    @Override
    public void destructCallback() {
        log("Destruct Callback");
        isHangUp = true;
    }

    /**
     * @brief 获取广告参数
     */
    private Bundle makeFirebaseParam() {

        // Packs the ad type code and the ad id into a Bundle.
        Bundle bundle = new Bundle();
        bundle.putInt("ad_type", AdType.Admob_Bid_Interstitial.getType());
        bundle.putString("ad_id", this.adId);

        return bundle;
    }

    /**
     * @brief 插屏广告回调
     */
    private void setInterstitialAdListener() {

        // The callback is attached only when an ad exists; onAdLoaded calls this method only after
        // storing one.
        if (this.interstitialAd != null) {

            this.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                //广告展示成功
                @Override
                public void onAdShowedFullScreenContent() {

                    log(" Show.");

                    onPauseGameByAd();
                }

                //广告展示失败
                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {

                    // The ad is dropped so that a later show reports closed instead of reusing an
                    // ad that failed.
                    interstitialAd = null;

                    log("Failed To Show, Close Ad.");

                    onSdkAdClosed();
                }

                //广告关闭
                @Override
                public void onAdDismissedFullScreenContent() {

                    log("Dismissed.");

                    // An interstitial can be shown only once, so the reference is cleared before
                    // the close is reported.
                    interstitialAd = null;
                    onSdkAdClosed();
                }

                @Override
                public void onAdImpression() {

                    log("Ad recorded an impression.");

                }

                //广告点击
                @Override
                public void onAdClicked() {
                    log("Clicked.");
                    // A click also pauses the game, the same as when the ad starts showing.
                    onSdkAdClicked();//点击后钩子函数
                    onPauseGameByAd();
                }
            });
        }
    }

    @Override
    public void init(Activity activity, String adapterKey, String adId, int adType) {
        super.init(activity, adapterKey, adId, adType);

        // Registers this adapter's ad id with the shared AdMob helper.
        AdAdapterAdmob.setInterId(adId);

    }

    @Override
    public void notifyLoss(final float price) {
        if (bid == null) return;
        String priceString = "" + price;
        // Replaces the loss-reason placeholder with the literal "102" and the price placeholder
        // with the given price in float text form, for example "0.25".
        String loss = bid.lostUrl
                .replace(AdAdapterAdmob.AUCTION_LOSS, "102")
                .replace(AdAdapterAdmob.AUCTION_PRICE, priceString);
        log("Lost. Notify Admob");
        HttpClient.get(loss,new HashMap<>());
        log("lost " + loss);
    }

    @Override
    public void notifyWin(final float price) {
        if (bid == null) return;
        String priceString = "" + price;
        // Only the minimum-to-win placeholder is replaced before the GET is sent.
        String win = bid.winUrl
                .replace(AdAdapterAdmob.AUCTION_MIN_TO_WIN, priceString);
        log("Win! Notify Admob");
        HttpClient.get(win,new HashMap<>());
        log("lost " + bid.lostUrl);
    }

    @Override
    public void preload() {

        isHangUp = false;
        // The loading start is reported even when no bid is ready, so callers always see a start
        // followed by a loaded or error event.
        onSdkAdStartLoading();
        if (bid == null) {
            onSdkAdLoadError(false,"No Ready bid");
            return;
        }
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("gbid_for_inhouse")
                .addNetworkExtrasBundle(AdMobAdapter.class, AdAdapterAdmob.extras)
                .setAdString(bid.adString)
                .build();


        // The load uses the application context, and its result comes back through the callback
        // below.
        InterstitialAd.load(activity.getApplicationContext(), this.adId, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {

                        // A result that arrives after destructCallback is discarded, so
                        // interstitialAd is left unset.
                        if (isHangUp) return;
                        interstitialAd = ad;
                        log("Loaded");

                        // The full-screen callback must be attached after the ad is stored,
                        // because setInterstitialAdListener reads the field.
                        setInterstitialAdListener();

                        onSdkAdLoaded();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        if (isHangUp) return;
                        log(" Failed to load. errorMsg : " + loadAdError.getMessage());

                        interstitialAd = null;

                        // No-fill is flagged apart from other errors. The message has the form
                        // 【code】text.
                        onSdkAdLoadError(loadAdError.getCode() == AdRequest.ERROR_CODE_NO_FILL, "【" + loadAdError.getCode() + "】" + loadAdError.getMessage());
                    }
                });
    }

    @Override
    public void show() {
        // The base class's show runs first, whatever the state of the ad.
        super.show();

        if (interstitialAd != null) {
            onSdkAdShowing();
            interstitialAd.show(activity);
        } else {
            // With no ad loaded, a close is reported at once, so the caller does not wait for a
            // dismissal.
            onSdkAdClosed();
            log("Closed.");
        }
    }
}

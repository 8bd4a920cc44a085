/*
 * Loads and shows an AdMob rewarded video that is chosen through a bid. bidQueryPrice takes a bid
 * from a static queue shared by all instances and reports its price. preload loads a RewardedAd
 * with that bid's ad string and attaches the full-screen callback. show displays the ad and
 * records whether a reward was earned. On dismissal, that flag decides whether a reward or a plain
 * close is reported. notifyWin and notifyLoss send the auction result with an HTTP GET. The
 * isHangUp flag, set by destructCallback, makes the load callbacks ignore late results.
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
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.HashMap;
import java.util.LinkedList;

import app.network.HttpClient;
import com.cyvebex.tool.Tool;

/**
 * @brief Admob Bid adapter version of video
 */
public class AdAdapterVideoAdmobBid extends AdAdapter implements IAdBidding {
    /**
     * Shared by all video instances and filled outside this class. Each bidQueryPrice removes one
     * bid from it.
     */
    public static LinkedList<AdAdapterAdmob.GoogleBidAd> bidQuery = new LinkedList<>();
    /**
     * The bid taken by the last bidQueryPrice. When it is null, preload reports an error and both
     * notify methods do nothing.
     */
    AdAdapterAdmob.GoogleBidAd bid = null;

    private RewardedAd rewardedVideoAd;
    /**
     * Set by onRewardEarned while the ad is on screen, and reset by each preload so that a reward
     * from an earlier ad is not carried over.
     */
    private boolean isAdRewardGot = false;

    /**
     * Set by destructCallback and cleared when pricing or loading starts. While it is true, load
     * callbacks return without acting.
     */
    private boolean isHangUp = false;
    /**
     * @brief 激励广告回调
     */
    private void setRewardAdListener() {

        // This method has no null check. It is called only from onAdLoaded, right after
        // rewardedVideoAd is assigned.
        rewardedVideoAd.setFullScreenContentCallback(new FullScreenContentCallback() {

            //广告展示
            @Override
            public void onAdShowedFullScreenContent() {

                log("Show.");

                onPauseGameByAd();
            }

            //广告展示失败
            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {

                // The ad is cleared so that a later show reports closed instead of retrying an ad
                // that failed.
                rewardedVideoAd = null;

                log("Failed To Show, Close Ad.");

                onSdkAdClosed();
            }

            //广告关闭
            @Override
            public void onAdDismissedFullScreenContent() {

                log("Dismissed.");
                rewardedVideoAd = null;
                // Exactly one event is sent on dismissal: the reward if onRewardEarned ran during
                // this showing, otherwise a plain close.
                if (isAdRewardGot) {
                    onSdkVideoAdRewardGot(); // 奖励视频观后看奖励
                } else {
                    onSdkAdClosed();
                }
            }

            @Override
            public void onAdImpression() {

                log("Ad recorded an impression.");
            }

            //广告点击
            @Override
            public void onAdClicked() {

                onSdkAdClicked();//点击后钩子函数
                // A click also pauses the game, the same as when the ad starts showing.
                onPauseGameByAd();

                log("Clicked.");
            }
        });
    }


    /**
     * @brief 获取广告参数
     */
    private Bundle makeFirebaseParam() {

        Bundle bundle = new Bundle();
        // Packs the video ad type code and the ad id into a Bundle.
        bundle.putInt("ad_type", AdType.Admob_Bid_Video.getType());
        bundle.putString("ad_id", this.adId);

        return bundle;
    }

    /**
     * @brief 输出日志
     */
    private void log(String string) {

        // Splits messages of 3000 characters or more into 3000-character log lines. For example,
        // 3000 exactly gives one line, and 3001 gives two.
        if (string.length() >= 3000) {
            for (int i = 0; i < string.length(); i += 3000) {
                int end = i + 3000;
                end = Math.min(end, string.length());
                Tool.log_v("", "AdMob Video Bid: " + this.adId + " : " + string.substring(i, end));
            }
        } else
            Tool.log_v("", "AdMob Video Bid: " + this.adId + " : " + string);
    }

    @Override
    public void bidQueryPrice() {
        isHangUp = false;
        log("points size:" + bidQuery.size());
        // poll removes the head of the queue, or returns null when it is empty, which leads to the
        // price error path.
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

    @Override
    public void init(Activity activity, String adapterKey, String adId, int adType) {
        super.init(activity, adapterKey, adId, adType);

        // Registers this adapter's ad id with the shared AdMob helper.
        AdAdapterAdmob.setVideoId(adId);

    }


    @Override
    public void notifyLoss(final float price) {
        if (bid == null) return;
        String priceString = "" + price;
        // Replaces the loss-reason placeholder with the literal "102" and the price placeholder
        // with the given price in float text form.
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
        // Only the minimum-to-win placeholder is filled with the given price before the GET is
        // sent.
        String win = bid.winUrl
                .replace(AdAdapterAdmob.AUCTION_MIN_TO_WIN, priceString);
        log("Win! Notify Admob");
        HttpClient.get(win,new HashMap<>());
        log("lost " + bid.lostUrl);
    }

    @Override
    public void preload() {
        isHangUp = false;
        // The reward flag is reset before loading, so each new ad starts with no reward earned.
        isAdRewardGot = false;

        onSdkAdStartLoading();
        // The loading start has already been reported, so a missing bid ends with a load error
        // rather than with no events at all.
        if (bid == null) {
            onSdkAdLoadError(false,"No Ready bid");
            return;
        }
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("gbid_for_inhouse")
                .addNetworkExtrasBundle(AdMobAdapter.class, AdAdapterAdmob.extras)
                .setAdString(bid.adString)
                .build();

        RewardedAd.load(activity.getApplicationContext(), this.adId, adRequest,
                new RewardedAdLoadCallback() {
                    //广告加载成功
                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        // A result that arrives after destructCallback is ignored, so no ad is
                        // stored and no callback is attached.
                        if (isHangUp) return;
                        log("Loaded.");
                        rewardedVideoAd = ad;

                        setRewardAdListener();

                        onSdkAdLoaded();
                    }

                    //广告加载失败
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        if (isHangUp) return;
                        log(" Failed to load. errorMsg : " + loadAdError.getMessage());

                        rewardedVideoAd = null;

                        // The first argument is true only for no-fill. The message has the form
                        // 【code】text.
                        onSdkAdLoadError(loadAdError.getCode() == AdRequest.ERROR_CODE_NO_FILL, "【" + loadAdError.getCode() + "】" + loadAdError.getMessage());
                    }
                });
    }

    @Override
    public void show() {
        super.show();
        if (rewardedVideoAd != null) {
            onSdkAdShowing();
            // onRewardEarned is passed as the reward listener. It only sets the flag, and the
            // reward itself is reported when the ad is dismissed.
            rewardedVideoAd.show(activity, AdAdapterVideoAdmobBid.this::onRewardEarned);
        } else {
            // With no ad loaded, a close is reported at once, and no reward is given.
            onSdkAdClosed();

            log("Closed.");
        }
    }

    private void onRewardEarned(RewardItem rewardItem) {

        log("Earned the reward.");
        isAdRewardGot = true;
    }
}

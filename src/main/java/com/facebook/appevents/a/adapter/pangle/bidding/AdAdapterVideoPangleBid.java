/*
 * Bids for a Pangle rewarded video and shows it when chosen. bidQueryPrice loads the video into
 * videoAd and reports its price, notifyWin or notifyLoss passes the auction result to that ad, and
 * preload merely confirms the video exists. The listener bound at load time records whether a
 * reward was earned, and on dismiss it reports a reward or a plain close and clears videoAd.
 * destructCallback raises isHangUp so that late load results are ignored.
 */
package com.facebook.appevents.a.adapter.pangle.bidding;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest;
import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.adapter.pangle.AdAdapterPangle;
import com.facebook.appevents.a.bidding.IAdBidding;

import com.cyvebex.tool.Tool;

/**
 * Rewarded-video adapter that bids first: bidQueryPrice loads the video and reports its price, so
 * preload only reports the video that the bid already loaded. The reward is reported on dismiss.
 */
public class AdAdapterVideoPangleBid extends AdAdapter implements IAdBidding {

    /**
     * Single slot shared by bidding, preload and show; null means no ready video.
     */
    private PAGRewardedAd videoAd = null;
    /**
     * Set by onUserEarnedReward and read on dismiss to choose between the reward and the close
     * event.
     */
    private boolean isAdRewardGot = false;
    private boolean isQueryingPrice = false;
    private boolean isHangUp = false;

    private void log(String msg) {
        Tool.log_v("", "Pangle Video Bid : " + adId + " : " + msg);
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
        PAGRewardedAd.loadAd(adId, new PAGRewardedRequest(), new PAGRewardedAdLoadListener() {
            @Override
            public void onError(int code, String msg) {
                // Once destructCallback has run, the result is dropped and nothing is reported.
                if (isHangUp) {
                    return;
                }
                isQueryingPrice = false;
                // Clearing the slot makes a later preload report "No Ready bid" instead of
                // offering an older video.
                videoAd = null;
                log("query price fail. errorCode: " + code + " errorMsg:" + msg);
                OnSdkPriceError("query price fail : " + msg);
            }

            @Override
            public void onAdLoaded(PAGRewardedAd ad) {
                if (isHangUp) {
                    return;
                }
                isQueryingPrice = false;
                if (ad == null) {
                    videoAd = null;
                    OnSdkPriceError("video null when loaded");
                    return;
                }
                videoAd = ad;
                // Binding the listener here means reward tracking is ready as soon as this video
                // wins and is shown.
                bindAdListener(videoAd);
                float price = AdAdapterPangle.getBidPrice(ad.getMediaExtraInfo());
                log("query price finished with price : " + price);
                // A negative price is the -1 from getBidPrice; the video stays in the slot but its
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
        if (videoAd != null) {
            // With no loaded video the auction result is only logged.
            videoAd.win((double) price);
        }
    }

    @Override
    public void notifyLoss(float price) {
        log("notify loss : " + price);
        if (videoAd != null) {
            videoAd.loss((double) price, "102", "");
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
        isHangUp = false;
        // Cleared so an earlier reward never carries over to the next video.
        isAdRewardGot = false;
        onSdkAdStartLoading();
        // Preload starts no load; it only checks the slot filled by bidQueryPrice.
        if (videoAd == null) {
            onSdkAdLoadError(false, "No Ready bid");
            return;
        }
        onSdkAdLoaded();
    }

    @Override
    public void show() {
        // Reporting a close with no video lets the caller move on instead of waiting for events
        // that will not come.
        if (videoAd == null) {
            onSdkAdClosed();
            return;
        }
        videoAd.show(activity);
    }

    private void bindAdListener(PAGRewardedAd ad) {
        ad.setAdInteractionListener(new PAGRewardedAdInteractionListener() {
            @Override
            public void onAdShowed() {
                onSdkAdShowing();
                onPauseGameByAd();
                log("Showing.");
            }

            @Override
            public void onAdClicked() {
                onSdkAdClicked();
                onPauseGameByAd();
                log("Clicked.");
            }

            @Override
            public void onAdDismissed() {
                // A watched video cannot be shown again, so the slot is emptied before the outcome
                // is reported.
                videoAd = null;
                // The reward is only granted once the video has been closed.
                if (isAdRewardGot) {
                    log("Video reward verify");
                    onSdkVideoAdRewardGot();
                } else {
                    log("Closed.");
                    onSdkAdClosed();
                }
            }

            @Override
            public void onUserEarnedReward(PAGRewardItem rewardItem) {
                // Only recorded here; the reward event itself waits for onAdDismissed.
                isAdRewardGot = true;
            }

            @Override
            public void onUserEarnedRewardFail(int errorCode, String errorMsg) {
                // A failed reward check undoes any earlier success, so the dismissal is reported
                // as a plain close.
                isAdRewardGot = false;
            }
        });
    }
}

/*
 * Loads and shows a Verve HyBid rewarded video for the zone adapterKey names. preload clears the
 * reward flag, checks that HyBid has started, destroys any previous ad and builds a new
 * HyBidRewardedAd whose listener relays events and records onReward. On close it reports either
 * the reward or a plain close, show plays only a ready ad, and onDestroy releases it.
 */
package com.facebook.appevents.a.adapter.verve;

import com.facebook.appevents.a.adapter.AdAdapter;

import net.pubnative.lite.sdk.HyBid;
import net.pubnative.lite.sdk.rewarded.HyBidRewardedAd;

import com.cyvebex.tool.Tool;

/**
 * Rewarded-video adapter; the outcome of a viewing is reported when the video is closed.
 */
public class AdAdapterVideoVerve extends AdAdapter {

    private HyBidRewardedAd rewardedAd = null;
    /**
     * Set by onReward and read on close to choose between the reward and the close event.
     */
    private boolean isAdRewardGot = false;

    private void log(String msg) {
        Tool.log_v("", "Verve Video : " + adId + " : " + msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (rewardedAd != null) {
            rewardedAd.destroy();
        }
    }

    @Override
    public void preload() {
        // Cleared before the SDK check so a reward from the previous video never carries over,
        // even when this preload fails.
        isAdRewardGot = false;
        // Without a started SDK the load error is reported without a start-of-loading event and no
        // ad is built.
        if (!HyBid.isInitialized()) {
            onSdkAdLoadError(false, "sdk isn't init");
            return;
        }
        onSdkAdStartLoading();
        // The previous ad is destroyed before the field is overwritten, since only one ad is kept.
        if (rewardedAd != null) {
            rewardedAd.destroy();
        }
        rewardedAd = new HyBidRewardedAd(activity, adapterKey, new HyBidRewardedAd.Listener() {
            @Override
            public void onRewardedLoaded() {
                log("Loaded.");
                onSdkAdLoaded();
            }

            @Override
            public void onRewardedLoadFailed(Throwable error) {
                log("preload fail errorMsg : " + error.getMessage());
                // The first argument is always false, so no load failure is marked as a no-fill.
                onSdkAdLoadError(false, error.getMessage());
            }

            @Override
            public void onRewardedOpened() {
                log("Showing.");
                onSdkAdShowing();
                onPauseGameByAd();
            }

            @Override
            public void onRewardedClosed() {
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
            public void onRewardedClick() {
                log("Clicked.");
                onSdkAdClicked();
                onPauseGameByAd();
            }

            @Override
            public void onReward() {
                // Only recorded; the reward event waits for onRewardedClosed, and each close sends
                // exactly one of the two events.
                isAdRewardGot = true;
            }
        });
        rewardedAd.load();
    }

    @Override
    public void show() {
        // With no ready ad a close is reported so the caller does not wait; for example, show
        // right after a failed load lands here.
        if (rewardedAd == null || !rewardedAd.isReady()) {
            onSdkAdClosed();
            return;
        }
        rewardedAd.show();
    }
}

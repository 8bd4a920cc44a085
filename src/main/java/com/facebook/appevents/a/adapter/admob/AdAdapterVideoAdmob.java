/*
 * Loads and shows one Google Mobile Ads rewarded ad at a time and reports whether the user earned
 * the reward. preload builds a request, optionally tagged with a bidding pool identifier. On
 * success it stores the ad, attaches the full-screen callbacks and the paid listener, and reports
 * onSdkAdLoaded. show resets the reward flag, remembers the ad in shownAd and displays it; the
 * reward listener only sets the flag. On dismissal the flag decides between onSdkVideoAdRewardGot
 * and onSdkAdClosed. Dismissal, a failed show or a failed load clears the stored ad, and revenue
 * from the shown ad is logged as an analytics event.
 */
package com.facebook.appevents.a.adapter.admob;

import android.os.Bundle;

import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.adapter.admob.bidding.GBidRequestIdentifierGenerator;
import com.facebook.appevents.a.cfg.AdShowType;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import app.analytics.AnalyticsLogger;
import com.cyvebex.tool.Tool;

public class AdAdapterVideoAdmob extends AdAdapter implements OnPaidEventListener {
    /**
     * Set by the reward listener during a showing and read on dismissal to choose which hook to
     * call.
     */
    private boolean isAdRewardGot = false;

    /**
     * Package-private; holds the loaded ad until a dismissal, failed show or failed load sets it
     * to null.
     */
    RewardedAd rewardedVideoAd;
    /**
     * The ad last shown, kept for its paid event.
     */
    private RewardedAd shownAd = null;

    private void setRewardAdListener() {
        // No null check here, unlike the interstitial adapter, so this must only run right after
        // rewardedVideoAd is assigned, as onAdLoaded does.
        rewardedVideoAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                onSdkAdClicked();
                onPauseGameByAd();
                Tool.log_v("【AD】", "AdMob Video : " + adId + " : Clicked.");
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                Tool.log_v("【AD】", "AdMob Video : " + adId + " : Dismissed.");
                rewardedVideoAd = null;
                // Exactly one hook fires per dismissal: a user who closes before the reward
                // callback gets only onSdkAdClosed, and one who earned it gets only
                // onSdkVideoAdRewardGot.
                if (isAdRewardGot) {
                    onSdkVideoAdRewardGot();
                } else {
                    onSdkAdClosed();
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // A failed show always reports a close, never a reward, whatever isAdRewardGot
                // holds.
                rewardedVideoAd = null;
                Tool.log_v("【AD】", "AdMob Video : " + adId + " : Failed To Show, Close Ad.");
                onSdkAdClosed();
            }

            @Override
            public void onAdImpression() {
                Tool.log_v("【AD】", "AdMob Video : " + adId + " : Ad recorded an impression.");
            }

            @Override
            public void onAdShowedFullScreenContent() {
                Tool.log_v("【AD】", "AdMob Video : " + adId + " : Show.");
                onPauseGameByAd();
            }
        });
    }

    /**
     * Google Paid Event Listener
     * Called when an impression-level ad revenue is obtained.
     *
     * @param adValue the revenue information of the ad impression.
     */
    @Override
    public void onPaidEvent(AdValue adValue) {

        Bundle params = new Bundle();
        // valueMicros is in millionths of the currency unit; 500000 means 0.5 of currencyCode.
        params.putLong("valueMicros", adValue.getValueMicros());
        params.putString("currencyCode", adValue.getCurrencyCode());
        params.putInt("precision", adValue.getPrecisionType());

        // Reads shownAd, since rewardedVideoAd is cleared on dismiss, failed show or failed
        // reload before revenue may arrive.
        params.putString("adUnitId", shownAd.getAdUnitId());

        AdapterResponseInfo loadedAdapterResponseInfo = shownAd.getResponseInfo().getLoadedAdapterResponseInfo();
        params.putString("adSourceName", loadedAdapterResponseInfo.getAdSourceName());
        params.putString("adSourceId", loadedAdapterResponseInfo.getAdSourceId());
        params.putString("adSourceInstanceName", loadedAdapterResponseInfo.getAdSourceInstanceName());
        params.putString("adSourceInstanceId", loadedAdapterResponseInfo.getAdSourceInstanceId());

        Bundle responseInfoExtra = shownAd.getResponseInfo().getResponseExtras();
        params.putString("mediationGroupName", responseInfoExtra.getString("mediation_group_name"));
        params.putString("mediationABTestName", responseInfoExtra.getString("mediation_ab_test_name"));
        params.putString("mediationABTestVariant", responseInfoExtra.getString("mediation_ab_test_variant"));
        // Underscore-joined key; source "S", unit "U" and currency "USD" give "S_U_USD".
        String fb_cpm = String.format("%s_%s_%s", loadedAdapterResponseInfo.getAdSourceName(), shownAd.getAdUnitId(), adValue.getCurrencyCode());
        params.putString("fb_encrypted_cpm", fb_cpm);

        AnalyticsLogger.logEventWithCommonParams("ANA_kAdShowWithPrice", params);
    }

    @Override
    public void preload() {
        // The pool identifier is requested for VIDEO; when it is empty the request carries no
        // extras or agent tag.
        String pool_identifier = GBidRequestIdentifierGenerator.getPoolIdentifier(AdShowType.VIDEO);
        final AdRequest adRequest;
        if( pool_identifier.isEmpty() ) {
            adRequest = new AdRequest.Builder()
                    .build();
        }else {
            Bundle extras = new Bundle();
            extras.putString("placement_req_id", pool_identifier);
            extras.putBoolean("is_hybrid_setup", true);
            adRequest = new AdRequest.Builder()
                    .setRequestAgent("gbid_for_inhouse")
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }

        // The load is asynchronous, and onSdkAdStartLoading is reported after this call is made.
        RewardedAd.load(activity, adId, adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd videoAd) {
                Tool.log_v("【AD】", "AdMob Video : " + adId + " : Loaded.");
                rewardedVideoAd = videoAd;
                setRewardAdListener();

                // If you'd like to listen for paid-ad events
                rewardedVideoAd.setOnPaidEventListener(AdAdapterVideoAdmob.this);

                onSdkAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {

                Tool.log_v("【AD】", "AdMob Video : " + adId + " : Failed to load. errorMsg : " + loadAdError.getMessage());
                // A failed load also discards any earlier ad still held, so the next show reports
                // a close.
                rewardedVideoAd = null;
                // Only ERROR_CODE_NO_FILL sets the flag to true; the message puts the code in
                // brackets, so code 2 with message M gives "【2】M".
                onSdkAdLoadError(loadAdError.getCode() == AdRequest.ERROR_CODE_NO_FILL, "【" + loadAdError.getCode() + "】" + loadAdError.getMessage());
            }
        });
        onSdkAdStartLoading();
    }

    @Override
    public void show() {
        // super.show runs first in both branches.
        super.show();
        if (rewardedVideoAd != null) {
            onSdkAdShowing();
            // reward state belongs to this showing only
            isAdRewardGot = false;
            shownAd = rewardedVideoAd;
            // The reward callback only records the reward; it is reported later, when the ad is
            // dismissed.
            rewardedVideoAd.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    Tool.log_v("【AD】", "AdMob Video : " + adId + " : Earned the reward.");
                    isAdRewardGot = true;
                }
            });
        } else {
            // With no ad loaded, the caller gets onSdkAdClosed at once and no reward.
            onSdkAdClosed();
            Tool.log_v("【AD】", "AdMob Video : " + adId + " : Closed.");
        }
    }
}

// Stand-in for Google Mobile Ads' RewardedAd: a load answers on the main thread (fill for a
// non-empty unit id, no fill otherwise); show reports showed, impression, paid event and the reward,
// then dismissed.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.StandInFullScreenAd;

public class RewardedAd extends StandInFullScreenAd {
    private static final String TAG = "RewardedAd";

    private RewardedAd(String adUnitId, ResponseInfo responseInfo) {
        super(TAG, adUnitId, responseInfo);
    }

    public static void load(Context context, final String adUnitId, AdRequest request, final RewardedAdLoadCallback loadCallback) {
        loadOnMainThread(TAG, adUnitId, request,
                info -> loadCallback.onAdLoaded(new RewardedAd(adUnitId, info)), loadCallback::onAdFailedToLoad);
    }

    public void show(Activity activity, final OnUserEarnedRewardListener rewardListener) {
        showOnMainThread(() -> {
            RewardItem reward = new RewardItem("reward", 1);
            Log.i(TAG, "reward " + reward + " " + getAdUnitId());
            rewardListener.onUserEarnedReward(reward);
        });
    }
}

// Stand-in for Google Mobile Ads' RewardedAd: a load answers on the main thread (fill for a
// non-empty unit id, no fill otherwise); show reports showed, impression, paid event and the reward,
// then dismissed.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;

public class RewardedAd {
    private static final String TAG = "RewardedAd";

    private final String adUnitId;
    private final ResponseInfo responseInfo;
    private FullScreenContentCallback callback;
    private OnPaidEventListener paidEventListener;
    private boolean shown = false;

    private RewardedAd(String adUnitId, ResponseInfo responseInfo) {
        this.adUnitId = adUnitId;
        this.responseInfo = responseInfo;
    }

    public static void load(Context context, final String adUnitId, AdRequest request, final RewardedAdLoadCallback loadCallback) {
        Log.i(TAG, "load " + adUnitId + " " + request);
        final ResponseInfo info = ResponseInfo.forLoad(adUnitId, request);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (info.getLoadedAdapterResponseInfo() != null) {
                    Log.i(TAG, "loaded " + adUnitId);
                    loadCallback.onAdLoaded(new RewardedAd(adUnitId, info));
                } else {
                    Log.i(TAG, "no fill " + adUnitId);
                    loadCallback.onAdFailedToLoad(LoadAdError.noFill(info));
                }
            }
        });
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.paidEventListener = listener;
    }

    public void show(Activity activity, final OnUserEarnedRewardListener rewardListener) {
        Log.i(TAG, "show " + adUnitId);
        final boolean again = shown;
        shown = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) return;
                if (again) {
                    callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown.", MobileAds.ERROR_DOMAIN));
                    return;
                }
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
                if (paidEventListener != null) paidEventListener.onPaidEvent(new AdValue(AdValue.PRECISION_TYPE_UNKNOWN, "USD", 0));
                RewardItem reward = new RewardItem("reward", 1);
                Log.i(TAG, "reward " + reward + " " + adUnitId);
                rewardListener.onUserEarnedReward(reward);
                Log.i(TAG, "dismissed " + adUnitId);
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}

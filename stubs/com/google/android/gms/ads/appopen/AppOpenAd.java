// Stand-in for Google Mobile Ads' AppOpenAd: a load answers on the main thread (fill for a
// non-empty unit id, no fill otherwise); show reports showed, impression and paid event, then dismissed.
package com.google.android.gms.ads.appopen;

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
import com.google.android.gms.ads.ResponseInfo;

public class AppOpenAd {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

    private static final String TAG = "AppOpenAd";

    private final String adUnitId;
    private final ResponseInfo responseInfo;
    private FullScreenContentCallback callback;
    private OnPaidEventListener paidEventListener;
    private boolean shown = false;

    private AppOpenAd(String adUnitId, ResponseInfo responseInfo) {
        this.adUnitId = adUnitId;
        this.responseInfo = responseInfo;
    }

    public static void load(Context context, final String adUnitId, AdRequest request, int orientation, final AppOpenAdLoadCallback loadCallback) {
        Log.i(TAG, "load " + adUnitId + " " + request);
        final ResponseInfo info = ResponseInfo.forLoad(adUnitId, request);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (info.getLoadedAdapterResponseInfo() != null) {
                    Log.i(TAG, "loaded " + adUnitId);
                    loadCallback.onAdLoaded(new AppOpenAd(adUnitId, info));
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

    public void show(Activity activity) {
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
                Log.i(TAG, "dismissed " + adUnitId);
                callback.onAdDismissedFullScreenContent();
            }
        });
    }

    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd appOpenAd) {
        }

        public void onAdFailedToLoad(LoadAdError loadAdError) {
        }
    }
}

// Stand-in helper, not in the real Google Mobile Ads SDK: what InterstitialAd, RewardedAd and
// AppOpenAd share. A load answers on the main thread (fill for a non-empty unit id, no fill
// otherwise); show reports showed, impression and paid event, then what the ad adds (the reward),
// then dismissed; a second show fails.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.function.Consumer;

/**
 * This class is not part of the SDK. Its shown ad displays nothing and waits for no user: showed,
 * impression, a zero-valued paid event, any reward and dismissed all arrive in one main-thread
 * task. With no content callback set, a show reports nothing at all, not even the paid event or
 * the reward.
 */
public abstract class StandInFullScreenAd {
    private final String tag;
    private final String adUnitId;
    private final ResponseInfo responseInfo;
    private FullScreenContentCallback callback;
    private OnPaidEventListener paidEventListener;
    private boolean shown = false;

    protected StandInFullScreenAd(String tag, String adUnitId, ResponseInfo responseInfo) {
        this.tag = tag;
        this.adUnitId = adUnitId;
        this.responseInfo = responseInfo;
    }

    protected static void loadOnMainThread(final String tag, final String adUnitId, AdRequest request,
                                           final Consumer<ResponseInfo> onFill, final Consumer<LoadAdError> onNoFill) {
        Log.i(tag, "load " + adUnitId + " " + request);
        final ResponseInfo info = ResponseInfo.forLoad(adUnitId, request);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (info.getLoadedAdapterResponseInfo() != null) {
                    Log.i(tag, "loaded " + adUnitId);
                    onFill.accept(info);
                } else {
                    Log.i(tag, "no fill " + adUnitId);
                    onNoFill.accept(LoadAdError.noFill(info));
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

    protected void showOnMainThread(final Runnable beforeDismiss) {
        Log.i(tag, "show " + adUnitId);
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
                if (beforeDismiss != null) beforeDismiss.run();
                Log.i(tag, "dismissed " + adUnitId);
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}

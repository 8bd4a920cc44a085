// Stand-in for Google Mobile Ads' InterstitialAd: a load answers on the main thread (fill for a
// non-empty unit id, no fill otherwise); show reports showed, impression and paid event, then dismissed.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.StandInFullScreenAd;

public class InterstitialAd extends StandInFullScreenAd {
    private static final String TAG = "InterstitialAd";

    private InterstitialAd(String adUnitId, ResponseInfo responseInfo) {
        super(TAG, adUnitId, responseInfo);
    }

    public static void load(Context context, final String adUnitId, AdRequest request, final InterstitialAdLoadCallback loadCallback) {
        loadOnMainThread(TAG, adUnitId, request,
                info -> loadCallback.onAdLoaded(new InterstitialAd(adUnitId, info)), loadCallback::onAdFailedToLoad);
    }

    public void show(Activity activity) {
        showOnMainThread(null);
    }
}

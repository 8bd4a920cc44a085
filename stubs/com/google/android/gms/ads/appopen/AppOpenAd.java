// Stand-in for Google Mobile Ads' AppOpenAd: a load answers on the main thread (fill for a
// non-empty unit id, no fill otherwise); show reports showed, impression and paid event, then dismissed.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.StandInFullScreenAd;

public class AppOpenAd extends StandInFullScreenAd {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

    private static final String TAG = "AppOpenAd";

    private AppOpenAd(String adUnitId, ResponseInfo responseInfo) {
        super(TAG, adUnitId, responseInfo);
    }

    public static void load(Context context, final String adUnitId, AdRequest request, int orientation, final AppOpenAdLoadCallback loadCallback) {
        loadOnMainThread(TAG, adUnitId, request,
                info -> loadCallback.onAdLoaded(new AppOpenAd(adUnitId, info)), loadCallback::onAdFailedToLoad);
    }

    public void show(Activity activity) {
        showOnMainThread(null);
    }

    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd appOpenAd) {
        }

        public void onAdFailedToLoad(LoadAdError loadAdError) {
        }
    }
}

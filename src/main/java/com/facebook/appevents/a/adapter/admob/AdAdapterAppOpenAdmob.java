/*
 * Loads and shows one Google Mobile Ads app-open ad for the adapter's adId, reporting load, show
 * and close stages through the AdAdapter callbacks. preload reuses a loaded ad younger than four
 * hours, or else starts a portrait load whose callback stores the ad, its load time and this
 * object as paid-event listener. show reports a close instead of showing when an app-open ad is
 * already on screen or none is usable; otherwise it remembers the ad in shownAd and displays it.
 * Dismissal clears appOpenAd so the next preload loads a new one, and revenue events are logged
 * from shownAd.
 */
package com.facebook.appevents.a.adapter.admob;

import android.os.Bundle;

import com.facebook.appevents.a.adapter.AdAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

import app.analytics.AnalyticsLogger;
import com.cyvebex.tool.Tool;
import game.sdk.base.AppContext;

public class AdAdapterAppOpenAdmob extends AdAdapter implements OnPaidEventListener {
    /**
     * Copied from adId on each preload and used as the unit for the load request.
     */
    private String AD_UNIT_ID = "";

    public static AppContext myApplication;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private AppOpenAd appOpenAd = null;
    /**
     * The ad last shown, kept for its paid event.
     */
    private AppOpenAd shownAd = null;
    private long loadTime = 0;
    /**
     * Static, so an ad showing from any instance blocks show on every instance until it is
     * dismissed.
     */
    private static boolean isShowingAd = false;


    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Compares against the stored load time, e.g. an ad loaded 3 hours 59 minutes ago gives
     * 14,340,000 ms, below 4 × 3,600,000 = 14,400,000, so it still counts as fresh.
     */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    public boolean isAdAvailable() {
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    @Override
    public void onPaidEvent(AdValue adValue)
    {
        // Revenue arrives in micros of the given currency, with a precision code from the SDK.
        long value = adValue.getValueMicros();
        String currencyCode =  adValue.getCurrencyCode();
        int precision = adValue.getPrecisionType();
        // Reads shownAd, since appOpenAd is cleared on dismiss before revenue may arrive.
        String adUnitid = shownAd.getAdUnitId();
        AdapterResponseInfo loadedAdapterResponseInfo = shownAd.getResponseInfo().getLoadedAdapterResponseInfo();
        String sourceName = loadedAdapterResponseInfo.getAdSourceName();
        String sourceId = loadedAdapterResponseInfo.getAdSourceId();
        String sourceInstanceName = loadedAdapterResponseInfo.getAdSourceInstanceName();
        String sourceInstanceId = loadedAdapterResponseInfo.getAdSourceInstanceId();

        Bundle responseExtras = shownAd.getResponseInfo().getResponseExtras();
        String mediationGroupName = responseExtras.getString("mediation_group_name");
        String mediationABTestName = responseExtras.getString("mediation_ab_test_name");
        String mediationABTestVariant = responseExtras.getString("mediation_ab_test_variant");

        Bundle params = new Bundle();
        params.putLong("valueMicros", value);//number类型
        params.putString("currencyCode", currencyCode);//String类型以"USD","EUR","GBP"为例
        params.putInt("precision", precision);
        params.putString("adUnitId", adUnitid);
        params.putString("adSourceName", sourceName);
        params.putString("adSourceId", sourceId);
        params.putString("adSourceInstanceName", sourceInstanceName);
        params.putString("adSourceInstanceId", sourceInstanceId);
        params.putString("mediationGroupName", mediationGroupName);
        params.putString("mediationABTestName", mediationABTestName);
        params.putString("mediationABTestVariant", mediationABTestVariant);
        // Source name, ad unit id and currency joined by underscores; a null part appears as the
        // text "null" through %s.
        String fb_encrypted_cpm =String.format("%s_%s_%s", sourceName, adUnitid, currencyCode);
        params.putString("fb_encrypted_cpm",fb_encrypted_cpm);
        AnalyticsLogger.logEventWithCommonParams("ANA_kAdShowWithPrice", params);
    }

    @Override
    public void preload() {
        AD_UNIT_ID = adId;
        // A fresh ad already in memory is reported as loaded without a new request.
        if (isAdAvailable()) {
            onSdkAdLoaded();
            Tool.log_v("【AD】","AdMob Interstitial Open : " + adId + " : loaded.");
            return;
        }
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
                loadTime = (new Date()).getTime();
                // Registered on every loaded ad so its revenue reaches onPaidEvent.
                appOpenAd.setOnPaidEventListener(AdAdapterAppOpenAdmob.this);
                onSdkAdLoaded();
                Tool.log_v("【AD】","AdMob Open : " + adId + " : loaded.");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Handle the error.
                if(loadAdError != null) {
                    Tool.log_v("【AD】","AdMob Interstitial Open : " + adId + " : load error. error: "  + loadAdError.toString() );
                    // Passes the string form of the response info as the error detail.
                    onSdkAdLoadError(true,String.valueOf(loadAdError.getResponseInfo()));
                }else {
                    Tool.log_v("【AD】","AdMob Interstitial Open : " + adId + " : load error. Ad is null." );
                    onSdkAdLoadError(false,"load app open ads error");
                }
            }
        };
        AdRequest request = getAdRequest();
        AppOpenAd.load(
                activity.getApplicationContext(), AD_UNIT_ID, request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);


        // Loading is reported after the request is issued; the result comes later through
        // loadCallback.
        onSdkAdStartLoading();
        Tool.log_v("【AD】","AdMob Interstitial Open : " + adId + " : Preloading");
    }


    @Override
    public void show() {
        // Display the app open ad.
        if (isShowingAd || !isAdAvailable()) {
            // Covers both an ad already on screen and a missing or expired ad; the caller gets a
            // close so its flow continues.
            onSdkAdClosed();
            Tool.log_v("【AD】","AdMob Interstitial Open : " + adId + " : Closed");
            return;
        }
        onSdkAdShowing();
        FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Set the reference to null so isAdAvailable() returns false.
                appOpenAd = null;
                // Clearing the static flag here lets the next app-open ad show.
                isShowingAd = false;
                onSdkAdClosed();
                Tool.log_v("【AD】","AdMob Interstitial Open : " + adId + " : Closed");
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // A failed show leaves appOpenAd and isShowingAd unchanged, so the same ad can be
                // tried again while it stays fresh.
                onSdkAdClosed();
                Tool.log_v("【AD】","AdMob Interstitial Open : " + adId + " : Show failed");
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // The game is paused only once the ad is actually on screen.
                onPauseGameByAd();
                isShowingAd = true;
                Tool.log_v("【AD】","AdMob Interstitial Open : " + adId + " : Showing");
            }
        };

        appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
        // Stored before show so that a paid event, which may come after dismissal clears
        // appOpenAd, still finds this ad.
        shownAd = appOpenAd;
        appOpenAd.show(activity);
    }
}

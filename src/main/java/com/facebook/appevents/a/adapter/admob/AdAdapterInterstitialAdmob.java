/*
 * Loads and shows one Google Mobile Ads interstitial at a time. preload builds a request,
 * optionally tagged with a bidding pool identifier. On success it stores the ad in interstitialAd,
 * attaches the full-screen callbacks and the paid listener, and reports onSdkAdLoaded. show
 * displays that ad and remembers it in shownAd; a dismissal or failed show clears interstitialAd,
 * so another preload is needed before the next show. Revenue from the shown ad is logged as an
 * analytics event.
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
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.analytics.AnalyticsLogger;
import com.cyvebex.tool.Tool;

public class AdAdapterInterstitialAdmob extends AdAdapter implements OnPaidEventListener {

    /**
     * Holds a loaded ad that has not yet been dismissed or failed; when it is null, show reports a
     * close at once.
     */
    private InterstitialAd interstitialAd = null;
    /**
     * The ad last shown, kept for its paid event.
     */
    private InterstitialAd shownAd = null;

    private void setInterstitialAdListener() {
        // Does nothing when interstitialAd is null, so it must run after the load callback assigns
        // the ad, as onAdLoaded does.
        if (interstitialAd != null) {
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdClicked() {
                    onSdkAdClicked();
                    onPauseGameByAd();
                    Tool.log_v("【AD】", "AdMob Interstitial : " + adId + " : Clicked.");
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    Tool.log_v("【AD】", "AdMob Interstitial : " + adId + " : Dismissed.");
                    // Cleared before onSdkAdClosed, so code reacting to the close sees no ad ready
                    // and has to load a new one.
                    interstitialAd = null;
                    onSdkAdClosed();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // A failed show ends the same way as a dismissal, with onSdkAdClosed, so
                    // callers handle one outcome for both.
                    interstitialAd = null;
                    super.onAdFailedToShowFullScreenContent(adError);
                    Tool.log_v("【AD】", "AdMob Interstitial : " + adId + " : Failed To Show, Close Ad.");
                    onSdkAdClosed();
                }

                @Override
                public void onAdImpression() {
                    Tool.log_v("【AD】", "AdMob Interstitial : " + adId + " : Ad recorded an impression.");
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    Tool.log_v("【AD】", "AdMob Interstitial : " + adId + " : Show.");
                    // The game is paused once the ad covers the screen, as well as on a click.
                    onPauseGameByAd();
                }
            });
        }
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
        // valueMicros is in millionths of the currency unit; 1200000 means 1.2 of currencyCode.
        params.putLong("valueMicros", adValue.getValueMicros());
        params.putString("currencyCode", adValue.getCurrencyCode());
        params.putInt("precision", adValue.getPrecisionType());

        // Reads shownAd, since interstitialAd is cleared on dismiss, failed show or failed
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
        // Underscore-joined key; source "S", unit "U" and currency "EUR" give "S_U_EUR".
        String fb_cpm = String.format("%s_%s_%s", loadedAdapterResponseInfo.getAdSourceName(), shownAd.getAdUnitId(), adValue.getCurrencyCode());
        params.putString("fb_encrypted_cpm", fb_cpm);

        AnalyticsLogger.logEventWithCommonParams("ANA_kAdShowWithPrice", params);
    }

    @Override
    public void preload() {
        // An empty pool identifier gives a plain request; otherwise the identifier and
        // is_hybrid_setup go into the AdMobAdapter extras, and the request agent is tagged.
        String pool_identifier = GBidRequestIdentifierGenerator.getPoolIdentifier(AdShowType.INTERSTITIAL);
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
        // Loading is asynchronous; the result arrives in one of the two callbacks below, and
        // onSdkAdStartLoading is reported after the load call is made.
        InterstitialAd.load(activity, adId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
                Tool.log_v("【AD】", "AdMob Interstitial : " + adId + " : Loaded.");
                // Relies on interstitialAd having just been assigned, since
                // setInterstitialAdListener skips a null ad.
                setInterstitialAdListener();

                // If you'd like to listen for paid-ad events
                interstitialAd.setOnPaidEventListener(AdAdapterInterstitialAdmob.this);

                onSdkAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Tool.log_v("【AD】", "AdMob Interstitial : " + adId + " : Failed to load. errorMsg : " + loadAdError.getMessage());
                // A failed load also drops any earlier ad still held, so show will report a close
                // instead of showing that ad.
                interstitialAd = null;
                // The code is wrapped in brackets ahead of the message; code 2 with message M
                // gives "【2】M".
                onSdkAdLoadError(loadAdError.getCode() == AdRequest.ERROR_CODE_NO_FILL, "【" + loadAdError.getCode() + "】" + loadAdError.getMessage());
            }
        });
        onSdkAdStartLoading();
    }

    @Override
    public void show() {
        // super.show runs first, whether or not an ad is ready.
        super.show();
        if (interstitialAd != null) {
            onSdkAdShowing();
            // Captured before show is called, so the reference is already in place when the ad's
            // callbacks fire.
            shownAd = interstitialAd;
            interstitialAd.show(activity);
        } else {
            // With no ad loaded, the caller gets onSdkAdClosed right away instead of a showing.
            onSdkAdClosed();
            Tool.log_v("【AD】", "AdMob Interstitial : " + adId + " : Closed");
        }
    }
}

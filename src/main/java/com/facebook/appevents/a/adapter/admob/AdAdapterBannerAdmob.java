/*
 * Shows a Google Mobile Ads banner using two AdView instances: adView is the view placed in the
 * layout, and adViewCache is the view that loads the next ad. init creates both views and then
 * hides the banner. preloadCacheAd loads into adViewCache, swap exchanges the two references, and
 * showCurrentAd clears the host container and attaches whatever adView holds at that moment. SDK
 * callbacks from either view go to base-class hooks such as onSdkAdLoaded and onSdkAdLoadError,
 * and paid events are logged as revenue analytics. onPause, onResume and onDestroy pass lifecycle
 * changes on to the views.
 */
package com.facebook.appevents.a.adapter.admob;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.appevents.a.adapter.AdAdapterBanner;
import com.facebook.appevents.a.adapter.admob.bidding.GBidRequestIdentifierGenerator;
import com.facebook.appevents.a.cfg.AdBannerCfg;
import com.facebook.appevents.a.cfg.AdShowType;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;

import app.analytics.AnalyticsLogger;
import com.cyvebex.tool.Tool;

public class AdAdapterBannerAdmob extends AdAdapterBanner implements OnPaidEventListener {

    /**
     * The view that addView attaches; after a swap it is the view that finished preloading.
     */
    private AdView adView;
    /**
     * Receives each preload request; swap makes it adView, and the view shown before becomes the
     * next cache target.
     */
    private AdView adViewCache;

    /**
     * Picks the container with isBannerWithBackgroundImage, and removeView uses the same test, so
     * the view is always cleared from the container it was added to before it is added again.
     */
    protected void addView() {
        Tool.log_v("【AD】", "AdMob Banner : " + adId + " : Add View");
        if (!isBannerWithBackgroundImage()) {
            adViewLayout.addView(adView);
        }else {
            adViewBgLayout.addView(adView);
        }
    }

    /**
     * Builds one configured AdView; both views get the same unit id, size and scale from
     * AdBannerCfg, and every callback reports through this adapter, so the hooks cannot tell which
     * of the two views raised it.
     */
    private AdView createAdView() {
        AdView ad_view = new AdView(activity);
        ad_view.setAdUnitId(adId);
        ad_view.setAdSize(AdBannerCfg.getAdmobBannerAdSize());
        ad_view.setScaleX(AdBannerCfg.getBannerScale());
        ad_view.setScaleY(AdBannerCfg.getBannerScale());
        ad_view.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                Tool.log_v("【AD】", "AdMob Banner : " + adId + " : Clicked. Left Application");
                super.onAdClicked();
                // A click notifies the base class first and then pauses the game through
                // onPauseGameByAd.
                onSdkAdClicked();
                onPauseGameByAd();
            }

            @Override
            public void onAdClosed() {
                Tool.log_v("【AD】", "AdMob Banner : " + adId + " : Closed");
                super.onAdClosed();
                onSdkAdClosed();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Tool.log_v("【AD】", "AdMob Banner : " + adId + " : Failed to load. errorMsg : " + loadAdError.getMessage());
                super.onAdFailedToLoad(loadAdError);
                // Only ERROR_CODE_NO_FILL sets the flag to true; any other code is reported with
                // false and a message such as "error 2" for code 2.
                onSdkAdLoadError(loadAdError.getCode()==AdRequest.ERROR_CODE_NO_FILL, "error " + loadAdError.getCode());
            }

            @Override
            public void onAdLoaded() {
                Tool.log_v("【AD】", "AdMob Banner : " + adId + " : Loaded");
                super.onAdLoaded();
                onSdkAdLoaded();
            }

            @Override
            public void onAdOpened() {
                Tool.log_v("【AD】", "AdMob Banner : " + adId + " : Opened");
                super.onAdOpened();
            }
        });

        // The adapter itself is the paid listener for both views, so onPaidEvent is reached
        // whichever view earned the revenue.
        ad_view.setOnPaidEventListener(this);

        return ad_view;
    }

    private static void log(String tag, String message) {
        Tool.log_v("zglog", "AdAdapterBannerAdmob " + tag + " " + message);
    }

    @Override
    public void init(Activity activity, String adapterKey, String adId, int adType) {
        // Both views are created up front so one can load while the other is on screen, and
        // hideBanner runs before any ad has loaded.
        super.init(activity, adapterKey, adId, adType);
        Tool.log_v("【AD】", "AdMob Banner : " + adId + " : init");
        adView = createAdView();
        adViewCache = createAdView();
        hideBanner();
    }

    @Override
    public void onDestroy() {
        // Each view is detached from its parent before destroy; the null checks let onDestroy run
        // even if init never did.
        if( adView != null ) {
            ViewGroup parent = (ViewGroup) adView.getParent();
            if (parent != null) {
                parent.removeView(adView);
            }
            adView.destroy();
        }
        if( adViewCache != null ) {
            ViewGroup parent = (ViewGroup) adViewCache.getParent();
            if (parent != null) {
                parent.removeView(adViewCache);
            }
            adViewCache.destroy();
        }
        // Base-class teardown runs last, after both views are released.
        super.onDestroy();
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
        // valueMicros is revenue in millionths of the currency unit, so 2500 means 0.0025 of
        // currencyCode.
        params.putLong("valueMicros", adValue.getValueMicros());
        params.putString("currencyCode", adValue.getCurrencyCode());
        params.putInt("precision", adValue.getPrecisionType());

        // Unit id and response info are read from adView, whichever view sits in the shown slot
        // when the event is handled.
        params.putString("adUnitId", adView.getAdUnitId());

        AdapterResponseInfo loadedAdapterResponseInfo = adView.getResponseInfo().getLoadedAdapterResponseInfo();
        params.putString("adSourceName", loadedAdapterResponseInfo.getAdSourceName());
        params.putString("adSourceId", loadedAdapterResponseInfo.getAdSourceId());
        params.putString("adSourceInstanceName", loadedAdapterResponseInfo.getAdSourceInstanceName());
        params.putString("adSourceInstanceId", loadedAdapterResponseInfo.getAdSourceInstanceId());

        Bundle responseInfoExtra = adView.getResponseInfo().getResponseExtras();
        params.putString("mediationGroupName", responseInfoExtra.getString("mediation_group_name"));
        params.putString("mediationABTestName", responseInfoExtra.getString("mediation_ab_test_name"));
        params.putString("mediationABTestVariant", responseInfoExtra.getString("mediation_ab_test_variant"));
        // Joins source name, unit id and currency with underscores; source "S", unit "U" and "USD"
        // give "S_U_USD".
        String fb_cpm = String.format("%s_%s_%s", loadedAdapterResponseInfo.getAdSourceName(), adView.getAdUnitId(), adValue.getCurrencyCode());
        params.putString("fb_encrypted_cpm", fb_cpm);

        AnalyticsLogger.logEventWithCommonParams("ANA_kAdShowWithPrice", params);
    }

    @Override
    public void onPause() {
        // Only the shown view is paused, before the base class; onResume reverses the order and
        // resumes it after the base class.
        if( this.adView != null )
            adView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if( this.adView != null )
            adView.resume();
    }


    @Override
    protected void preloadCacheAd() {
        // An empty pool identifier yields a plain request; otherwise the identifier goes into
        // AdMobAdapter network extras with is_hybrid_setup true, and the request agent is tagged.
        String pool_identifier = GBidRequestIdentifierGenerator.getPoolIdentifier(AdShowType.BANNER);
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
        // The start is reported before loadAd is issued on the cache view.
        this.onSdkAdStartLoading();
        adViewCache.loadAd(adRequest);
        Tool.log_v("【AD】", "AdMob Banner : " + adId + " : start preload");
    }

    /**
     * Removes every child of the chosen container, not only adView, so the container holds just
     * the banner added next.
     */
    protected void removeView() {
        if(!isBannerWithBackgroundImage()){
            adViewLayout.removeAllViews();
        }else {
            adViewBgLayout.removeAllViews();
        }

    }

    @Override
    protected void showCurrentAd() {
        // Clearing first detaches the previous banner, which after a swap is adViewCache, so the
        // container shows one banner and the cache view is free to load again.
        removeView();
        addView();
        adLayout.setVisibility(View.VISIBLE);
        Tool.log_v("【AD】", "AdMob Banner : " + adId + " : Show");
        onSdkAdShowing();
    }

    @Override
    protected void swap() {
        // Only the references are exchanged; nothing is added or removed here, so showCurrentAd
        // must follow for the newly loaded view to appear.
        AdView swap = adView;
        adView = adViewCache;
        adViewCache = swap;
        Tool.log_v("【AD】", "AdMob Banner : " + adId + " : Swap Ad.");
    }
}

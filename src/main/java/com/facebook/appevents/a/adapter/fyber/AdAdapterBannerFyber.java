/*
 * Wraps an Inneractive ad spot as a banner for the shared banner base class, keeping two spots:
 * bannerAd, whose view is shown, and bannerAdCache, which loads the next ad. preloadCacheAd checks
 * that the SDK was initialized, reports loading start, and builds a new spot in bannerAdCache with
 * a view unit controller and a request listener. On success that listener wires impression and
 * click events and reports the load. swap moves the loaded spot into bannerAd, showCurrentAd binds
 * only bannerAd into the layout, and onDestroy releases both spots.
 */
package com.facebook.appevents.a.adapter.fyber;

import android.app.Activity;
import android.view.View;

import com.facebook.appevents.a.adapter.AdAdapterBanner;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveAdViewEventsListener;
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;

public class AdAdapterBannerFyber extends AdAdapterBanner {

    /**
     * Spot whose view addView binds into the layout; stays null until the first swap.
     */
    private InneractiveAdSpot bannerAd = null;

    /**
     * Spot used for loading; preloadFyberBanner replaces it and attaches the request listener to
     * it.
     */
    private InneractiveAdSpot bannerAdCache = null;

    @Override
    public void init(Activity activity, String adapterKey, String adId, int adType) {
        super.init(activity, adapterKey, adId, adType);
        // The container starts hidden and becomes visible only when showCurrentAd has a spot to
        // bind.
        initialFyberBanner();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Either spot may still be null if no load or swap has happened, so each is checked and
        // destroyed on its own.
        if (bannerAd != null)
            bannerAd.destroy();
        if (bannerAdCache != null) {
            bannerAdCache.destroy();
        }
    }

    @Override
    protected void preloadCacheAd() {
        // No spot is created without SDK initialization; the false flag marks this as not a
        // no-fill error, the flag the IronSource adapters set only for no fill.
        if (!InneractiveAdManager.wasInitialized()) {
            onSdkAdLoadError(false, "sdk not initialized");
            return;
        }
        onSdkAdStartLoading();
        preloadFyberBanner();
    }

    @Override
    protected void showCurrentAd() {
        // With no spot swapped in yet, this returns without changing visibility, so the container
        // keeps its earlier state.
        if (bannerAd == null) {
            return;
        }
        // The view is bound before the container is made visible.
        addView();
        adLayout.setVisibility(View.VISIBLE);
    }

    private void initialFyberBanner() {
        adLayout.setVisibility(View.GONE);
    }

    /**
     * A fresh spot is created on every preload; the previous bannerAdCache spot, which after a
     * swap is the one shown before, is destroyed first.
     */
    private void preloadFyberBanner() {
        if (bannerAdCache != null) {
            bannerAdCache.destroy();
        }
        bannerAdCache = InneractiveAdSpotManager.get().createSpot();
        InneractiveAdViewUnitController unitController = new InneractiveAdViewUnitController();
        bannerAdCache.addUnitController(unitController);
        // The request is keyed by adapterKey, not adId.
        InneractiveAdRequest inneractiveAdRequest = new InneractiveAdRequest(adapterKey);
        bannerAdCache.requestAd(inneractiveAdRequest);
        bindRequestListener();
    }

    /**
     * Events are bound to the spot passed in. The cast matches the InneractiveAdViewUnitController
     * added in preloadFyberBanner.
     */
    private void bindAdListner(InneractiveAdSpot adSpot) {
        InneractiveAdViewUnitController controller = (InneractiveAdViewUnitController) adSpot.getSelectedUnitController();
        // Only impression and click are forwarded to the base class; the other view events have
        // empty bodies and are ignored.
        controller.setEventsListener(new InneractiveAdViewEventsListener() {
            @Override
            public void onAdImpression(InneractiveAdSpot inneractiveAdSpot) {
                onSdkAdShowing();
            }

            @Override
            public void onAdClicked(InneractiveAdSpot inneractiveAdSpot) {
                onSdkAdClicked();
                // A click is reported first, then the game is paused through onPauseGameByAd.
                onPauseGameByAd();
            }

            @Override
            public void onAdWillCloseInternalBrowser(InneractiveAdSpot inneractiveAdSpot) {

            }

            @Override
            public void onAdWillOpenExternalApp(InneractiveAdSpot inneractiveAdSpot) {

            }

            @Override
            public void onAdEnteredErrorState(InneractiveAdSpot inneractiveAdSpot, InneractiveUnitController.AdDisplayError adDisplayError) {

            }

            @Override
            public void onAdExpanded(InneractiveAdSpot inneractiveAdSpot) {

            }

            @Override
            public void onAdResized(InneractiveAdSpot inneractiveAdSpot) {

            }

            @Override
            public void onAdCollapsed(InneractiveAdSpot inneractiveAdSpot) {

            }
        });
    }

    private void bindRequestListener() {
        final InneractiveAdSpot.RequestListener ownerListener = new InneractiveAdSpot.RequestListener() {
            @Override
            public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot adSpot) {
                if (adSpot == null) {
                    onSdkAdLoadError(false, "Fyber banner null when loaded");
                }
                // bannerAdCache is bound rather than the adSpot argument; until swap or another
                // preload runs, it is the spot whose request just succeeded.
                bindAdListner(bannerAdCache);
                onSdkAdLoaded();
            }

            @Override
            public void onInneractiveFailedAdRequest(InneractiveAdSpot inneractiveAdSpot, InneractiveErrorCode inneractiveErrorCode) {
                // The error code is added to the message through string concatenation.
                onSdkAdLoadError(false, "Fyber interstitial load fail error message : " + inneractiveErrorCode);
            }
        };
        bannerAdCache.setRequestListener(ownerListener);
    }

    /**
     * Binds the shown spot into adViewLayout, or into adViewBgLayout when
     * isBannerWithBackgroundImage is true. The target is cleared first so only one banner view
     * remains in it. bannerAd must be non-null; showCurrentAd checks this before calling.
     */
    public void addView() {
        InneractiveAdViewUnitController controller = (InneractiveAdViewUnitController) bannerAd.getSelectedUnitController();
        if (!isBannerWithBackgroundImage()) {
            adViewLayout.removeAllViews();
            controller.bindView(adViewLayout);
        } else {
            adViewBgLayout.removeAllViews();
            controller.bindView(adViewBgLayout);
        }
    }

    /**
     * After this call bannerAd holds the newly loaded spot. bannerAdCache holds the old one, which
     * the next preload destroys and replaces.
     */
    @Override
    protected void swap() {
        // Example: bannerAd=A (shown), bannerAdCache=B (just loaded) becomes bannerAd=B,
        // bannerAdCache=A.
        InneractiveAdSpot tmp = bannerAd;
        bannerAd = bannerAdCache;
        bannerAdCache = tmp;
    }
}

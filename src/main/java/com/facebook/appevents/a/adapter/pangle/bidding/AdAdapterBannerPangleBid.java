/*
 * Bids for a 320x50 Pangle banner and shows the winning ad. bidQueryPrice loads an ad into
 * bannerAdCache and reports its price or an error, and notifyWin or notifyLoss then reports the
 * auction result on that cached ad. preloadCacheAd only reports the ad already loaded, swap moves
 * it into bannerAd, and showCurrentAd attaches bannerAd's view. destructCallback raises isHangUp
 * so that load results arriving afterwards are dropped.
 */
package com.facebook.appevents.a.adapter.pangle.bidding;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.facebook.appevents.a.adapter.AdAdapterBanner;
import com.facebook.appevents.a.adapter.pangle.AdAdapterPangle;
import com.facebook.appevents.a.bidding.IAdBidding;

import com.cyvebex.tool.Tool;

/**
 * Banner adapter that bids first: bidQueryPrice loads an ad into bannerAdCache and reports its
 * price, and swap later promotes it to bannerAd for display.
 */
public class AdAdapterBannerPangleBid extends AdAdapterBanner implements IAdBidding {

    /**
     * The ad currently on screen; only this one is added to the layout.
     */
    private PAGBannerAd bannerAd = null;
    /**
     * Newest ad from bidding, waiting for swap; after a swap it holds the previously shown ad
     * until the next load replaces it.
     */
    private PAGBannerAd bannerAdCache = null;
    /**
     * Guards against a second load while one is in flight; cleared by either load callback or by
     * destructCallback.
     */
    private boolean isQueryingPrice = false;
    /**
     * Set by destructCallback; while true, load callbacks change nothing and report nothing.
     */
    private boolean isHangUp = false;

    private void log(String msg) {
        Tool.log_v("", "Pangle Banner Bid : " + adId + " : " + msg);
    }

    @Override
    public void init(Activity activity, String adapterKey, String adId, int adType) {
        super.init(activity, adapterKey, adId, adType);
        // Kept hidden until showCurrentAd has an ad to put in it.
        adLayout.setVisibility(View.GONE);
    }

    @Override
    protected void preloadCacheAd() {
        // The ad is already loaded during bidding.
        isHangUp = false;
        // Both events are reported back to back because bidQueryPrice has already loaded the ad.
        onSdkAdStartLoading();
        onSdkAdLoaded();
    }

    @Override
    protected void swap() {
        // Exchanging rather than overwriting keeps the old shown ad in bannerAdCache, so the next
        // successful load can destroy it.
        PAGBannerAd temp = bannerAd;
        bannerAd = bannerAdCache;
        bannerAdCache = temp;
    }

    @Override
    protected void showCurrentAd() {
        // Before the first swap bannerAd is null, so nothing is shown and no showing event is
        // sent.
        if (bannerAd == null)
            return;
        addView();
        adLayout.setVisibility(View.VISIBLE);
        onSdkAdShowing();
    }

    @Override
    public void onDestroy() {
        // Both slots are destroyed and nulled, so a second call does nothing.
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
        if (bannerAdCache != null) {
            bannerAdCache.destroy();
            bannerAdCache = null;
        }
    }

    @Override
    public void bidQueryPrice() {
        // A new query always re-enables callbacks, even when it then returns early.
        isHangUp = false;
        // A repeated call during a load returns without any report; the pending load answers it.
        if (isQueryingPrice) {
            return;
        }
        if (!PAGSdk.isInitSuccess()) {
            OnSdkPriceError("Pangle SDK isn't initiated");
            return;
        }
        isQueryingPrice = true;
        log("query price start");
        PAGBannerAd.loadAd(adId, new PAGBannerRequest(PAGBannerSize.BANNER_W_320_H_50), new PAGBannerAdLoadListener() {
            @Override
            public void onError(int code, String message) {
                // A query abandoned through destructCallback keeps isQueryingPrice as
                // destructCallback left it.
                if (isHangUp) {
                    return;
                }
                isQueryingPrice = false;
                log("query price fail. errorCode: " + code + " errorMsg:" + message);
                OnSdkPriceError("query price fail : " + message);
            }

            @Override
            public void onAdLoaded(PAGBannerAd ad) {
                if (isHangUp) {
                    if (ad != null) {
                        // No field will hold this late ad, so it is destroyed here.
                        ad.destroy();
                    }
                    return;
                }
                isQueryingPrice = false;
                if (ad == null) {
                    OnSdkPriceError("banner null when loaded");
                    return;
                }
                // After a swap the cache holds the ad shown before; it is destroyed before the new
                // one replaces it.
                if (bannerAdCache != null) {
                    bannerAdCache.destroy();
                }
                bannerAdCache = ad;
                // The interaction listener is bound at load time so clicks and dismissals are
                // reported after the ad is swapped in and shown.
                bindAdListener(bannerAdCache);
                float price = AdAdapterPangle.getBidPrice(ad.getMediaExtraInfo());
                log("query price finished with price : " + price);
                // A negative price is the -1 from getBidPrice, meaning the ad carried no numeric
                // price.
                if (price < 0) {
                    OnSdkPriceError("price is 0.");
                } else {
                    OnSdkPriceReady(price);
                }
            }
        });
    }

    @Override
    public void notifyWin(float price) {
        log("notify win : " + price);
        if (bannerAdCache != null) {
            // The result goes to the cached ad because that is the one whose price was reported.
            bannerAdCache.win((double) price);
        }
    }

    @Override
    public void notifyLoss(float price) {
        log("notify loss : " + price);
        if (bannerAdCache != null) {
            bannerAdCache.loss((double) price, "102", "");
        }
    }

    @Override
    public void destructCallback() {
        log("Destruct Callback");
        // Clearing isQueryingPrice lets the next bidQueryPrice start a new load instead of waiting
        // on the abandoned one.
        isHangUp = true;
        isQueryingPrice = false;
    }

    private void bindAdListener(PAGBannerAd ad) {
        ad.setAdInteractionListener(new PAGBannerAdInteractionListener() {
            @Override
            public void onAdShowed() {
                log("Showing.");
            }

            @Override
            public void onAdClicked() {
                onSdkAdClicked();
                onPauseGameByAd();
            }

            @Override
            public void onAdDismissed() {
                onSdkAdClosed();
            }
        });
    }

    protected void addView() {
        // The banner view goes into one of two containers, each emptied first so only one banner
        // view sits in it.
        if (!isBannerWithBackgroundImage()) {
            adViewLayout.removeAllViews();
            adViewLayout.addView(bannerAd.getBannerView());
        } else {
            adViewBgLayout.removeAllViews();
            adViewBgLayout.addView(bannerAd.getBannerView());
        }
    }
}

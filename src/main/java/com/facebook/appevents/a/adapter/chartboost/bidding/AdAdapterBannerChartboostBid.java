/*
 * Banner adapter that bids through Chartboost Mediation. bidQueryPrice creates a new
 * HeliumBannerAd in bannerAdCache and loads it, with this object as the listener, and onAdCached
 * turns the winning bid info into a price report. swap exchanges the shown and cached banners.
 * preloadCacheAd only signals start and completion, because loading already happened during the
 * bid. isQueryingPrice blocks overlapping queries, and isHangUp, set by destructCallback, makes
 * onAdCached ignore late results.
 */
package com.facebook.appevents.a.adapter.chartboost.bidding;

import android.app.Activity;
import android.view.View;

import com.chartboost.heliumsdk.ad.HeliumBannerAd;
import com.chartboost.heliumsdk.ad.HeliumBannerAdListener;
import com.chartboost.heliumsdk.domain.ChartboostMediationAdException;
import com.facebook.appevents.a.adapter.AdAdapterBanner;
import com.facebook.appevents.a.bidding.IAdBidding;

import java.util.Map;

public class AdAdapterBannerChartboostBid extends AdAdapterBanner implements IAdBidding, HeliumBannerAdListener
{
    HeliumBannerAd bannerAd = null;
    HeliumBannerAd bannerAdCache = null;
    private boolean isQueryingPrice = false;
    private boolean isHangUp = false;

    @Override
    public void init(Activity activity, String adapterKey, String adId, int adType) {
        super.init(activity, adapterKey, adId, adType);
        // Starts hidden until a banner is shown.
        hideBanner();
    }

    @Override
    protected void preloadCacheAd() {
        isHangUp = false;
        onSdkAdStartLoading();
        onSdkAdLoaded();
    }

    @Override
    protected void swap() {
        HeliumBannerAd temp = bannerAd;
        bannerAd = bannerAdCache;
        bannerAdCache = temp;
    }

    @Override
    protected void showCurrentAd() {
        if( bannerAd == null)
            return;
        addView();
        adLayout.setVisibility(View.VISIBLE);
        onSdkAdShowing();
    }

    @Override
    public void onDestroy() {
        if( bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
        if( bannerAdCache != null) {
            bannerAdCache.destroy();
            bannerAdCache = null;
        }
    }

    @Override
    public void bidQueryPrice() {
        isHangUp = false;
        if(isQueryingPrice){
            return;
        }
        // Set before the load starts; onAdCached or destructCallback clears it.
        isQueryingPrice = true;
        HeliumBannerAd.HeliumBannerSize size = HeliumBannerAd.HeliumBannerSize.STANDARD;

        // The new banner replaces bannerAdCache; the previous cached one (after a swap, the one
        // shown before) is destroyed first.
        HeliumBannerAd banner = new HeliumBannerAd(activity, adId, size, this);
        if( bannerAdCache != null) {
            bannerAdCache.destroy();
        }
        bannerAdCache = banner;
        // The load result comes back to onAdCached on this object, which was passed to the banner
        // as its listener.
        bannerAdCache.load();
    }

    /**
     * Auction results are not forwarded to the SDK; both notify methods do nothing.
     */
    @Override
    public void notifyWin(float totalPrice) {
    }

    @Override
    public void notifyLoss(float winPrice) {
    }

    @Override
    public void destructCallback() {
        isHangUp = true;
        isQueryingPrice = false;
    }

    @Override
    public void onAdCached(String placementName, String loadId, Map<String, String> winningBidInfo, ChartboostMediationAdException e) {

        if(isHangUp){
            return;
        }
        isQueryingPrice = false;
        if(e!=null){
            OnSdkPriceError(e.getMessage());
        }else{
            // An empty map gives -1 and takes the error path; otherwise the "price" entry is
            // parsed, so "1.25", for example, becomes 1.25f.
            final double price = winningBidInfo.size() == 0 ? -1 : Double.parseDouble(winningBidInfo.get("price"));
            if (price < 0) {
                OnSdkPriceError("chartboost banner price is 0");
            }else {
                OnSdkPriceReady((float) price);
            }
        }
        // Runs for errors too, so winningBidInfo must be non-null even when e is set.
        for(String key:winningBidInfo.keySet()){
            final String value = winningBidInfo.get(key);
            System.out.println(key+" : "+value);
        }
    }

    @Override
    public void onAdImpressionRecorded(String placementName) {
    }

    @Override
    public void onAdClicked(String placementName) {
        onSdkAdClicked();
        // A click is reported and also pauses the game.
        onPauseGameByAd();
    }

    /**
     * Adds the HeliumBannerAd itself as a view to either the plain container or the
     * background-image container, emptying that container first; bannerAd must be non-null.
     */
    protected void addView() {
        if (!isBannerWithBackgroundImage()) {
            adViewLayout.removeAllViews();
            adViewLayout.addView(bannerAd);
        }
        else {
            adViewBgLayout.removeAllViews();
            adViewBgLayout.addView(bannerAd);
        }
    }
}

/*
 * Shows an AdMob banner that is chosen through a bid. bidQueryPrice takes the next bid from the
 * shared static queue and reports its price. preloadCacheAd then loads that bid's ad string into a
 * second, off-screen AdView, and swap exchanges the two views so that showCurrentAd can put the
 * loaded one into the layout. notifyWin and notifyLoss send the auction result with an HTTP GET to
 * URLs carried by the bid. The isHangUp flag is set by destructCallback and cleared when pricing
 * or loading starts; the listener ignores load results that arrive while it is set.
 */
package com.facebook.appevents.a.adapter.admob.bidding;

import android.app.Activity;
import android.view.View;

import com.facebook.appevents.a.adapter.AdAdapterBanner;
import com.facebook.appevents.a.adapter.admob.AdAdapterAdmob;
import com.facebook.appevents.a.bidding.IAdBidding;
import com.facebook.appevents.a.cfg.AdBannerCfg;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.HashMap;
import java.util.LinkedList;

import app.network.HttpClient;
import com.cyvebex.tool.Tool;

/**
 * @brief Admob Bid adapter of banner
 */
public class AdAdapterBannerAdmobBid extends AdAdapterBanner implements IAdBidding {
    /**
     * Static, so every banner instance shares this one queue, which is filled outside this class.
     * Each bidQueryPrice removes the head, so a given bid is handed to only one call.
     */
    public static LinkedList<AdAdapterAdmob.GoogleBidAd> bidQuery = new LinkedList<>();
    /**
     * The bid taken by the last bidQueryPrice. It is null when the queue was empty; then
     * preloadCacheAd reports a load error and both notify methods return at once.
     */
    AdAdapterAdmob.GoogleBidAd bid = null;
    /**
     * The view currently placed in the layout. swap exchanges it with adViewCache, and init builds
     * both with the same listener.
     */
    AdView adView;
    /**
     * Receives each new load from preloadCacheAd, so a fresh ad can load without disturbing the
     * banner on screen.
     */
    AdView adViewCache;
    boolean isHangUp = false;

    protected void addView() {
        log("Add View");
        // The banner goes under the background-image layout when that mode is on, and under the
        // plain layout otherwise; removeView clears the same parent.
        if (!isBannerWithBackgroundImage()) {
            adViewLayout.addView(adView);
        } else {
            adViewBgLayout.addView(this.adView);
        }
    }

    /**
     * @brief 创建广告
     */
    private AdView createAdView() {

        AdView view = new AdView(activity);
        // adId comes from init, so createAdView must run only after super.init has stored it.
        view.setAdUnitId(this.adId);

        AdSize adaptiveAdSize = AdBannerCfg.getAdmobBannerAdSize();
        view.setAdSize(adaptiveAdSize);

        // The same scale is applied on both axes so the banner keeps its proportions.
        view.setScaleX(AdBannerCfg.getBannerScale());
        view.setScaleY(AdBannerCfg.getBannerScale());//set banner scale

        view.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                log("Clicked. Left Application");

                onSdkAdClicked();
                onPauseGameByAd();
            }

            @Override
            public void onAdClosed() {
                log("Closed");

                onSdkAdClosed();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Drops late results once destructCallback has run, so no load callbacks fire for
                // this adapter after that.
                if (isHangUp) return;
                log("Failed to load. errorMsg : " + adError.getMessage());

                // The first argument is true only for the no-fill error code; every other failure
                // passes false.
                onSdkAdLoadError(adError.getCode() == AdRequest.ERROR_CODE_NO_FILL, "error " + adError.getCode());
            }

            @Override
            public void onAdLoaded() {
                if (isHangUp) return;
                log("Loaded");

                onSdkAdLoaded();
            }

            @Override
            public void onAdOpened() {
                log("Opened");
            }
        });

        return view;
    }

    @Override
    protected void preloadCacheAd() {
        isHangUp = false;
        // The loading start is reported before the bid check, so a missing bid still produces a
        // start followed by an error.
        onSdkAdStartLoading();
        if (bid == null) {
            onSdkAdLoadError(false, "No Ready bid");
            return;
        }
        // The request carries the bid's ad string together with the shared AdMob network extras.
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("gbid_for_inhouse")
                .addNetworkExtrasBundle(AdMobAdapter.class, AdAdapterAdmob.extras)
                .setAdString(bid.adString)
                .build();

        // Loads into the cache view, not the visible one; the result reaches the base class
        // through the listener's onAdLoaded or onAdFailedToLoad.
        this.adViewCache.loadAd(adRequest);
    }

    /**
     * @brief 输出日志
     */
    private void log(String string) {

        // Splits long text into 3000-character pieces, one log line each. For example, 7000
        // characters give pieces 0–3000, 3000–6000 and 6000–7000, which is three lines.
        if (string.length() >= 3000) {
            for (int i = 0; i < string.length(); i += 3000) {
                int end = i + 3000;
                end = Math.min(end, string.length());
                Tool.log_v("", "AdMob Banner Bid: " + this.adId + " : " + string.substring(i, end));
            }
        } else
            Tool.log_v("", "AdMob Banner Bid: " + this.adId + " : " + string);
    }

    @Override
    public void bidQueryPrice() {
        isHangUp = false;
        log("points size:" + bidQuery.size());
        // poll removes and returns the head of the queue, or null when it is empty.
        bid = bidQuery.poll();
        if (bid != null) {
            log("price: " + bid.price + " points size:" + bidQuery.size());
            OnSdkPriceReady(bid.price);
        } else
            OnSdkPriceError("No Ready bid");
    }

    @Override
    public void destructCallback() {
        log("Destruct Callback");
        isHangUp = true;
    }

    @Override
    public void init(Activity activity, String adapterKey, String adId, int adType) {
        super.init(activity, adapterKey, adId, adType);

        // Both views are created here, so preloadCacheAd and swap must not be called before init.
        AdAdapterAdmob.setBannerId(adId);
        adView = createAdView();
        adViewCache = createAdView();

        // The banner stays hidden until showCurrentAd makes the layout visible.
        hideBanner();
    }

    protected void removeView() {
        if (!isBannerWithBackgroundImage()) {
            // Removes every child of the parent, not only adView.
            adViewLayout.removeAllViews();
        } else {
            adViewBgLayout.removeAllViews();
        }
    }

    @Override
    public void notifyLoss(final float price) {
        if (bid == null) return;
        String priceString = "" + price;
        // Fills the loss URL's placeholders with the literal "102" and the given price. The price
        // uses Java's float text form, so 1.5f becomes "1.5".
        String loss = bid.lostUrl
                .replace(AdAdapterAdmob.AUCTION_LOSS, "102")
                .replace(AdAdapterAdmob.AUCTION_PRICE, priceString);
        log("Lost. Notify Admob");
        HttpClient.get(loss,new HashMap<>());
        log("lost " + loss);
    }

    @Override
    public void notifyWin(final float price) {
        if (bid == null) return;
        String priceString = "" + price;
        // Only the minimum-to-win placeholder is filled, using the given price.
        String win = bid.winUrl
                .replace(AdAdapterAdmob.AUCTION_MIN_TO_WIN, priceString);
        log("Win! Notify Admob");
        HttpClient.get(win,new HashMap<>());
        log("lost " + bid.lostUrl);
    }

    @Override
    protected void showCurrentAd() {
        // The old view is removed before the new one is added, so that after a swap only the newly
        // loaded adView is shown.
        removeView();
        addView();
        adLayout.setVisibility(View.VISIBLE);
        log("Show");
        onSdkAdShowing();
    }

    @Override
    protected void swap() {
        // Exchanges the two views, so the one that just loaded becomes adView and the one that was
        // showing becomes the target of the next preload.
        AdView temp = this.adView;
        this.adView = adViewCache;
        adViewCache = temp;
        log("Swap Ad.");
    }

}

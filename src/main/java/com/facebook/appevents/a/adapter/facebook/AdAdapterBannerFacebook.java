/*
 * Shows a Facebook Audience Network banner at the bottom of the activity and swaps ad views so
 * that a new banner replaces the old one only after it loads. init adds an overlay holding a black
 * inner strip, with the configured bottom margin, over the activity content and starts it hidden.
 * Each preload adds a fresh AdView to that strip and keeps the previous view as oldAdView.
 * onAdLoaded then removes and destroys the old view, while onError removes and destroys the new
 * one. onDestroy destroys whichever views are still referenced.
 */
package com.facebook.appevents.a.adapter.facebook;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.cfg.AdBannerCfg;

import com.cyvebex.tool.Tool;

public class AdAdapterBannerFacebook extends AdAdapter {

    private AdView curAdView = null;
    /**
     * Set by preload when a current view exists and cleared by the next successful load; after a
     * failure it still holds the banner on display.
     */
    private AdView oldAdView = null;
    private LinearLayout adLayout;

    // 承载AdView的内层布局
    private LinearLayout adViewLayout;


    @Override
    public void init(Activity mActivity, String adStrPlatformList, String adRes, int adPlatform) {
        super.init(mActivity, adStrPlatformList, adRes, adPlatform);
        adLayout = new LinearLayout(mActivity);
        adLayout.setGravity(Gravity.BOTTOM);

        adViewLayout = new LinearLayout(mActivity);
        adViewLayout.setGravity(Gravity.CENTER | Gravity.BOTTOM);

        // The strip spans the full width and wraps its height, and the bottom margin from
        // AdBannerCfg lifts it off the overlay's bottom edge.
        ViewGroup.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((LinearLayout.LayoutParams) param).setMargins(0, 0, 0, AdBannerCfg.getBannerBottomMargin());

        adViewLayout.setLayoutParams(param);
        adViewLayout.setBackgroundColor(Color.BLACK);

        adLayout.addView(adViewLayout);
        mActivity.addContentView(adLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Starts hidden so an empty black strip does not appear before showBanner is called.
        hideBanner();
    }

    @Override
    public void showBanner() {
        super.showBanner();
        adLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBanner() {
        super.hideBanner();
        adLayout.setVisibility(View.GONE);
    }

    @Override
    public void preload() {
        Tool.log_v("bannerTest2", "facebook_preload");
        super.preload();
        onSdkAdStartLoading();
        // The current view is kept as oldAdView so it can stay visible while the replacement
        // loads; after a failed load curAdView is null and oldAdView is still the one shown.
        if (curAdView != null) {
            oldAdView = curAdView;
        }
        // A new view is created on every preload, and adding it at once places it beside any old
        // view in the strip until one of the two is removed.
        curAdView = new AdView(activity, adId, AdBannerCfg.getFacebookBannerSize());
        curAdView.setScaleX(AdBannerCfg.getBannerScale());
        curAdView.setScaleY(AdBannerCfg.getBannerScale());
        adViewLayout.addView(curAdView);

        AdView.AdViewLoadConfig adConfig = curAdView.buildLoadAdConfig().withAdListener(new AdListener() {
            /**
             * 广告加载失败
             * */
            @Override
            public void onError(Ad ad, AdError adError) {
                Tool.log_v("bannerTest2", "facebook_onError(" + adError.getErrorCode() + ")" + adError.getErrorMessage() + "--ADID:" + ad.getPlacementId());
                // Only NO_FILL_ERROR_CODE sets the first flag; the message takes the form
                // banner(<code>)<message>.
                onSdkAdLoadError(adError.getErrorCode() == AdError.NO_FILL_ERROR_CODE,
                        "banner(" + adError.getErrorCode() + ")" + adError.getErrorMessage());
                // Only the failed new view is discarded, so oldAdView stays in the strip.
                if (curAdView != null) {
                    adViewLayout.removeView(curAdView);
                    curAdView.destroy();
                    curAdView = null;
                }
            }

            /**
             * 广告加载成功
             * */
            @Override
            public void onAdLoaded(Ad ad) {
                Tool.log_v("bannerTest2", "facebook_onAdLoaded: " + ad.getPlacementId());
                onSdkAdLoaded();
                // Removing the old view only after a success keeps the old banner on screen while
                // its replacement loads.
                if (oldAdView != null) {
                    adViewLayout.removeView(oldAdView);
                    oldAdView.destroy();
                    oldAdView = null;
                }
            }

            /**
             * 广告点击回调
             * */
            @Override
            public void onAdClicked(Ad ad) {
                Tool.log_v("bannerTest", "facebook_onAdClicked： " + ad.getPlacementId());
                onSdkAdClicked();
                // A click is reported first and then the game is paused.
                onPauseGameByAd();
            }

            /**
             * 广告展示回调
             * */
            @Override
            public void onLoggingImpression(Ad ad) {
                Tool.log_v("bannerTest2", "facebook_onLoggingImpression： " + ad.getPlacementId());
            }
        }).build();
        curAdView.loadAd(adConfig);
    }

    @Override
    public void onDestroy() {
        // Both ad views are destroyed before the base teardown runs.
        if (curAdView != null) {
            curAdView.destroy();
            curAdView = null;
        }
        if (oldAdView != null) {
            oldAdView.destroy();
            oldAdView = null;
        }
        super.onDestroy();
    }
}

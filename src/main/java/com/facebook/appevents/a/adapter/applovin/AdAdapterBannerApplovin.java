/*
 * Shows an AppLovin banner pinned to the bottom of the activity and reports its load, show and
 * click events to the AdAdapter base. init builds the view tree once: a full-screen overlay added
 * over the activity content, a black strip inside it, and the AppLovinAdView inside that strip.
 * This adapter is the view's load, display and click listener. preload asks the SDK ad service for
 * the zone's next ad, adReceived keeps it in loadedBannerAd, and show or showBanner render that
 * stored ad and make the overlay visible.
 */
package com.facebook.appevents.a.adapter.applovin;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.cfg.AdBannerCfg;

import com.cyvebex.tool.Tool;

public class AdAdapterBannerApplovin extends AdAdapter implements AppLovinAdLoadListener, AppLovinAdDisplayListener, AppLovinAdClickListener {

    private AppLovinAdView adView = null;
    private Activity mActivity;
    private LinearLayout adLayout;
    private ViewGroup rootView;
    private AppLovinAd loadedBannerAd = null;
    /**
     * isTablet and heightPx are set once in init and fix the banner slot height for the adapter's
     * lifetime.
     */
    boolean isTablet;
    int heightPx;

    @Override
    public void init(Activity mActivity, String adStrPlatformList, String adRes, int adPlatform) {
        super.init(mActivity, adStrPlatformList, adRes, adPlatform);
        // Returning here skips all view creation and leaves adLayout and adView null; preload
        // checks the same gate before loading.
        if (!AdAdapterApplovin.isSupportAndroidAPI()) return;
        this.mActivity = mActivity;
        isTablet = AppLovinSdkUtils.isTablet(this.mActivity);
        // The height is 90 dp on tablets and 50 dp otherwise, converted to pixels; for example a
        // phone at density 2.0 gets 100 px.
        heightPx = AppLovinSdkUtils.dpToPx(this.mActivity, isTablet ? 90 : 50);
        Tool.log_v("【Ad】", "AdAdapterBannerApplovin：init:" + adRes);
        adLayout = createAdLayout();
        // The view must exist before initBanner, which places it in the layout and attaches the
        // listeners.
        adView = new AppLovinAdView(AppLovinAdSize.BANNER, adRes, mActivity);
        initBanner();
    }

    /**
     * Stores the new layout in the field as well as returning it, so the assignment in init refers
     * to the same object.
     */
    private LinearLayout createAdLayout() {
        adLayout = new LinearLayout(this.mActivity);
        adLayout.setGravity(Gravity.BOTTOM);
        return adLayout;
    }

    public void initBanner() {
        // 外层布局，banner靠底部水平居中
        LinearLayout outLayout = new LinearLayout(mActivity);
        outLayout.setGravity(Gravity.CENTER | Gravity.BOTTOM);
        ViewGroup.LayoutParams outParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((LinearLayout.LayoutParams) outParam).setMargins(0, 0, 0, 0);
        outLayout.setLayoutParams(outParam);
        outLayout.setBackgroundColor(Color.BLACK);

        // adLayout later fills the whole content area with bottom gravity, which keeps the black
        // strip at the bottom edge above the existing content.
        adLayout.addView(outLayout);

        mActivity.addContentView(adLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Banner的宽度为全屏
        LinearLayout.LayoutParams adViewRl = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                heightPx);
        // Full width and a fixed heightPx; addView below keeps these params.
        adView.setLayoutParams(adViewRl);
        //设置缩放
        adView.setScaleX(AdBannerCfg.getBannerScale());
        // Scaling pivots on the view centre by default, so a scale below 1 shrinks the banner
        // inside its heightPx slot without shrinking the slot.
        adView.setScaleY(AdBannerCfg.getBannerScale());
        outLayout.addView(adView, adViewRl);
        setAdViewListener();
    }

    @Override
    public void nativeAdShow() {
        super.nativeAdShow();

    }

    @Override
    public void hideBanner() {
        super.hideBanner();
        Tool.log_v("【Ad】","AdAdapterBannerApplovin：hide Banner(hideBanner)"+adId);
        // Only the overlay is hidden, and the view and stored ad are kept, so a later show renders
        // again without a reload.
        adLayout.setVisibility(View.GONE);
    }

    @Override
    public void showBanner() {
        super.show();
        // Renders the ad that adReceived stored most recently; unlike show, this path does not
        // report onSdkAdShowing.
        adView.renderAd(loadedBannerAd);
        adLayout.setVisibility(View.VISIBLE);
        Tool.log_v("【Ad】","AdAdapterBannerApplovin：show Banner(showBanner)"+adId);
    }

    @Override
    public void preload() {
        if (!AdAdapterApplovin.isSupportAndroidAPI()) return;
        // A load attempted before the asynchronous SDK start has finished is reported as a load
        // error with false as its first flag, and super.preload is skipped.
        if(!AppLovinSdk.getInstance(mActivity).isInitialized()){
            onSdkAdLoadError(false, "ApplovinSDK was not initialized.");
            return;
        }
        super.preload();
        onSdkAdStartLoading();
        // The ad service performs the load, not the view, and the result comes back through
        // adReceived or failedToReceiveAd because this adapter is passed as the listener.
        AppLovinSdk.getInstance(mActivity).getAdService().loadNextAdForZoneId(adId, this);
    }

    @Override
    public void show() {
        Tool.log_v("【Ad】","AdAdapterBannerApplovin：show Banner(show)"+adId);
        super.show();
        // The showing event is reported before rendering, and then the overlay is made visible.
        onSdkAdShowing();
        adView.renderAd(loadedBannerAd);
        adLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check covers the unsupported-API case, in which init never created adView.
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }

    public void setAdViewListener() {
        adView.setAdLoadListener(this);
        adView.setAdDisplayListener(this);
        adView.setAdClickListener(this);
    }

    /**
     * AdLoadListener
     **/
    @Override
    public void adReceived(AppLovinAd appLovinAd) {
        Tool.log_v("【Ad】","AdAdapterBannerApplovin：is loaded.:"+adId);
        // This ad stays stored until the next successful load replaces it, and both show paths
        // render it.
        loadedBannerAd = appLovinAd;
        onSdkAdLoaded();
    }

    @Override
    public void failedToReceiveAd(int errorCode) {
        Tool.log_v("【Ad】","AdAdapterBannerApplovin："+adId + " is failed to load. errorCode: " + errorCode);
        // The numeric SDK error code becomes the message text, and false is passed as the first
        // flag.
        onSdkAdLoadError(false, Integer.toString(errorCode));
    }

    /**
     * AdDisplayListener
     **/
    @Override
    public void adDisplayed(AppLovinAd appLovinAd) {
        // Display and hide callbacks only log and report nothing to the base.
        Tool.log_v("【Ad】","AdAdapterBannerApplovin：is showing(adDisplayed).:"+adId);
    }

    @Override
    public void adHidden(AppLovinAd appLovinAd) {
        Tool.log_v("【Ad】","AdAdapterBannerApplovin：is hidden.:"+adId);
    }

    /**
     * AdClickListener
     **/
    @Override
    public void adClicked(AppLovinAd appLovinAd) {
        Tool.log_v("【Ad】","AdAdapterBannerApplovin：is clicked.:"+adId);
        onSdkAdClicked();
        // A click is reported first and then the game is paused.
        onPauseGameByAd();
    }
}

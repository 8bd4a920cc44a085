/*
 * Shows Smaato banner ads through the shared banner adapter base class using two BannerView
 * objects: one is on screen and the other loads. init builds both with auto reload turned off and
 * hides the banner. preloadCacheAd loads into the cache view, and swap exchanges the two
 * references so a loaded cache can become the shown view. showCurrentAd then replaces the layout's
 * child with that view. SDK events from either view are forwarded to the base class's onSdk*
 * hooks.
 */
package com.facebook.appevents.a.adapter.smaato;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.facebook.appevents.a.TestAdManager;
import com.facebook.appevents.a.adapter.AdAdapterBanner;
import com.facebook.appevents.a.cfg.AdBannerCfg;
import com.smaato.sdk.banner.ad.AutoReloadInterval;
import com.smaato.sdk.banner.ad.BannerAdSize;
import com.smaato.sdk.banner.widget.BannerError;
import com.smaato.sdk.banner.widget.BannerView;
import com.smaato.sdk.core.SmaatoSdk;

import com.cyvebex.tool.Tool;

public class AdAdapterBannerSmaato extends AdAdapterBanner {
    /**
     * The view that showCurrentAd places in the layout.
     */
    private BannerView bannerView = null;//Smaato Banner广告类
    /**
     * The view that preloadCacheAd loads into; swap trades it with bannerView.
     */
    private BannerView bannerViewCache = null;

    // 添加View
    private void addView() {
        // Banners with a background image go into adViewBgLayout and the others into adViewLayout;
        // removeView picks its container by the same test, so the two always work on the same
        // layout.
        if (!isBannerWithBackgroundImage()) {
            adViewLayout.addView(bannerView);
        } else {
            adViewBgLayout.addView(bannerView);
        }
    }

    // 创建单个的Banner广告
    private BannerView createAdView() {
        BannerView newBannerAd = new BannerView(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        newBannerAd.setLayoutParams(layoutParams);
        // Both axes use the same configured scale, so the banner keeps its aspect ratio.
        newBannerAd.setScaleX(AdBannerCfg.getBannerScale());
        newBannerAd.setScaleY(AdBannerCfg.getBannerScale());

        //关闭自动刷新
        newBannerAd.setAutoReloadInterval(
                AutoReloadInterval.DISABLED);

        // 设置监听器
        newBannerAd.setEventListener(new BannerView.EventListener() {
            @Override
            public void onAdLoaded(@NonNull final BannerView bannerView) {
                Tool.log_v("【AD】",
                        "Smaato Banner : " + adId + " : Loaded.");
                // 平台广告资源已加载（有广告填充）（加载成功）
                onSdkAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(@NonNull final BannerView bannerView, @NonNull final BannerError bannerError) {
                Tool.log_v("【AD】",
                        "Smaato Banner : " + adId + " : Failed To Load. errorMsg:" + bannerError + "(Publish ID: " + SmaatoSdk.getPublisherId() + ")");
                // 平台广告资源加载失败（无广告填充或广告请求超时）
                onSdkAdLoadError(bannerError == BannerError.NO_AD_AVAILABLE, "error "+ bannerError);
            }

            @Override
            public void onAdImpression(@NonNull final BannerView bannerView) {
                Tool.log_v("【AD】",
                        "Smaato Banner : " + adId + " : Impression.");
                // 平台广告资源有实际展示（展示）
            }

            @Override
            public void onAdClicked(@NonNull final BannerView bannerView) {
                Tool.log_v("【AD】",
                        "Smaato Banner : " + adId + " : Clicked.");
                // 平台广告资源被用户点击（点击）
                onSdkAdClicked();
                // After the click is reported, the game is also asked to pause.
                onPauseGameByAd();
            }

            @Override
            public void onAdTTLExpired(@NonNull final BannerView bannerView) {
                Tool.log_v("【AD】",
                        "Smaato Banner : " + adId + " : Time to Live expired.");
                // 超过ttl时间了，代表缓存资源无效
                onSdkChangeLoadedState2Failed();
            }
        });

        return newBannerAd;
    }

    // 移除View
    private void removeView() {
        if (!isBannerWithBackgroundImage()) {
            adViewLayout.removeAllViews();
        } else {
            adViewBgLayout.removeAllViews();
        }
    }

    @Override
    public void init(Activity activity, String adapterKey, String adId, int adType) {
        super.init(activity, adapterKey, adId, adType);
        Tool.log_v("【AD】",
                "Smaato Banner : " + adId + " : init.");
        // Both views are built up front so one can load while the other is shown; hideBanner keeps
        // the banner hidden until showCurrentAd makes the layout visible.
        bannerView = createAdView();
        bannerViewCache = createAdView();
        hideBanner();
    }

    @Override
    public void onDestroy() {
        // Either view is still null if init never ran, so each one is checked before it is
        // destroyed.
        if (bannerView != null) {
            bannerView.destroy();
        }
        if (bannerViewCache != null) {
            bannerViewCache.destroy();
        }

        super.onDestroy();
    }

    @Override
    protected void preloadCacheAd() {
        //开始加载
        //Please use a Smaato-provided test ad unit ID during development.
        onSdkAdStartLoading();
        // In test mode a fixed test ad unit id replaces adId; both branches request the same
        // 320x50 size.
        if (TestAdManager.getIsTestSmaato()) {
            bannerViewCache.loadAd("130626424", BannerAdSize.XX_LARGE_320x50);
        } else {
            bannerViewCache.loadAd(adId, BannerAdSize.XX_LARGE_320x50);
        }
        Tool.log_v("【AD】", "Smaato Banner : " + adId + " : Preloading.");
    }

    @Override
    protected void showCurrentAd() {
        // The container is cleared first so at most one banner view is attached; after a swap,
        // this removes the previous view before the new bannerView is added.
        removeView();
        addView();
        adLayout.setVisibility(View.VISIBLE);
        onSdkAdShowing();
        Tool.log_v("【AD】",
                "Smaato Banner : " + adId + " : Show.");
    }

    @Override
    protected void swap() {
        // Only the references are exchanged; no view is reloaded or moved in the layout here, so
        // showCurrentAd is needed to put the new bannerView on screen.
        BannerView tmp = bannerView;
        bannerView = bannerViewCache;
        bannerViewCache = tmp;
    }
}

/*
 * Builds the view tree that banner adapters share and splits showing an ad into two steps: swap,
 * then showCurrentAd. init builds adLayout, a bottom-aligned container holding the ad strip, and
 * attaches it over the activity content in a hidden state. showBanner and hideBanner only switch
 * adLayout's visibility. When AdBannerCfg reports a background image, the strip is made 25% taller
 * and a background panel is added inside it.
 */
package com.facebook.appevents.a.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.appevents.a.cfg.AdBannerCfg;

public abstract class AdAdapterBanner extends AdAdapter {
    protected LinearLayout adLayout = null;
    protected LinearLayout adViewBgLayout = null;
    protected LinearLayout adViewLayout = null;

    /**
     * Sizes a background panel from the banner pixel height. A 100 px banner gives a panel 106 px
     * high and 845 px wide (100 × 8.4535, truncated). The view keeps this params object, so the
     * sizes set after setLayoutParams still apply when the view is laid out.
     */
    protected LinearLayout createAdBackViewLayout() {
        float height = AdBannerCfg.getBannerPixHeight(this.activity);
        LinearLayout adViewLayoutBg = new LinearLayout(this.activity);
        adViewLayoutBg.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        adViewLayoutBg.setLayoutParams(params);
        params.height = (int) (height * 1.06d);
        params.width = (int) (height * 8.4535d);
        adViewLayoutBg.setBackgroundResource(AdBannerCfg.getBackgroundImageResource2());
        return adViewLayoutBg;
    }

    protected LinearLayout createAdLayout() {
        this.adLayout = new LinearLayout(this.activity);
        // The banner sits at the screen's bottom edge.
        this.adLayout.setGravity(Gravity.BOTTOM);
        return this.adLayout;
    }

    /**
     * Builds a full-width strip at the configured banner height and bottom margin. With a
     * background image, the height becomes 1.25× and the margin 1.25× minus 1: a 100 px banner
     * with a 40 px margin becomes 125 px high with a 49 px margin.
     */
    protected LinearLayout createAdViewLayout() {
        LinearLayout adViewLayout = new LinearLayout(this.activity);
        adViewLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, AdBannerCfg.getBannerBottomMargin());
        params.height = (int) AdBannerCfg.getBannerPixHeight(this.activity);
        if (isBannerWithBackgroundImage()) {
            adViewLayout.setBackgroundResource(AdBannerCfg.getBackgroundImageResource());
            this.adViewBgLayout = createAdBackViewLayout();
            adViewLayout.addView(this.adViewBgLayout);
            params.height = (int) (AdBannerCfg.getBannerPixHeight(this.activity) * 1.25d);
            params.setMargins(0, 0, 0, (int) ((AdBannerCfg.getBannerBottomMargin() * 1.25d) - 1.0d));
        } else {
            // Opaque black fills the strip when no background image is configured.
            adViewLayout.setBackgroundColor(Color.BLACK);
        }

        // A clickable view consumes touches, so taps on the strip do not reach the game view
        // beneath it.
        adViewLayout.setClickable(true);
        adViewLayout.setLayoutParams(params);
        return adViewLayout;
    }

    protected abstract void preloadCacheAd();

    protected abstract void showCurrentAd();

    /**
     * adLayout is null until init runs, so this and showBanner need init to have run first.
     */
    public void hideBanner() {
        super.hideBanner();
        this.adLayout.setVisibility(View.GONE);
    }

    public void init(Activity activity, String adapterKey, String adId, int adType) {
        super.init(activity, adapterKey, adId, adType);
        this.adLayout = createAdLayout();
        this.adViewLayout = createAdViewLayout();
        this.adLayout.addView(this.adViewLayout);
        // Adds the banner over the whole activity content. It starts GONE so nothing shows until
        // showBanner.
        this.activity.addContentView(this.adLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.adLayout.setVisibility(View.GONE);
    }

    /**
     * A resource value of -1 means no background image is configured.
     */
    protected boolean isBannerWithBackgroundImage() {
        if (AdBannerCfg.getBackgroundImageResource() != -1) {
            return true;
        }
        return false;
    }

    protected abstract void swap();

    /**
     * Final, so every banner subclass preloads only through preloadCacheAd.
     */
    public final void preload() {
        preloadCacheAd();
    }

    /**
     * Final: each show runs swap before showCurrentAd, and subclasses supply only those two steps.
     */
    public final void show() {
        swap();
        showCurrentAd();
    }

    public void showBanner() {
        super.showBanner();
        this.adLayout.setVisibility(View.VISIBLE);
    }
}

package com.facebook.appevents.a.cfg;

import android.app.Activity;

import com.google.android.gms.ads.AdSize;

/**
 * Banner layout: a 50 dp strip at the bottom edge, unscaled, with no background images.
 */
public class AdBannerCfg {
    private static final int BANNER_HEIGHT_DP = 50;

    public static float getBannerPixHeight(Activity activity) {
        return BANNER_HEIGHT_DP * activity.getResources().getDisplayMetrics().density;
    }

    public static int getBannerBottomMargin() {
        return 0;
    }

    public static float getBannerScale() {
        return 1.0f;
    }

    // -1: no background image configured.
    public static int getBackgroundImageResource() {
        return -1;
    }

    public static int getBackgroundImageResource2() {
        return -1;
    }

    public static AdSize getAdmobBannerAdSize() {
        return AdSize.BANNER;
    }
}

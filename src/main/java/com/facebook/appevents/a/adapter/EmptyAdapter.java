/*
 * Replaces a real adapter where the SDK version is too old. It loads nothing and answers each
 * request with the matching failure or close callback, so the game's ad flow still ends.
 */
package com.facebook.appevents.a.adapter;

import android.app.Activity;

import com.facebook.appevents.a.bidding.IAdBidding;

import com.cyvebex.tool.Tool;

public class EmptyAdapter extends AdAdapter implements IAdBidding {

    public EmptyAdapter() {
        super();
    }

    public void destructCallback() {

    }

    /**
     * A bid query always ends in a price error, so no price is ever offered.
     */
    public void bidQueryPrice() {
        this.OnSdkPriceError("Android SDK Version is not supported.");
    }

    public void notifyLoss(final float price) {

    }

    public void notifyWin(float price) {

    }

    public int getAdType() {
        return adType;
    }

    public void init(Activity activity, String adapterKey, String adId, int adType) {
        super.init(activity, adapterKey, adId, adType);
        Tool.log_v("" , "Ad " + adId + "is Empty");
    }

    /**
     * preload always reports a load error, with noFill false.
     */
    public void preload() {
        this.onSdkAdLoadError(false, "Android SDK Version is not supported.");
    }

    /**
     * show reports a close at once, so code waiting for the close can go on.
     */
    public void show() {
        this.onSdkAdClosed();
    }

    public void hide() {
    }

    public void showBanner() {

    }

    public void hideBanner() {

    }

    public void showWithAlpha(float alpha) {

    }

    /**
     * Reports a close at once, as show does.
     */
    public void nativeAdShow()
    {
        this.onSdkAdClosed();
    }
}

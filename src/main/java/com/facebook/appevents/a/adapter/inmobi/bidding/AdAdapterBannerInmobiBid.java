/*
 * Implements the banner and bidding contracts with empty bodies, so init, loading, showing,
 * destroy and swap do nothing and no ad is ever created. The only behavior is in bidQueryPrice,
 * which at once reports a price error saying the SDK isn't inited, with no query made.
 */
package com.facebook.appevents.a.adapter.inmobi.bidding;

import android.app.Activity;

import com.facebook.appevents.a.adapter.AdAdapterBanner;
import com.facebook.appevents.a.bidding.IAdBidding;

public class AdAdapterBannerInmobiBid extends AdAdapterBanner implements IAdBidding {
    @Override
    public void init(Activity activity, String adapterKey, String adId, int adType) {

    }

    @Override
    public void destructCallback() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    protected void preloadCacheAd() {

    }

    @Override
    protected void showCurrentAd() {

    }

    protected void addView() {

    }

    @Override
    public void bidQueryPrice() {
        OnSdkPriceError("Inmobi sdk isn't inited");
    }

    @Override
    public void notifyWin(float price) {
    }

    @Override
    public void notifyLoss(float price) {
    }

    @Override
    protected void swap() {

    }

}

/*
 * Rewarded-video bidding placeholder in which only init acts, passing its arguments to the base
 * AdAdapter. preload and show are empty, bidQueryPrice reports a price error at once saying the
 * SDK isn't inited, and win or loss notices are dropped.
 */
package com.facebook.appevents.a.adapter.inmobi.bidding;

import android.app.Activity;

import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.bidding.IAdBidding;

public class AdAdapterVideoInmobiBid extends AdAdapter implements IAdBidding {

    @Override
    public void init(Activity activity, String adapterKey, String adId, int adType) {
        super.init(activity, adapterKey, adId, adType);
    }

    @Override
    public void destructCallback() {

    }

    @Override
    public void preload() {
    }

    @Override
    public void show() {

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

}

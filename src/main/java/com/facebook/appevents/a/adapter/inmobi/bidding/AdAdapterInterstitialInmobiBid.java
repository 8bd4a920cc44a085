/*
 * Meets the interstitial adapter and bidding contracts without doing any work: init, preload and
 * show are empty, so nothing is loaded or shown. bidQueryPrice reports a price error right away,
 * and win or loss notices are ignored.
 */
package com.facebook.appevents.a.adapter.inmobi.bidding;

import android.app.Activity;

import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.bidding.IAdBidding;

public class AdAdapterInterstitialInmobiBid extends AdAdapter implements IAdBidding {

    @Override
    public void init(Activity activity, String adapterKey, String adId, int adType) {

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

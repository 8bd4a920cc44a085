/*
 * Sets up the Amazon ad SDK after the base adapter's own init: it registers the app id with the
 * activity, sets a flag through AdRegistration.w and tags the ad network as OTHER, then logs the
 * result.
 */
package com.facebook.appevents.a.adapter.amazon.bidding;

import android.app.Activity;

import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBAdNetwork;
import com.amazon.device.ads.DTBAdNetworkInfo;
import com.facebook.appevents.a.adapter.AdPlatformAdapter;

import com.cyvebex.tool.Tool;

public class AdAdapterAmazonBid extends AdPlatformAdapter {
    @Override
    public void init(Activity activity, int id, String appId) {
        super.init(activity, id, appId);

        // Any exception from the SDK setup is caught and only logged, so init always returns
        // normally and the bid adapters rely on their own AdRegistration.isInitialized() check.
        try {
            AdRegistration.getInstance(appId, activity);
            AdRegistration.w(true);
            AdRegistration.setAdNetworkInfo(new DTBAdNetworkInfo(DTBAdNetwork.OTHER));
            Tool.log_v("Amazon", "SDK initial succeed.");

        } catch (Exception e) {
            Tool.log_e("Amazon", "SDK initial fail. Please check appId");
        }
    }
}

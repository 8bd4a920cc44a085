package com.facebook.appevents.a.adapter.amazon.bidding;

import android.app.Activity;

import com.amazon.device.ads.i1;
import com.amazon.device.ads.j1;
import com.amazon.device.ads.u0;
import com.facebook.appevents.a.adapter.AdPlatformAdapter;

import com.cyvebex.tool.Tool;

public class AdAdapterAmazonBid extends AdPlatformAdapter {
    @Override
    public void init(Activity activity, int id, String appId) {
        super.init(activity, id, appId);

        try {
            // Any exception from SDK setup is caught and only logged, so a bad appId leaves the
            // adapter created but the SDK uninitialised.
            u0.l(appId, activity);
            u0.w(true);
            u0.v(new j1(i1.OTHER));
            Tool.log_v("Amazon", "SDK initial succeed.");

        } catch (Exception e) {
            Tool.log_e("Amazon", "SDK initial fail. Please check appId");
        }
    }
}

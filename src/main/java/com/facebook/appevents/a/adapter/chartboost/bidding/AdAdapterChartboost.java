/*
 * Starts the Chartboost Mediation SDK from the activity. The result of the start is only logged,
 * and it counts as success when the callback's error is null.
 */
package com.facebook.appevents.a.adapter.chartboost.bidding;

import android.app.Activity;

import com.chartboost.heliumsdk.HeliumSdk;
import com.facebook.appevents.a.adapter.AdPlatformAdapter;

import com.cyvebex.tool.Tool;

/**
 * Starts the Chartboost Mediation SDK. idList holds the app id and the app signature, comma
 * separated.
 */
public class AdAdapterChartboost extends AdPlatformAdapter {
    @Override
    public void init(Activity activity, int adPlatform, String idList) {
        super.init(activity, adPlatform, idList);
        Tool.log_v("【AD】AdAdapterChartboost", "init_adPlatform:" + adPlatform + ",idList:" + idList);
        String[] ids = idList.split(",");
        // For example, "abc,def" passes "abc" and "def". With no comma, "abc" passes "abc" and an
        // empty signature, and any fields after the second are ignored.
        HeliumSdk.start(activity, ids[0], ids.length > 1 ? ids[1] : "", new HeliumSdk.HeliumSdkListener() {
            @Override
            public void didInitialize(Error error) {
                if (error == null) {
                    Tool.log_v("Chartboost", "SDK initial succeed.");
                } else {
                    Tool.log_e("Chartboost", "SDK initial fail : " + error.getMessage());
                }
            }
        });
    }
}

/*
 * Starts the Verve HyBid SDK for the ad platform with idList whole as the app token. The call is
 * asynchronous and the listener only logs the outcome; the Verve adapters check
 * HyBid.isInitialized before each preload.
 */
package com.facebook.appevents.a.adapter.verve;

import android.app.Activity;

import com.facebook.appevents.a.adapter.AdPlatformAdapter;

import net.pubnative.lite.sdk.HyBid;

import com.cyvebex.tool.Tool;

/**
 * Initializes the Verve HyBid SDK with the app token from idList.
 */
public class AdAdapterVerve extends AdPlatformAdapter {
    @Override
    public void init(Activity activity, int adPlatform, String idList) {
        super.init(activity, adPlatform, idList);
        Tool.log_v("【ad】AdAdapterVerve", "int_adPlatform:" + adPlatform + ",idList:" + idList);

        // The application is passed, not the activity; a failed start appears later as the
        // adapters' "sdk isn't init" load error.
        HyBid.initialize(idList, activity.getApplication(), new HyBid.InitialisationListener() {
            @Override
            public void onInitialisationFinished(boolean success) {
                Tool.log_v("Verve", "SDK initial finished : " + success);
            }
        });
    }
}

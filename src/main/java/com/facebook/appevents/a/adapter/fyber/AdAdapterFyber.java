/*
 * Initialises the Fyber Marketplace SDK on the application context, passing idList unchanged as
 * the app id. The status the SDK reports back is only logged.
 */
package com.facebook.appevents.a.adapter.fyber;

import android.app.Activity;

import com.facebook.appevents.a.adapter.AdPlatformAdapter;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.fyber.inneractive.sdk.external.OnFyberMarketplaceInitializedListener;

import com.cyvebex.tool.Tool;

/**
 * Initializes the Fyber Marketplace SDK with the app id from idList.
 */
public class AdAdapterFyber extends AdPlatformAdapter {
    @Override
    public void init(Activity activity, int adPlatform, String idList) {
        super.init(activity, adPlatform, idList);
        Tool.log_v("【ad】AdAdapterFyber", "int_adPlatform:" + adPlatform + ",idList:" + idList);

        // The Fyber ad adapters check InneractiveAdManager.wasInitialized in preload and report a
        // load error while it is false.
        InneractiveAdManager.initialize(activity.getApplicationContext(), idList, new OnFyberMarketplaceInitializedListener() {
            @Override
            public void onFyberMarketplaceInitialized(OnFyberMarketplaceInitializedListener.FyberInitStatus status) {
                Tool.log_v("Fyber", "SDK initial finished : " + status);
            }
        });
    }
}

/*
 * Starts the Smaato SDK for the ad platform, passing the application and idList whole as the
 * publisher id.
 */
package com.facebook.appevents.a.adapter.smaato;

import android.app.Activity;

import com.facebook.appevents.a.adapter.AdPlatformAdapter;
import com.smaato.sdk.core.SmaatoSdk;

import com.cyvebex.tool.Tool;

/**
 * Initializes the Smaato SDK with the publisher id from idList.
 */
public class AdAdapterSmaato extends AdPlatformAdapter {
    @Override
    public void init(Activity activity, int adPlatform, String idList) {
        super.init(activity, adPlatform, idList);
        Tool.log_v("【ad】AdAdapterSmaato", "int_adPlatform:" + adPlatform + ",idList:" + idList);
        // The application, not the activity, is handed to the SDK; nothing here waits for or
        // checks the result.
        SmaatoSdk.init(activity.getApplication(), idList);
    }
}

/*
 * Sets up the Pangle SDK for the ad platform and gives the Pangle bidding adapters a shared way to
 * read a loaded ad's price. init passes idList whole as the app id and starts the SDK
 * asynchronously; the bidders check PAGSdk.isInitSuccess before every load.
 */
package com.facebook.appevents.a.adapter.pangle;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.facebook.appevents.a.adapter.AdPlatformAdapter;

import java.util.Map;

import com.cyvebex.tool.Tool;

/**
 * Initializes the Pangle SDK with the app id from idList.
 */
public class AdAdapterPangle extends AdPlatformAdapter {
    @Override
    public void init(Activity activity, int adPlatform, String idList) {
        super.init(activity, adPlatform, idList);
        Tool.log_v("【ad】AdAdapterPangle", "int_adPlatform:" + adPlatform + ",idList:" + idList);

        PAGConfig config = new PAGConfig.Builder().appId(idList).build();
        // The application context is passed, not the activity; the callback only logs, so a failed
        // start surfaces later as the bidders' "isn't initiated" price error.
        PAGSdk.init(activity.getApplicationContext(), config, new PAGSdk.PAGInitCallback() {
            @Override
            public void success() {
                Tool.log_v("Pangle", "SDK initial succeed.");
            }

            @Override
            public void fail(int code, String msg) {
                Tool.log_e("Pangle", "SDK initial fail. code:" + code + " msg:" + msg);
            }
        });
    }

    /**
     * Reads the bid price a loaded ad carries in its media extra info; -1 when there is none.
     */
    public static float getBidPrice(Map<String, Object> mediaExtraInfo) {
        Object price = mediaExtraInfo == null ? null : mediaExtraInfo.get("price");
        // Example: a price of 2.5 stored as a Double gives 2.5f; a null map, a missing key or the
        // String "2.5" all give -1, which callers report as a price error.
        return price instanceof Number ? ((Number) price).floatValue() : -1;
    }
}

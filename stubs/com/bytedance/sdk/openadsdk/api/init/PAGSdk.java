// Stand-in for the Pangle (PAG) ads SDK entry: init succeeds at once.
package com.bytedance.sdk.openadsdk.api.init;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.api.StandInAd;

public class PAGSdk {
    private static boolean initSuccess = false;

    public interface PAGInitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, PAGConfig config, PAGInitCallback callback) {
        Log.i(StandInAd.TAG, "init appId " + config.appId);
        StandInAd.context = context;
        initSuccess = true;
        // Always reports success, whatever the app id; the real SDK can call fail.
        callback.success();
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }
}

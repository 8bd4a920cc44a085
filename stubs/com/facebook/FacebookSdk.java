// Stand-in for the Facebook SDK's FacebookSdk: initialization calls back at once; the settings the
// project changes are logged.
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class FacebookSdk {
    private static final String TAG = "FacebookSdk";

    public interface InitializeCallback {
        void onInitialized();
    }

    public static void sdkInitialize(Context context, InitializeCallback callback) {
        Log.i(TAG, "sdkInitialize " + context.getPackageName());
        if (callback != null) callback.onInitialized();
    }

    /**
     * These setters only log their argument and keep nothing, unlike the Facebook SDK, which
     * stores each setting and acts on it.
     */
    public static void setAutoLogAppEventsEnabled(boolean enabled) {
        Log.i(TAG, "setAutoLogAppEventsEnabled " + enabled);
    }

    public static void setAutoInitEnabled(boolean enabled) {
        Log.i(TAG, "setAutoInitEnabled " + enabled);
    }

    public static void fullyInitialize() {
        Log.i(TAG, "fullyInitialize");
    }

    public static void setIsDebugEnabled(boolean enabled) {
        Log.i(TAG, "setIsDebugEnabled " + enabled);
    }

    public static void addLoggingBehavior(LoggingBehavior behavior) {
        Log.i(TAG, "addLoggingBehavior " + behavior);
    }
}

// Stand-in for the Smaato SDK entry: init succeeds at once and keeps the publisher id.
package com.smaato.sdk.core;

import android.app.Application;
import android.util.Log;

public class SmaatoSdk {
    private static String publisherId;

    public static void init(Application application, String publisherId) {
        Log.i("Smaato", "init publisherId " + publisherId);
        SmaatoSdk.publisherId = publisherId;
    }

    public static String getPublisherId() {
        return publisherId;
    }
}

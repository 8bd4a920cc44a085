// Stand-in for the Facebook SDK's AppLinkData: this install came from no deferred app link, so the
// fetch answers null at once.
package com.facebook.applinks;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AppLinkData {
    private final Bundle argumentBundle = new Bundle();

    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }

    public static void fetchDeferredAppLinkData(Context context, CompletionHandler completionHandler) {
        Log.i("AppLinkData", "fetchDeferredAppLinkData: no deferred link");
        completionHandler.onDeferredAppLinkDataFetched(null);
    }

    public Bundle getArgumentBundle() {
        return argumentBundle;
    }
}

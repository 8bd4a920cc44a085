// Stand-in for Firebase Analytics: logs each event and user id it is given.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        StringBuilder sb = new StringBuilder("logEvent " + name);
        // Unlike Firebase Analytics, which accepts a null bundle, null params throw here.
        for (String key : params.keySet()) sb.append(' ').append(key).append('=').append(params.get(key));
        Log.i(TAG, sb.toString());
    }

    public void setUserId(String id) {
        Log.i(TAG, "setUserId " + id);
    }
}

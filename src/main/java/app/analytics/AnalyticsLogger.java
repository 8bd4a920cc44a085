/*
 * Forwards game events to Firebase Analytics. initialize stores the Firebase instance and the
 * Activity and sets enabled; after that, logEvent turns a flat JSON string into a Bundle and logs
 * it, and setUserId tags the Firebase user. logEventWithCommonParams instead takes a ready Bundle,
 * stamps a fixed set of shared fields on it and logs it. Unlike the other two, it does not check
 * enabled, so initialize must run first.
 */
package app.analytics;

import com.cyvebex.tool.Tool;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import red.sdk.AppInstaller;
import red.sdk.CyveBex;

/**
 * Android 使用 Firebase 作为分析工具.
 *
 */
public class AnalyticsLogger {

    /**
     * Set only by initialize; while it is false, logEvent and setUserId return without touching
     * Firebase.
     */
    public static boolean enabled = false;
    public static String userId;
    public static Activity activity;
    private static FirebaseAnalytics firebaseAnalytics;

    public static void logEvent(String name, String jsonMsg) {
        if(!enabled) return;

        try {
            Bundle bundle = new Bundle();
            JSONObject jsonObject = new JSONObject(jsonMsg);

            // Events whose JSON lacks a user_id key are dropped silently, before anything is sent.
            if (!jsonObject.has("user_id")) {
                return;
            }

            Iterator<?> keys = jsonObject.keys();

            while( keys.hasNext() ) {
                String key = keys.next().toString();
                putJsonValue(jsonObject, bundle, key);
            }

            firebaseAnalytics.logEvent(name, bundle);
        } catch (JSONException e) {
            e.printStackTrace();
            Tool.log_v("FirebaseAnalytics", "Event log json error");
        }
    }
    public static void initialize(Activity activity) {
        Tool.log_v("FirebaseAnalytics", "init");
        firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        enabled = true;
        AnalyticsLogger.activity = activity;
    }

    /**
     * Picks the Bundle type from the parsed value. With the platform org.json parser,
     * {"lv":3,"big":5000000000,"score":1.5} gives putInt 3, putLong 5000000000 and putFloat 1.5f,
     * and any other value is stored through getString.
     */
    private static void putJsonValue(JSONObject jsonObject, Bundle bundle, String key) throws JSONException {
        Object value = jsonObject.get(key);
        if (value instanceof Integer) {
            bundle.putInt(key, jsonObject.getInt(key));
        } else if (value instanceof Long) {
            bundle.putLong(key, jsonObject.getLong(key));
        } else if (value instanceof Double) {
            bundle.putFloat(key, (float) jsonObject.getDouble(key));
        } else {
            bundle.putString(key, jsonObject.getString(key));
        }
    }

    public static void logEventWithCommonParams(String name, Bundle bundle)  {
        int round = 0;

        Date now = new Date();
        SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        String strDate = ft.format(now);

        bundle.putInt("id", 31);
        // round is always 0 here, so idx is always sent as -1.
        bundle.putInt("idx", round-1);
        bundle.putString("user_id", AppInstaller.getUuid());
        // Whole seconds since the epoch, floored and cast to int; for example, 12345678 ms becomes
        // 12345.
        bundle.putInt("time", (int)Math.floor(System.currentTimeMillis()/1000.0));
        bundle.putString("local_time", strDate);
        bundle.putInt("ver", Tool.getVersionCode(CyveBex.activity));

        firebaseAnalytics.logEvent(name, bundle);
    }

    public static void setUserId(String id) {
        if (!enabled || id.isEmpty()) {
            return;
        }

        userId = id;
        firebaseAnalytics.setUserId(id);
    }

}

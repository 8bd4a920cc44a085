// Stand-in for Firebase Remote Config: fetchAndActivate completes at once (nothing remote), the
// getters read the defaults set by setDefaultsAsync from an XML resource
// (<defaultsMap><entry><key/><value/></entry>...).
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class FirebaseRemoteConfig {
    private static final String TAG = "FirebaseRemoteConfig";
    private static FirebaseRemoteConfig instance;
    private final Map<String, String> values = new HashMap<String, String>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    public Task<Boolean> fetchAndActivate() {
        Log.i(TAG, "fetchAndActivate");
        // Completes at once with true and fetches nothing, while Remote Config contacts its
        // backend and completes later.
        return new Task<Boolean>(true);
    }

    public boolean getBoolean(String key) {
        String v = getString(key);
        // Only "true" in any case and "1" read as true here, while Remote Config also takes t,
        // yes, y and on.
        return v.equalsIgnoreCase("true") || v.equals("1");
    }

    public double getDouble(String key) {
        try {
            return Double.parseDouble(getString(key));
        } catch (NumberFormatException ex) {
            return 0.0;
        }
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key));
        } catch (NumberFormatException ex) {
            return 0L;
        }
    }

    public String getString(String key) {
        String v = values.get(key);
        return v == null ? "" : v;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        Log.i(TAG, "setConfigSettings " + settings.minimumFetchIntervalInSeconds);
        return new Task<Void>(null);
    }

    public Task<Void> setDefaultsAsync(int resourceId) {
        try {
            XmlResourceParser parser = FirebaseApp.getContext().getResources().getXml(resourceId);
            String tag = null, key = null;
            for (int ev = parser.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = parser.next()) {
                if (ev == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (ev == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText().trim();
                } else if (ev == XmlPullParser.TEXT && "value".equals(tag) && key != null) {
                    values.put(key, parser.getText().trim());
                    key = null;
                } else if (ev == XmlPullParser.END_TAG) {
                    tag = null;
                }
            }
            parser.close();
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
        Log.i(TAG, "setDefaults " + values);
        return new Task<Void>(null);
    }
}

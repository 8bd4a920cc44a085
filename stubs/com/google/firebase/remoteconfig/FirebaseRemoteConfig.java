// Stand-in for Firebase Remote Config, under the short method names the project calls:
// c fetch and activate (completes at once, nothing remote), d boolean, e double, h long, i string,
// u settings, v defaults from an XML resource (<defaultsMap><entry><key/><value/></entry>...).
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

    public Task<Boolean> c() {
        Log.i(TAG, "fetchAndActivate");
        return new Task<Boolean>(true);
    }

    public boolean d(String key) {
        String v = i(key);
        return v.equalsIgnoreCase("true") || v.equals("1");
    }

    public double e(String key) {
        try {
            return Double.parseDouble(i(key));
        } catch (NumberFormatException ex) {
            return 0.0;
        }
    }

    public long h(String key) {
        try {
            return Long.parseLong(i(key));
        } catch (NumberFormatException ex) {
            return 0L;
        }
    }

    public String i(String key) {
        String v = values.get(key);
        return v == null ? "" : v;
    }

    public Task<Void> u(FirebaseRemoteConfigSettings settings) {
        Log.i(TAG, "setConfigSettings " + settings.minimumFetchIntervalInSeconds);
        return new Task<Void>(null);
    }

    public Task<Void> v(int resourceId) {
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

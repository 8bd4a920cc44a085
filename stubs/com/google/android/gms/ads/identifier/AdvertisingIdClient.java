// Stand-in for Google Play services' AdvertisingIdClient: the advertising id is a random UUID made
// on first use and kept in this install's SharedPreferences, so it stays the same per install.
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class AdvertisingIdClient {
    private static final String PREFS = "adid_settings";
    private static final String KEY = "adid";

    public static synchronized Info getAdvertisingIdInfo(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY, id).commit();
        }
        Log.i("AdvertisingIdClient", "getAdvertisingIdInfo " + id);
        return new Info(id);
    }

    public static final class Info {
        private final String id;

        private Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}

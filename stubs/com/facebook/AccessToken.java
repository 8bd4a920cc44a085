// Stand-in for the Facebook SDK's AccessToken: the token of the signed-in user; setting the current
// token tells every started AccessTokenTracker.
package com.facebook;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class AccessToken {
    private static AccessToken current;
    static final List<AccessTokenTracker> trackers = new ArrayList<AccessTokenTracker>();

    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        AccessToken old = current;
        current = accessToken;
        Log.i("AccessToken", "setCurrentAccessToken " + accessToken);
        for (AccessTokenTracker tracker : new ArrayList<AccessTokenTracker>(trackers)) {
            tracker.onCurrentAccessTokenChanged(old, accessToken);
        }
    }

    @Override
    public String toString() {
        return "{AccessToken userId:" + userId + "}";
    }
}

// Stand-in for Audience Network's BidderTokenProvider: one random bidder token per process.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

import java.util.UUID;

public class BidderTokenProvider {
    private static String token;

    public static synchronized String getBidderToken(Context context) {
        if (token == null) token = UUID.randomUUID().toString();
        Log.i("AudienceNetwork", "getBidderToken " + token);
        return token;
    }
}

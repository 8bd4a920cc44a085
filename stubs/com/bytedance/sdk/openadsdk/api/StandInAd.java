// Part of the stand-in for the Pangle (PAG) ads SDK, with no SDK counterpart: what the stand-in
// banner, interstitial and rewarded ads share (unit id, bid price, win/loss notices).
package com.bytedance.sdk.openadsdk.api;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public abstract class StandInAd {
    public static final String TAG = "Pangle";
    /** The network's answer to a load for an empty unit id. */
    public static final int NO_FILL = 20001;
    /** The eCPM every filled bid carries. */
    public static final double BID_PRICE = 1.5;
    /** The application context PAGSdk.init got. */
    public static Context context;

    protected final String unitId;

    protected StandInAd(String unitId) {
        this.unitId = unitId;
    }

    public static boolean fills(String what, String unitId) {
        Log.i(TAG, what + " loadAd " + unitId);
        return unitId != null && !unitId.isEmpty();
    }

    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> info = new HashMap<String, Object>();
        info.put("price", BID_PRICE);
        return info;
    }

    public void win(Double price) {
        Log.i(TAG, "win " + unitId + " " + price);
    }

    public void loss(Double price, String reason, String winBidder) {
        Log.i(TAG, "loss " + unitId + " " + price + " " + reason + " " + winBidder);
    }
}

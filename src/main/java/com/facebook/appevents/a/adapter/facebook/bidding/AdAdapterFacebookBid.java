/*
 * Facebook platform adapter that also starts the bidding kit during init, plus a helper that reads
 * the encrypted_cpm field from a bid's JSON payload.
 */
package com.facebook.appevents.a.adapter.facebook.bidding;

import android.app.Activity;

import com.facebook.appevents.a.adapter.AdPlatformAdapter;
import com.facebook.biddingkit.bridge.BiddingKit;
import com.facebook.biddingkit.gen.BidWithNotification;

import org.json.JSONException;
import org.json.JSONObject;

import com.cyvebex.tool.Tool;

public class AdAdapterFacebookBid extends AdPlatformAdapter {
    @Override
    public void init(Activity activity, int adPlatform, String idList) {
        super.init(activity, adPlatform, idList);
        BiddingKit.init(activity);
        Tool.log_v("【AD】AdAdapterFacebook", "bid-int_adPlatform:" + adPlatform + ",idList:" + idList);
    }



    /**
     * Returns an empty string when the payload is not valid JSON or lacks encrypted_cpm, because
     * org.json's getString throws JSONException in both cases.
     */
    public static String getEncryptedCPMFromBid(BidWithNotification bidWithNotification) {
        String payload = bidWithNotification.getPayload();
        String encrypted_cpm="";
        try {
            encrypted_cpm = new JSONObject(payload).getString("encrypted_cpm");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return encrypted_cpm;
    }
}

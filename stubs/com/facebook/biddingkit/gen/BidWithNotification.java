// Stand-in for Bidding Kit's BidWithNotification: a bid (price in cents, currency, placement,
// payload) that is told whether it won or lost.
package com.facebook.biddingkit.gen;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class BidWithNotification {
    private final String placementId;
    private final double price;
    private final String payload;

    public BidWithNotification(String placementId, FacebookAdBidFormat format, String bidderToken) {
        this.placementId = placementId;
        this.price = format.priceCents;
        JSONObject json = new JSONObject();
        try {
            json.put("placement_id", placementId);
            json.put("format", format.name());
            json.put("bidder_token", bidderToken);
            json.put("price", price);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        this.payload = json.toString();
    }

    public double getPrice() {
        return price;
    }

    public String getCurrency() {
        return "USD";
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getPayload() {
        return payload;
    }

    /**
     * Win and loss are only logged here, whereas Bidding Kit reports them back to the bidder.
     */
    public void notifyWin() {
        Log.i("BiddingKit", "notifyWin " + placementId + " " + price);
    }

    public void notifyLoss() {
        Log.i("BiddingKit", "notifyLoss " + placementId + " " + price);
    }
}

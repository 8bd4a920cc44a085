// Stand-in for Bidding Kit's FacebookBidder: Audience Network bids at once with the price of the
// format; a request without a placement id or bidder token gets no bid.
package com.facebook.biddingkit.facebook.bidder;

import android.util.Log;

import com.facebook.biddingkit.bidders.BidResponseCallback;
import com.facebook.biddingkit.bidders.BidderWithNotifier;
import com.facebook.biddingkit.gen.BidWithNotification;
import com.facebook.biddingkit.gen.FacebookAdBidFormat;

public class FacebookBidder implements BidderWithNotifier {
    private final String appId;
    private final String placementId;
    private final FacebookAdBidFormat format;
    private final String bidderToken;
    private final boolean testMode;

    private FacebookBidder(Builder builder) {
        appId = builder.appId;
        placementId = builder.placementId;
        format = builder.format;
        bidderToken = builder.bidderToken;
        testMode = builder.testMode;
    }

    public static class Builder {
        private final String appId;
        private final String placementId;
        private final FacebookAdBidFormat format;
        private final String bidderToken;
        private boolean testMode;

        public Builder(String appId, String placementId, FacebookAdBidFormat format, String bidderToken) {
            this.appId = appId;
            this.placementId = placementId;
            this.format = format;
            this.bidderToken = bidderToken;
        }

        public Builder setTestMode(boolean testMode) {
            this.testMode = testMode;
            return this;
        }

        public BidderWithNotifier buildWithNotifier() {
            return new FacebookBidder(this);
        }
    }

    @Override
    public void retrieveBidWithNotificationCompleted(BidResponseCallback callback) {
        Log.i("BiddingKit", "retrieveBid app " + appId + " placement " + placementId + " " + format + (testMode ? " test" : ""));
        // The answer comes at once on the calling thread, with a fixed price per format and no
        // network request, unlike Bidding Kit, which asks the auction server and answers later.
        if (placementId == null || placementId.isEmpty() || bidderToken == null || bidderToken.isEmpty()) {
            callback.handleBidResponseFailure("No bid");
            return;
        }
        callback.handleBidResponse(new BidWithNotification(placementId, format, bidderToken));
    }
}

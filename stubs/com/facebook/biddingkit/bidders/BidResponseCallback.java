// Stand-in for Bidding Kit's BidResponseCallback: the answer to a bid request.
package com.facebook.biddingkit.bidders;

import com.facebook.biddingkit.gen.BidWithNotification;

public interface BidResponseCallback {
    void handleBidResponse(BidWithNotification bid);

    void handleBidResponseFailure(String errorMessage);
}

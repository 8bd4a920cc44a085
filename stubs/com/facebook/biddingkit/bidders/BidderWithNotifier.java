// Stand-in for Bidding Kit's BidderWithNotifier: a bidder whose bids report win or loss.
package com.facebook.biddingkit.bidders;

public interface BidderWithNotifier {
    void retrieveBidWithNotificationCompleted(BidResponseCallback callback);
}

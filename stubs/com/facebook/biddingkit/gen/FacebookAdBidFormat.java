// Stand-in for Bidding Kit's FacebookAdBidFormat: the ad format a bid is for, with the price in
// cents that this stand-in bids for it.
package com.facebook.biddingkit.gen;

public enum FacebookAdBidFormat {
    BANNER_320_50(50),
    INTERSTITIAL(300),
    REWARDED_VIDEO(600);

    final int priceCents;

    FacebookAdBidFormat(int priceCents) {
        this.priceCents = priceCents;
    }
}

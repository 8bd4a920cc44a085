// Stand-in for the Fyber Marketplace SDK's ad request: names the spot id.
package com.fyber.inneractive.sdk.external;

public class InneractiveAdRequest {
    final String spotId;

    public InneractiveAdRequest(String spotId) {
        this.spotId = spotId;
    }
}

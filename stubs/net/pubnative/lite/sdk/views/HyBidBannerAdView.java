// Stand-in for the Verve HyBid SDK's banner view (behaviour in PNAdView).
package net.pubnative.lite.sdk.views;

import android.content.Context;

public class HyBidBannerAdView extends PNAdView {
    public HyBidBannerAdView(Context context) {
        super(context);
    }
}

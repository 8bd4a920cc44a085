// Stand-in for Bidding Kit's BiddingKit: initialization succeeds at once.
package com.facebook.biddingkit.bridge;

import android.content.Context;
import android.util.Log;

public class BiddingKit {
    public static void init(Context context) {
        Log.i("BiddingKit", "init");
    }
}

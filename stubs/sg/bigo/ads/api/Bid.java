// Stand-in for the Bigo Ads SDK's bid: its price and the win/loss notices.
package sg.bigo.ads.api;

import android.util.Log;

/**
 * notifyWin and notifyLoss only log here, where the Bigo SDK reports them to its server.
 */
public class Bid {
    private final String slotId;
    private final double price;

    Bid(String slotId, double price) {
        this.slotId = slotId;
        this.price = price;
    }

    public double getPrice() {
        return price;
    }

    public void notifyWin(double secondPrice, String secondBidder) {
        Log.i(Ad.TAG, "bid win slot=" + slotId + " price=" + price + " second=" + secondPrice);
    }

    public void notifyLoss(double firstPrice, String firstBidder, int lossReason) {
        Log.i(Ad.TAG, "bid loss slot=" + slotId + " price=" + price + " first=" + firstPrice + " reason=" + lossReason);
    }
}

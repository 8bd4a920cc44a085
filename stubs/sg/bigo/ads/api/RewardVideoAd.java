// Stand-in for the Bigo Ads SDK's rewarded video ad.
package sg.bigo.ads.api;

public class RewardVideoAd extends Ad {
    RewardVideoAd(String slotId, double price) {
        super(slotId, price);
    }

    public void show() {
        showFullScreen(true);
    }
}

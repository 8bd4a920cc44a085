// Stand-in for the Bigo Ads SDK's interstitial ad.
package sg.bigo.ads.api;

public class InterstitialAd extends Ad {
    InterstitialAd(String slotId, double price) {
        super(slotId, price);
    }

    public void show() {
        showFullScreen(false);
    }
}

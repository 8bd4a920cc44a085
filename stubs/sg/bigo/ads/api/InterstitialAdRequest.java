// Stand-in for the Bigo Ads SDK's interstitial request (slot id).
package sg.bigo.ads.api;

public class InterstitialAdRequest extends AdRequest {
    InterstitialAdRequest(String slotId) {
        super(slotId);
    }

    public static class Builder {
        private String slotId;

        public Builder withSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public InterstitialAdRequest build() {
            return new InterstitialAdRequest(slotId);
        }
    }
}

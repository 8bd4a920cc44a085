// Stand-in for the Bigo Ads SDK's interstitial loader.
package sg.bigo.ads.api;

public class InterstitialAdLoader extends AdLoader<InterstitialAd> {
    private InterstitialAdLoader(AdLoadListener<InterstitialAd> listener) {
        super(listener);
    }

    @Override
    InterstitialAd newAd(String slotId, double price) {
        return new InterstitialAd(slotId, price);
    }

    public static class Builder {
        private AdLoadListener<InterstitialAd> listener;

        public Builder withAdLoadListener(AdLoadListener<InterstitialAd> listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialAdLoader build() {
            // Loaders built here call back at once inside loadAd; the Bigo SDK calls back after a
            // network load.
            return new InterstitialAdLoader(listener);
        }
    }
}

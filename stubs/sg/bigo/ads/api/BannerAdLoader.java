// Stand-in for the Bigo Ads SDK's banner loader.
package sg.bigo.ads.api;

public class BannerAdLoader extends AdLoader<BannerAd> {
    private BannerAdLoader(AdLoadListener<BannerAd> listener) {
        super(listener);
    }

    @Override
    BannerAd newAd(String slotId, double price) {
        return new BannerAd(slotId, price);
    }

    public static class Builder {
        private AdLoadListener<BannerAd> listener;

        public Builder withAdLoadListener(AdLoadListener<BannerAd> listener) {
            this.listener = listener;
            return this;
        }

        public BannerAdLoader build() {
            // Loaders built here call back at once inside loadAd; the Bigo SDK calls back after a
            // network load.
            return new BannerAdLoader(listener);
        }
    }
}

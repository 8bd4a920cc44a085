// Stand-in for the Bigo Ads SDK's rewarded video loader.
package sg.bigo.ads.api;

public class RewardVideoAdLoader extends AdLoader<RewardVideoAd> {
    private RewardVideoAdLoader(AdLoadListener<RewardVideoAd> listener) {
        super(listener);
    }

    @Override
    RewardVideoAd newAd(String slotId, double price) {
        return new RewardVideoAd(slotId, price);
    }

    public static class Builder {
        private AdLoadListener<RewardVideoAd> listener;

        public Builder withAdLoadListener(AdLoadListener<RewardVideoAd> listener) {
            this.listener = listener;
            return this;
        }

        public RewardVideoAdLoader build() {
            // Loaders built here call back at once inside loadAd; the Bigo SDK calls back after a
            // network load.
            return new RewardVideoAdLoader(listener);
        }
    }
}

// Stand-in for Audience Network's RewardedVideoAd: loads as AdState does; show reports the
// impression, then the video completed (the reward), then closed.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd implements Ad {
    private final AdState state;

    public RewardedVideoAd(Context context, String placementId) {
        state = new AdState(this, "rewarded video", placementId);
    }

    public static final class RewardedVideoLoadAdConfig {
        private final RewardedVideoAdListener listener;
        private final String bid;
        private final AdExperienceType experience;

        private RewardedVideoLoadAdConfig(RewardedVideoAdListener listener, String bid, AdExperienceType experience) {
            this.listener = listener;
            this.bid = bid;
            this.experience = experience;
        }
    }

    public static final class RewardedVideoAdLoadConfigBuilder {
        private RewardedVideoAdListener listener;
        private String bid;
        private AdExperienceType experience;

        public RewardedVideoAdLoadConfigBuilder withAdListener(RewardedVideoAdListener adListener) {
            listener = adListener;
            return this;
        }

        public RewardedVideoAdLoadConfigBuilder withBid(String bidPayload) {
            bid = bidPayload;
            return this;
        }

        // nothing is cached here, so a cache failure cannot happen
        public RewardedVideoAdLoadConfigBuilder withFailOnCacheFailureEnabled(boolean failOnCacheFailure) {
            return this;
        }

        public RewardedVideoAdLoadConfigBuilder withAdExperience(AdExperienceType adExperienceType) {
            experience = adExperienceType;
            return this;
        }

        public RewardedVideoLoadAdConfig build() {
            return new RewardedVideoLoadAdConfig(listener, bid, experience);
        }
    }

    public RewardedVideoAdLoadConfigBuilder buildLoadAdConfig() {
        return new RewardedVideoAdLoadConfigBuilder();
    }

    public void loadAd(RewardedVideoLoadAdConfig config) {
        // The experience is only logged and changes nothing about show, unlike Audience Network,
        // which presents the ad in the chosen experience.
        state.log("experience " + config.experience);
        state.load(config.listener, config.bid);
    }

    public boolean show() {
        if (!state.show()) return false;
        // Impression, completion (the reward) and close all fire in one main-thread turn with no
        // video played, unlike Audience Network, where completion follows playback and close waits
        // for the user.
        state.post(new Runnable() {
            @Override
            public void run() {
                RewardedVideoAdListener listener = (RewardedVideoAdListener) state.listener;
                listener.onLoggingImpression(RewardedVideoAd.this);
                state.log("completed");
                listener.onRewardedVideoCompleted();
                state.log("closed");
                listener.onRewardedVideoClosed();
            }
        });
        return true;
    }

    public void destroy() {
        state.destroy();
    }
}

// Stand-in for Audience Network's AdView (banner): loads as AdState does; a loaded banner reports
// its impression once it is attached to a window.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    private final AdState state;

    public AdView(Context context, String placementId, String bidPayload) {
        super(context);
        state = new AdState(this, "banner", placementId);
    }

    public static final class AdViewLoadConfig {
        private final AdListener listener;
        private final String bid;

        private AdViewLoadConfig(AdListener listener, String bid) {
            this.listener = listener;
            this.bid = bid;
        }
    }

    public static final class AdViewLoadConfigBuilder {
        private AdListener listener;
        private String bid;

        public AdViewLoadConfigBuilder withAdListener(AdListener adListener) {
            listener = adListener;
            return this;
        }

        public AdViewLoadConfigBuilder withBid(String bidPayload) {
            bid = bidPayload;
            return this;
        }

        public AdViewLoadConfig build() {
            return new AdViewLoadConfig(listener, bid);
        }
    }

    public AdViewLoadConfigBuilder buildLoadAdConfig() {
        return new AdViewLoadConfigBuilder();
    }

    public void loadAd(AdViewLoadConfig config) {
        state.load(config.listener, config.bid);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A loaded banner reports its impression as soon as it is attached to a window, with no
        // check that it is on screen, unlike Audience Network.
        if (!state.loaded) return;
        state.post(new Runnable() {
            @Override
            public void run() {
                state.log("impression");
                state.listener.onLoggingImpression(AdView.this);
            }
        });
    }

    public void destroy() {
        state.destroy();
    }
}

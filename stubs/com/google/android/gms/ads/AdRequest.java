// Stand-in for Google Mobile Ads' AdRequest: what a load asks for (request agent, network extras,
// and for a bid the ad string of the winning bid).
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private final String requestAgent;
    private final Map<String, Bundle> networkExtras;
    private final String adString;

    private AdRequest(Builder builder) {
        requestAgent = builder.requestAgent;
        networkExtras = builder.networkExtras;
        adString = builder.adString;
    }

    /** The bid's ad string this request loads, or null for a plain request. */
    String getAdString() {
        return adString;
    }

    @Override
    public String toString() {
        return "{ requestAgent: " + requestAgent + ", networkExtras: " + networkExtras
                + ", adString: " + (adString == null ? null : adString.length() + " chars") + " }";
    }

    public static class Builder {
        private String requestAgent;
        private final Map<String, Bundle> networkExtras = new HashMap<>();
        private String adString;

        public Builder setRequestAgent(String requestAgent) {
            this.requestAgent = requestAgent;
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            networkExtras.put(adapterClass.getName(), extras);
            return this;
        }

        public Builder setAdString(String adString) {
            this.adString = adString;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}

// Stand-in for the Chartboost Mediation SDK's interstitial and rewarded listener.
package com.chartboost.heliumsdk.ad;

import com.chartboost.heliumsdk.domain.ChartboostMediationAdException;

import java.util.Map;

public interface HeliumFullscreenAdListener {
    void onAdCached(String placementName, String loadId, Map<String, String> winningBidInfo, ChartboostMediationAdException error);

    void onAdShown(String placementName, ChartboostMediationAdException error);

    /**
     * The full-screen ads in this stub never call this.
     */
    void onAdClicked(String placementName);

    void onAdClosed(String placementName, ChartboostMediationAdException error);

    void onAdRewarded(String placementName);

    void onAdImpressionRecorded(String placementName);
}

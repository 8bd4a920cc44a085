// Stand-in for Google Mobile Ads' InitializationStatus: the outcome of MobileAds.initialize
// (here always complete).
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
    @Override
    public String toString() {
        return "complete";
    }
}

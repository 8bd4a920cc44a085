// Stand-in for Audience Network's InterstitialAdListener: adds the display and dismiss events.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}

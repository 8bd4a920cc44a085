// Stand-in for the Bigo Ads SDK's banner ad: adView() is the view to place.
package sg.bigo.ads.api;

import android.view.View;

import sg.bigo.ads.BigoAdSdk;

public class BannerAd extends Ad {
    private View view;

    BannerAd(String slotId, double price) {
        super(slotId, price);
    }

    public View adView() {
        if (view == null) view = new View(BigoAdSdk.getContext());
        return view;
    }
}

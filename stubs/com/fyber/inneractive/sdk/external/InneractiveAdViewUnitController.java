// Stand-in for the Fyber Marketplace SDK's banner controller: bindView puts a filled banner into
// the layout and reports the impression; a spot that did not fill shows nothing.
package com.fyber.inneractive.sdk.external;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public class InneractiveAdViewUnitController extends InneractiveUnitController {
    private InneractiveAdViewEventsListener eventsListener;

    public void setEventsListener(InneractiveAdViewEventsListener listener) {
        this.eventsListener = listener;
    }

    public void bindView(ViewGroup parent) {
        Log.i(InneractiveAdManager.TAG, "bindView " + (spot == null ? null : spot.spotId));
        if (spot == null || !spot.ready) return;
        float density = parent.getResources().getDisplayMetrics().density;
        parent.addView(new View(parent.getContext()), new ViewGroup.LayoutParams((int) (320 * density), (int) (50 * density)));
        if (eventsListener != null) eventsListener.onAdImpression(spot);
    }
}

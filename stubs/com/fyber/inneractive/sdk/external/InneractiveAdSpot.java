// Stand-in for the Fyber Marketplace SDK's ad spot: a request with a spot id fills, an empty one
// fails with NO_FILL. As in the SDK the answer comes later (posted to the main looper), so a
// listener set right after requestAd still hears it.
package com.fyber.inneractive.sdk.external;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InneractiveAdSpot {
    public interface RequestListener {
        void onInneractiveSuccessfulAdRequest(InneractiveAdSpot adSpot);

        void onInneractiveFailedAdRequest(InneractiveAdSpot adSpot, InneractiveErrorCode errorCode);
    }

    private InneractiveUnitController controller;
    private RequestListener listener;
    boolean ready = false;
    String spotId;

    InneractiveAdSpot() {
    }

    public void addUnitController(InneractiveUnitController controller) {
        this.controller = controller;
        controller.spot = this;
    }

    public InneractiveUnitController getSelectedUnitController() {
        return controller;
    }

    public void setRequestListener(RequestListener listener) {
        this.listener = listener;
    }

    public void requestAd(InneractiveAdRequest request) {
        spotId = request.spotId;
        Log.i(InneractiveAdManager.TAG, "requestAd " + spotId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (spotId != null && !spotId.isEmpty()) {
                    ready = true;
                    listener.onInneractiveSuccessfulAdRequest(InneractiveAdSpot.this);
                } else {
                    listener.onInneractiveFailedAdRequest(InneractiveAdSpot.this, InneractiveErrorCode.NO_FILL);
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void destroy() {
        Log.i(InneractiveAdManager.TAG, "destroy " + spotId);
        listener = null;
        ready = false;
    }
}

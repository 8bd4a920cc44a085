// Stand-in for Google Mobile Ads' AdView: a banner view whose load answers on the main thread (fill
// for a non-empty unit id, no fill otherwise) through its AdListener; once a loaded banner is put on
// screen it reports its paid event, and a tap on it reports clicked, opened and (on return) closed.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Unlike the SDK, a load here needs no network: any non-empty unit id fills, and an empty one gets
 * no fill instead of an exception. Each impression pays a zero USD value of unknown precision.
 * Pause and resume only log, and destroy only stops a pending load from answering.
 */
public class AdView extends FrameLayout {
    private static final String TAG = "AdView";

    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener = new AdListener() {
    };
    private OnPaidEventListener paidEventListener;
    private ResponseInfo responseInfo;
    private boolean impressionPending = false;
    private boolean destroyed = false;

    public AdView(Context context) {
        super(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (responseInfo == null || responseInfo.getLoadedAdapterResponseInfo() == null) return;
                Log.i(TAG, "clicked " + adUnitId);
                adListener.onAdClicked();
                adListener.onAdOpened();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        adListener.onAdClosed();
                    }
                });
            }
        });
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.paidEventListener = listener;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void loadAd(AdRequest request) {
        Log.i(TAG, "loadAd " + adUnitId + " " + adSize + " " + request);
        final ResponseInfo info = ResponseInfo.forLoad(adUnitId, request);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) return;
                responseInfo = info;
                if (info.getLoadedAdapterResponseInfo() != null) {
                    Log.i(TAG, "loaded " + adUnitId);
                    impressionPending = true;
                    adListener.onAdLoaded();
                    if (isAttachedToWindow()) reportImpression();
                } else {
                    Log.i(TAG, "no fill " + adUnitId);
                    adListener.onAdFailedToLoad(LoadAdError.noFill(info));
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        reportImpression();
    }

    private void reportImpression() {
        if (!impressionPending) return;
        impressionPending = false;
        Log.i(TAG, "impression " + adUnitId);
        if (paidEventListener != null) paidEventListener.onPaidEvent(new AdValue(AdValue.PRECISION_TYPE_UNKNOWN, "USD", 0));
    }

    public void pause() {
        Log.i(TAG, "pause " + adUnitId);
    }

    public void resume() {
        Log.i(TAG, "resume " + adUnitId);
    }

    public void destroy() {
        Log.i(TAG, "destroy " + adUnitId);
        destroyed = true;
    }
}

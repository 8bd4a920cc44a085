// Stand-in for Google Mobile Ads' ResponseInfo: what one load answered (response id, the adapter
// that filled, if any, and the response extras).
package com.google.android.gms.ads;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.UUID;

public final class ResponseInfo {
    private final String responseId = UUID.randomUUID().toString();
    private final AdapterResponseInfo loadedAdapterResponseInfo;
    private final Bundle responseExtras = new Bundle();

    private ResponseInfo(AdapterResponseInfo loadedAdapterResponseInfo) {
        this.loadedAdapterResponseInfo = loadedAdapterResponseInfo;
    }

    /**
     * The stand-in's answer to a load: a non-empty unit id fills (and, for a bid, a non-empty ad
     * string); otherwise no adapter filled.
     */
    public static ResponseInfo forLoad(String adUnitId, AdRequest request) {
        String adString = request.getAdString();
        boolean fills = !TextUtils.isEmpty(adUnitId) && (adString == null || !adString.isEmpty());
        return new ResponseInfo(fills ? new AdapterResponseInfo("AdMob Network", "admob_network",
                adString == null ? "AdMob (default)" : "AdMob (bid)", adUnitId) : null);
    }

    public AdapterResponseInfo getLoadedAdapterResponseInfo() {
        return loadedAdapterResponseInfo;
    }

    public Bundle getResponseExtras() {
        return responseExtras;
    }

    @Override
    public String toString() {
        return "{ responseId: " + responseId + ", loadedAdapterResponseInfo: " + loadedAdapterResponseInfo
                + ", responseExtras: " + responseExtras + " }";
    }
}

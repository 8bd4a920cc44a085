// Stand-in for Google Mobile Ads' QueryInfo: generate answers on the main thread with a query
// string (the signals a bid server bids on): base64 of the format, request and a fresh nonce.
package com.google.android.gms.ads.query;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class QueryInfo {
    private final String query;

    private QueryInfo(String query) {
        this.query = query;
    }

    public static void generate(Context context, AdFormat format, AdRequest request, final QueryInfoGenerationCallback callback) {
        Log.i("QueryInfo", "generate " + format + " " + request);
        String signals = "format=" + format + ";request=" + request + ";nonce=" + UUID.randomUUID() + ";ts=" + System.currentTimeMillis();
        final QueryInfo info = new QueryInfo(Base64.encodeToString(signals.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(info);
            }
        });
    }

    public String getQuery() {
        return query;
    }
}

// Stand-in for Google Mobile Ads' LoadAdError: a failed load, with the response info of that load.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    private final ResponseInfo responseInfo;

    private LoadAdError(int code, String message, String domain, ResponseInfo responseInfo) {
        super(code, message, domain);
        this.responseInfo = responseInfo;
    }

    /** The stand-in's no-fill answer. */
    public static LoadAdError noFill(ResponseInfo responseInfo) {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", MobileAds.ERROR_DOMAIN, responseInfo);
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }
}

// Stand-in for Google Mobile Ads LoadAdError: the error every stand-in load reports (no fill).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    /** Code 3 is "no fill" in the ads API. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private final ResponseInfo responseInfo;

    public LoadAdError(int code, String message, String domain, AdError cause, ResponseInfo responseInfo) {
        super(code, message, domain);
        this.responseInfo = responseInfo;
    }

    static LoadAdError noFill() {
        return new LoadAdError(ERROR_CODE_NO_FILL, "No fill (stand-in ad network)", "com.google.android.gms.ads", null, null);
    }

    public ResponseInfo getResponseInfo() { return responseInfo; }
}

// Stand-in for Google Mobile Ads (play-services-ads) AdError, which no registry here serves.
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;
    private final String domain;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public int getCode() { return code; }

    public String getMessage() { return message; }

    public String getDomain() { return domain; }

    /**
     * Plain text here, unlike the SDK's JSON string.
     */
    @Override
    public String toString() { return "AdError{code=" + code + ", message=" + message + ", domain=" + domain + "}"; }
}

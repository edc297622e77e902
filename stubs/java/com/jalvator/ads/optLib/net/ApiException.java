// Stand-in for the ad mediation SDK's network ApiException: a failed ad-server request's code and
// message.
package com.jalvator.ads.optLib.net;

public class ApiException extends Exception {
    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() { return code; }

    @Override
    public String toString() { return "ApiException{code=" + code + ", message=" + getMessage() + "}"; }
}

// Stand-in for TradPlus TPAdError.
package com.tradplus.ads.base.bean;

public class TPAdError {
    /** TradPlus's "no fill" code. */
    public static final int NO_FILL = 12;

    private final int errorCode;
    private final String errorMsg;

    public TPAdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() { return errorCode; }

    public String getErrorMsg() { return errorMsg; }
}

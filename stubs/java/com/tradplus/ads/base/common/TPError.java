// Stand-in for TradPlus TPError: a custom adapter's load error.
package com.tradplus.ads.base.common;

public class TPError {
    private final String errorCode;
    private String errorMessage;

    public TPError(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) { this.errorMessage = errorMessage; }

    public String getErrorCode() { return errorCode; }

    public String getErrorMessage() { return errorMessage; }
}

// Stand-in for the ad mediation SDK's OptAdError: a load or show error with the network's own code.
package com.jalvator.ads.optAdApi.bean;

public class OptAdError {
    private final int errorCode;
    private final int thirdPartyErrorCode;
    private final String errorMsg;

    public OptAdError(int errorCode, int thirdPartyErrorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.thirdPartyErrorCode = thirdPartyErrorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() { return errorCode; }

    public int getThirdErrorCode() { return thirdPartyErrorCode; }

    public String getErrorMsg() { return errorMsg; }

    @Override
    public String toString() {
        return "OptAdError{errorCode=" + errorCode + ", thirdPartyErrorCode=" + thirdPartyErrorCode + ", errorMsg='" + errorMsg + "'}";
    }
}

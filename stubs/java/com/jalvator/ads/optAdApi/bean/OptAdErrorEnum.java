// Stand-in for the ad mediation SDK's OptAdErrorEnum: the SDK's own error codes the app names.
package com.jalvator.ads.optAdApi.bean;

public enum OptAdErrorEnum {
    ERROR_LOAD_WF_NO_AD(-3001, "waterfall has no ad"),
    ERROR_SHOW_ERROR_TIME_OUT(-4001, "show timed out");

    private final int code;
    private final String msg;

    OptAdErrorEnum(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() { return code; }

    public String getMsg() { return msg; }
}

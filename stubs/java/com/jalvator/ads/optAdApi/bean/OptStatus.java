// Stand-in for the ad mediation SDK's OptStatus: how a load ended.
package com.jalvator.ads.optAdApi.bean;

public enum OptStatus {
    STATUS_SUCCESS, STATUS_FAILED
}

// Stand-in for the ad mediation SDK's AssistCallback: asks the app to initialise the SDK again.
package com.jalvator.ads.optAdApi.helper;

public interface AssistCallback {
    void reInitSdk();
}

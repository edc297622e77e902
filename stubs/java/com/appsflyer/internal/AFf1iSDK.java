/*
 * Stand-in for an AppsFlyer SDK internal class (com.appsflyer.internal.AFf1iSDK), which is not served here.
 * Only the type and the members the app's merged callbacks call.
 */
package com.appsflyer.internal;

public interface AFf1iSDK {
    void onRemoteConfigUpdateFinished(AFf1lSDK sdk);
}

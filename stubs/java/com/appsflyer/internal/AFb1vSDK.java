/*
 * Stand-in for an AppsFlyer SDK internal class (com.appsflyer.internal.AFb1vSDK), which is not served here.
 * Only the type and the members the app's merged callbacks call.
 */
package com.appsflyer.internal;

public class AFb1vSDK {

    public static void e(AFb1vSDK sdk, AFf1lSDK config) {
    }

    public static void f(AFd1nSDK task) {
    }
}

/*
 * Stand-in for an AppsFlyer SDK internal class (com.appsflyer.internal.AFi1hSDK), which is not served here.
 * Only the type and the members the app's merged callbacks call.
 */
package com.appsflyer.internal;

public class AFi1hSDK {

    public static void a(AFi1hSDK sdk) {
    }

    public static void b(AFi1hSDK sdk) {
    }
}

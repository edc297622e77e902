/*
 * Stand-in for an AppsFlyer SDK internal class (com.appsflyer.internal.AFi1kSDK), which is not served here.
 * Only the type and the members the app's merged callbacks call.
 */
package com.appsflyer.internal;

public class AFi1kSDK {

    public static void c(AFi1kSDK sdk, Runnable task) {
        task.run();
    }

    public static void d(AFi1kSDK sdk, Runnable task) {
        task.run();
    }
}

/*
 * Stand-in for an AppsFlyer SDK internal class (com.appsflyer.internal.AFi1gSDK), which is not served here.
 * Only the type and the members the app's merged callbacks call.
 */
package com.appsflyer.internal;

import android.hardware.SensorEvent;

public class AFi1gSDK {

    public static void a(AFi1gSDK sdk, SensorEvent event) {
    }
}

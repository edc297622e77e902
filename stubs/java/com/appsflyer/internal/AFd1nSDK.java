/*
 * Stand-in for an AppsFlyer SDK internal class (com.appsflyer.internal.AFd1nSDK), which is not served here.
 * Only the type and the members the app's merged callbacks call.
 */
package com.appsflyer.internal;

public class AFd1nSDK {
}

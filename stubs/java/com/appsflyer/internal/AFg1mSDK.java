/*
 * Stand-in for an AppsFlyer SDK internal class (com.appsflyer.internal.AFg1mSDK), which is not served here.
 * Only the type and the members the app's merged callbacks call.
 */
package com.appsflyer.internal;

public class AFg1mSDK {
}

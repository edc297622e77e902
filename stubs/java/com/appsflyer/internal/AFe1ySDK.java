/*
 * Stand-in for an AppsFlyer SDK internal class (com.appsflyer.internal.AFe1ySDK), which is not served here.
 * Only the type and the members the app's merged callbacks call.
 */
package com.appsflyer.internal;

public class AFe1ySDK {

    public void AFInAppEventParameterName() {
    }
}

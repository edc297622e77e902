/*
 * Stand-in for the Facebook SDK (com.facebook.FacebookSdk), which is not served here.
 * No app id or client token is configured here.
 */
package com.facebook;

public final class FacebookSdk {

    private FacebookSdk() {
    }

    public static String getGraphApiVersion() {
        return "v16.0";
    }

    public static String getApplicationId() {
        return null;
    }

    public static String getClientToken() {
        return null;
    }
}

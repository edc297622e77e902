/*
 * Stand-in for the Facebook SDK (com.facebook.internal.ServerProtocol), which is not served here.
 * Only the Graph API base the app builds picture addresses on (nothing here calls it).
 */
package com.facebook.internal;

public final class ServerProtocol {

    private ServerProtocol() {
    }

    public static String getGraphUrlBase() {
        return "https://graph.facebook.com";
    }
}

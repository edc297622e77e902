/*
 * Stand-in for the Facebook SDK (com.facebook.AccessToken), which is not served here.
 * Nobody is logged in here: there is no current token. w is the user id under its short name.
 */
package com.facebook;

public final class AccessToken {

    private final String token;
    /** The user id under its short name. */
    public final String w;

    private AccessToken(String token, String userId) {
        this.token = token;
        this.w = userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return null;
    }

    public static boolean isCurrentAccessTokenActive() {
        return false;
    }

    public String getToken() {
        return token;
    }
}

/*
 * Stand-in for the Facebook SDK (com.facebook.login.LoginResult), which is not served here.
 * Only the type; no login succeeds here.
 */
package com.facebook.login;

public final class LoginResult {

    private LoginResult() {
    }
}

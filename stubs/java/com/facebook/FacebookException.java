/*
 * Stand-in for the Facebook SDK (com.facebook.FacebookException), which is not served here.
 * An SDK error.
 */
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }

    public FacebookException(String message, Throwable cause) {
        super(message, cause);
    }
}

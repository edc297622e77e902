/*
 * Stand-in for the Facebook SDK (com.facebook.internal.Validate), which is not served here.
 * Only the check the app calls.
 */
package com.facebook.internal;

public final class Validate {

    private Validate() {
    }

    public static String notNullOrEmpty(String arg, String name) {
        if (arg == null || arg.isEmpty()) {
            throw new IllegalArgumentException("Argument '" + name + "' cannot be null or empty");
        }
        return arg;
    }
}

/*
 * Stand-in for Crashlytics internals (com.google.firebase.crashlytics.internal.metadata.UserMetadata), which is not rebuilt here.
 * Only the callback body that the app's merged callback class calls; it keeps nothing here.
 */
package com.google.firebase.crashlytics.internal.metadata;

import java.util.List;

public class UserMetadata {

    public static void b(UserMetadata metadata, List<String> rolloutsState) {
    }
}

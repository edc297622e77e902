/*
 * Stand-in for Remote Config's Kotlin extensions (a compiler-made class of com.google.firebase.remoteconfig.RemoteConfigKt), which is not rebuilt here.
 * Only the callback body that the app's merged callback class calls; no config update is ever sent here.
 */
package com.google.firebase.remoteconfig;

import com.google.firebase.remoteconfig.ConfigUpdate;

public final class RemoteConfigKt$configUpdates$1$registration$1 {

    public static void a(Object producer, ConfigUpdate update) {
    }
}

/*
 * Stand-in for Remote Config internals (com.google.firebase.remoteconfig.internal.rollouts.RolloutsStateSubscriptionsHandler), which is not rebuilt here.
 * Only the callback body that the app's merged callback class calls; no rollout state is published here.
 */
package com.google.firebase.remoteconfig.internal.rollouts;

import com.google.firebase.remoteconfig.interop.rollouts.RolloutsState;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber;

public class RolloutsStateSubscriptionsHandler {

    public static void c(RolloutsStateSubscriber subscriber, RolloutsState state) {
    }
}

/*
 * Stand-in for Remote Config interop (com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber), which is not rebuilt here.
 * Only the type.
 */
package com.google.firebase.remoteconfig.interop.rollouts;

public interface RolloutsStateSubscriber {
}

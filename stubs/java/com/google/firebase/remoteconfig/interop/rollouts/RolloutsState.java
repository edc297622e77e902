/*
 * Stand-in for Remote Config interop (com.google.firebase.remoteconfig.interop.rollouts.RolloutsState), which is not rebuilt here.
 * Only the type.
 */
package com.google.firebase.remoteconfig.interop.rollouts;

public abstract class RolloutsState {
}

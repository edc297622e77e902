/*
 * Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig.ConfigUpdate), which is not rebuilt here.
 * Only the type.
 */
package com.google.firebase.remoteconfig;

public abstract class ConfigUpdate {
}

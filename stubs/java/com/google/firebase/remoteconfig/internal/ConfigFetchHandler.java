/*
 * Stand-in for Remote Config internals (com.google.firebase.remoteconfig.internal.ConfigFetchHandler), which is not rebuilt here.
 * Only the nested response type.
 */
package com.google.firebase.remoteconfig.internal;

public class ConfigFetchHandler {

    public static class FetchResponse {
    }
}

// Stand-in for the Maticoo SDK's GpUtil, which is not served here: it reads no Play services state, so its
// internal step does nothing.
package com.maticoo.sdk.ad.utils;

public class GpUtil {
    public static void a(android.content.Context context, String value) {
    }
}

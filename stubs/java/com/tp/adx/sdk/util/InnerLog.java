// Stand-in for the TradPlus ad exchange SDK's InnerLog: its messages go to the Android log.
package com.tp.adx.sdk.util;

import android.util.Log;

public class InnerLog {
    public static void v(String tag, String message) {
        Log.v(tag, message);
    }

    public static void d(String message) {
        Log.d("InnerSDK", message);
    }
}

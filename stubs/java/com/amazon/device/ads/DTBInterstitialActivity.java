// Stand-in for Amazon Publisher Services' DTBInterstitialActivity (its full-screen ad screen), which is not
// served here: no ad is ever shown in it, so the
// internal step the app's dispatch classes run on it does nothing.
package com.amazon.device.ads;

import android.app.Activity;

public class DTBInterstitialActivity extends Activity {
    public static void a(DTBInterstitialActivity activity) {
    }
}

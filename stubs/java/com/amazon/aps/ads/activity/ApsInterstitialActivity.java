// Stand-in for Amazon Publisher Services' ApsInterstitialActivity (its full-screen ad screen), which is
// not served here: no ad is ever shown in it, so the
// internal steps the app's dispatch classes run on it do nothing.
package com.amazon.aps.ads.activity;

import android.app.Activity;

public class ApsInterstitialActivity extends Activity {
    public static void a(ApsInterstitialActivity activity) {
    }

    public static void b(ApsInterstitialActivity activity) {
    }
}

// Stand-in for the TradPlus SDK's ApkConfirmDialogCNActivity (its download confirmation screen), which is
// not served here: it is never shown, so its click step does nothing.
package com.tradplus.crosspro.ui;

import android.app.Activity;
import android.view.View;

public class ApkConfirmDialogCNActivity extends Activity {
    public static void e(ApkConfirmDialogCNActivity activity, View view) {
    }
}

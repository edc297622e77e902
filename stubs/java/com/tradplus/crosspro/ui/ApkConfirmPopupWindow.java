// Stand-in for the TradPlus SDK's ApkConfirmPopupWindow (its download confirmation popup), which is not
// served here: it is never shown, so its click step does nothing.
package com.tradplus.crosspro.ui;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

public class ApkConfirmPopupWindow extends PopupWindow {
    public ApkConfirmPopupWindow(Context context) {
        super(context);
    }

    public static void a(ApkConfirmPopupWindow window, View view) {
    }
}

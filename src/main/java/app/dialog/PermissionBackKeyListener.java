/*
 * Handles the back key's release on a NoticePermissionDialog. Outside the first day it marks the
 * dialog completed and runs its dismiss callback. On the first day it swallows the event and
 * changes nothing.
 */
package app.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.telrenia.android.localnews.ui.dialog.NoticePermissionDialog;

public final class PermissionBackKeyListener implements DialogInterface.OnKeyListener {

    public final NoticePermissionDialog owner;

    public PermissionBackKeyListener(NoticePermissionDialog owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        NoticePermissionDialog.CountryConfig cfg = NoticePermissionDialog.usdConfig;
        if (keyCode != KeyEvent.KEYCODE_BACK) return false;
        if (event.getAction() != KeyEvent.ACTION_UP) return false;

        if (!owner.isFirstDay) {
            owner.isCompleted = true;
            kotlin.jvm.functions.Function0<kotlin.Unit> cb = owner.dismissCallback;
            // The callback may be null, and then only the completed flag changes.
            if (cb != null) {
                cb.invoke();
            }
        }
        return true;
    }
}

/*
 * Intercepts the back key's release on an FsiPermissionDialog. It sets the dialog's showPending
 * flag and consumes the event, and leaves other keys and presses to the dialog.
 */
package app.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.telrenia.android.localnews.ui.dialog.FsiPermissionDialog;

public final class FsiBackKeyListener implements DialogInterface.OnKeyListener {

    public final FsiPermissionDialog dialog;

    public FsiBackKeyListener(FsiPermissionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dlg, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) return false;
        if (event.getAction() != KeyEvent.ACTION_UP) return false;

        FsiPermissionDialog d = dialog;
        d.showPending = true;
        return true;
    }
}

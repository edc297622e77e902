/*
 * Consumes the back key's release on a dialog. Other keys and the press event return false and
 * reach the dialog.
 */
package app.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class ConsumeBackKeyDismissListener implements DialogInterface.OnKeyListener {

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) return false;
        return event.getAction() == KeyEvent.ACTION_UP;
    }
}

/*
 * Consumes the release of the back key on a dialog so the dialog's own back handling does not get
 * it. Kind 0 and every other kind are handled alike.
 */
package app.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener implements DialogInterface.OnKeyListener {

    public final int kind;

    public BackKeyListener(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        switch (kind) {
            case 0: {
                // Other keys and the press event are left to the dialog.
                if (keyCode != KeyEvent.KEYCODE_BACK) return false;
                return event.getAction() == KeyEvent.ACTION_UP;
            }
            default: {
                if (keyCode != KeyEvent.KEYCODE_BACK) return false;
                return event.getAction() == KeyEvent.ACTION_UP;
            }
        }
    }
}

/*
 * Stand-in for the Facebook SDK's Messenger message dialog (short name q9.a_2), which is not
 * served here. Nothing is shared: show (f) ends the share cancelled, as the share dialog
 * stand-in (com.facebook.share.widget.ShareDialog) does, on the callback registered with d.
 */
package q9;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.model.ShareContent;

public class a_2 {

    /** The dialog's request code, also handed to the callback manager's static callbacks. */
    public static final int i = 0xface + 4;

    /** Set by the caller before showing; kept only. */
    public boolean f;

    private final int requestCode;
    private Object callback;

    public a_2(Activity activity, int requestCode) {
        this.requestCode = requestCode;
    }

    /** Registers the share callback on the callback manager. */
    public void d(CallbackManager callbackManager, Object callback) {
        this.callback = callback;
    }

    /** Shows the dialog for the content in the given mode: here the share ends cancelled. */
    public void f(ShareContent<?, ?> content, Object mode) {
        if (callback instanceof FacebookCallback) {
            ((FacebookCallback<?>) callback).onCancel();
        }
    }
}

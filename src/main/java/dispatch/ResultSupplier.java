/*
 * Supplies one of three values chosen by index. Index 0 builds a new LoadingDialogFragment, 1
 * gives the widget click action name prefixed with the application's package name, and any other
 * index gives a key made of the user id and the current time.
 */
package dispatch;

import app.api.UserManager;

import com.telrenia.android.localnews.NewsApplication;
import com.telrenia.android.localnews.network.rsp.User;
import com.telrenia.android.localnews.ui.dialog.LoadingDialogFragment;

import kotlin.jvm.functions.Function0;

public final class ResultSupplier implements Function0 {
    public final int index;


    public ResultSupplier(final int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0: {
                return new LoadingDialogFragment();
            }
            case 1: {
                return NewsApplication.Companion.getApplication().getPackageName() + ".WIDGET_CLICK_ACTION";
            }
            default: {
                User user = UserManager.getUser();
                Long valueOf = user != null ? Long.valueOf(user.getId()) : null;
                long currentTimeMillis = System.currentTimeMillis();
                // Example: user id 42 gives "42_" followed by the millis. With no user, the
                // concatenation yields "null_" followed by the millis.
                return valueOf + "_" + currentTimeMillis;
            }
        }
    }

}

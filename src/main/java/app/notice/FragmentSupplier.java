/*
 * Returns a new LoadingDialogFragment on every invoke, whatever the type, so each caller gets its
 * own instance rather than a shared one.
 */
package app.notice;

import com.telrenia.android.localnews.ui.dialog.LoadingDialogFragment;
import com.telrenia.android.localnews.ui.maps.ZalveVanActivity;

import kotlin.jvm.functions.Function0;

public final class FragmentSupplier implements Function0 {

    public final int type;

    public FragmentSupplier(int type) {
        this.type = type;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return new LoadingDialogFragment();
            default:
                int i = ZalveVanActivity.DEFAULT_INDEX;
                return new LoadingDialogFragment();
        }
    }
}

/*
 * Creates a new object on each call, picked by kind. Kind 0 gives a LoadingDialogFragment, and any
 * other value gives an ElectionCartogramAdapter over a new CartogramItems.
 */
package app.dialog;

import com.telrenia.android.localnews.ui.dialog.LoadingDialogFragment;
import com.telrenia.android.localnews.widget.ElectionCartogramView;

import widget.CartogramItems;
import app.localnews.widget.ElectionCartogramAdapter;

import kotlin.jvm.functions.Function0;

public final class LoadingDialogFactory implements Function0 {

    /**
     * Fixed at construction, so one factory always yields the same type.
     */
    public final int kind;

    public LoadingDialogFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0: {
                return new LoadingDialogFragment();
            }
            default: {
                int defaultScale = ElectionCartogramView.DEFAULT_INDEX;
                return new ElectionCartogramAdapter(new CartogramItems());
            }
        }
    }
}

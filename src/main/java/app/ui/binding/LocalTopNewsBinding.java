/*
 * Groups the local top-news block: one large news view and two small news views under a
 * ConstraintLayout root. The constructor only stores the references it is given, and getRoot
 * returns the root layout.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telrenia.android.localnews.widget.ItemLocalTopNewsSmallView;
import com.telrenia.android.localnews.widget.ItemLocalTopNewsViewBig;

public final class LocalTopNewsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ItemLocalTopNewsViewBig bigNewsView;
    @NonNull
    public final ItemLocalTopNewsSmallView firstSmallNewsView;
    @NonNull
    public final ItemLocalTopNewsSmallView secondSmallNewsView;

    /**
     * Both small views share the same type, so their order in the arguments decides which becomes
     * firstSmallNewsView and which becomes secondSmallNewsView.
     */
    public LocalTopNewsBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ItemLocalTopNewsViewBig itemLocalTopNewsViewBig, @NonNull ItemLocalTopNewsSmallView itemLocalTopNewsSmallView, @NonNull ItemLocalTopNewsSmallView itemLocalTopNewsSmallView2) {
        this.rootView = constraintLayout;
        this.bigNewsView = itemLocalTopNewsViewBig;
        this.firstSmallNewsView = itemLocalTopNewsSmallView;
        this.secondSmallNewsView = itemLocalTopNewsSmallView2;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}

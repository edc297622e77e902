/*
 * Holds references to an ad row: a ConstraintLayout root, an ad FrameLayout, top and bottom line
 * views and a VipGuideView, all passed to the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telrenia.android.localnews.widget.VipGuideView;

public final class VipGuideBinding4 implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout adLayout;

    @NonNull
    public final View lineTop;

    @NonNull
    public final View lineBottom;

    @NonNull
    public final VipGuideView vipGuideView;

    /**
     * lineTop and lineBottom are both plain View, so swapping the arguments compiles and exchanges
     * them without error.
     */
    public VipGuideBinding4(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adLayout, @NonNull View lineTop, @NonNull View lineBottom, @NonNull VipGuideView vipGuideView) {
        this.rootView = rootView;
        this.adLayout = adLayout;
        this.lineTop = lineTop;
        this.lineBottom = lineBottom;
        this.vipGuideView = vipGuideView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}

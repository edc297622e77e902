/*
 * Holds a LinearLayout root together with a FrameLayout and a VipGuideView passed to the
 * constructor. It performs no inflation or lookup, so the caller must find all three views in one
 * tree; getRoot returns the LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.telrenia.android.localnews.widget.VipGuideView;

public final class VipGuideBinding3 implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final FrameLayout frame;
    @NonNull
    public final VipGuideView vipGuide;

    public VipGuideBinding3(@NonNull LinearLayout root, @NonNull FrameLayout frame, @NonNull VipGuideView vipGuide) {
        this.root = root;
        this.frame = frame;
        this.vipGuide = vipGuide;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}

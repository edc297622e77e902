/*
 * Groups a LinearLayout root with a FrameLayout and a VipGuideView. The constructor only stores
 * the three references, and no method here inflates or searches the layout, so callers must pass
 * views already found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.telrenia.android.localnews.widget.VipGuideView;

public final class VipGuideBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final VipGuideView vipGuideView;

    public VipGuideBinding(@NonNull LinearLayout root, @NonNull FrameLayout frameLayout,
            @NonNull VipGuideView vipGuideView) {
        this.root = root;
        this.frameLayout = frameLayout;
        this.vipGuideView = vipGuideView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}

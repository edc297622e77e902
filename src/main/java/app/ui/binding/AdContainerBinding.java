/*
 * Gives callers the ad slot layout's three views as final fields, so no repeated lookups are
 * needed; getRoot hands back the ConstraintLayout passed as rootView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telrenia.android.localnews.ui.ad.BannerAdContainer;


public final class AdContainerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final BannerAdContainer adContainer;

    @NonNull
    public final FrameLayout frame;

    /**
     * Stores the views as given, with no lookup or check, so the caller must pass views it has
     * already found in the inflated layout.
     */
    public AdContainerBinding(@NonNull ConstraintLayout rootView,
                              @NonNull BannerAdContainer adContainer,
                              @NonNull FrameLayout frame) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.frame = frame;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}

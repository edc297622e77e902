/*
 * Gives typed access to a CoordinatorLayout screen with an app bar, two image views, a nested
 * MediaHeaderBinding and a ViewPager2 paired with a TabLayout. All views arrive through the
 * constructor, and three getters expose some of them again under other names.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public final class MainTabsBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout root;
    @NonNull
    public final AppCompatImageView backImage;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final AppCompatImageView shareImage;
    @NonNull
    public final MediaHeaderBinding headerBinding;
    @NonNull
    public final ViewPager2 pager;
    @NonNull
    public final TabLayout tabs;

    public MainTabsBinding(@NonNull CoordinatorLayout root,
                           @NonNull AppCompatImageView backImage,
                           @NonNull AppBarLayout appBar,
                           @NonNull AppCompatImageView shareImage,
                           @NonNull MediaHeaderBinding headerBinding,
                           @NonNull ViewPager2 pager,
                           @NonNull TabLayout tabs) {
        this.root = root;
        this.backImage = backImage;
        this.appBar = appBar;
        this.shareImage = shareImage;
        this.headerBinding = headerBinding;
        this.pager = pager;
        this.tabs = tabs;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    /** The views under the names MediaHomeActivity, their one builder, reads. */
    @androidx.annotation.NonNull
    public AppCompatImageView getActionRightMainMenu() {
        // The getters are plain reads of existing fields: this one hands out backImage and
        // getIvBack hands out shareImage, so editing either return changes which image view a
        // caller wires up.
        return backImage;
    }

    @androidx.annotation.NonNull
    public AppCompatImageView getIvBack() {
        return shareImage;
    }

    @androidx.annotation.NonNull
    public TabLayout getTabLayout() {
        // Same object as the tabs field, so listeners set through either name act on one
        // TabLayout.
        return tabs;
    }
}

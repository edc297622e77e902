/*
 * Holds a HorizontalView root together with a ViewPager2 and a TabLayout. The constructor stores
 * all three once, and the fields never change.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.telrenia.android.localnews.widget.HorizontalView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding class whose root is a {@link HorizontalView}.
 */
public final class TabPagerBinding6 implements ViewBinding {

    @NonNull
    public final HorizontalView root;

    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final TabLayout tabLayout;

    /**
     * Parameter order is root, pager, tabs; nothing is looked up or checked.
     */
    public TabPagerBinding6(@NonNull HorizontalView root, @NonNull ViewPager2 viewPager, @NonNull TabLayout tabLayout) {
        this.root = root;
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns the HorizontalView, so that is the view attached to any parent.
        return root;
    }

}

/*
 * Holds a HorizontalView root, a ViewPager2 and a TabLayout, with the pager reachable under two
 * field names. Callers construct it from views they have found themselves.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.telrenia.android.localnews.widget.HorizontalView;

public final class HorizontalTabsBinding implements ViewBinding {
    @NonNull
    public final HorizontalView root;
    @NonNull
    public final ViewPager2 viewPager;

    /** The same pager under its layout id's name (pager), which LotteryFragment reads. */
    @NonNull
    public final ViewPager2 pager;
    @NonNull
    public final TabLayout tabLayout;

    public HorizontalTabsBinding(@NonNull HorizontalView root, @NonNull ViewPager2 viewPager, @NonNull TabLayout tabLayout) {
        this.root = root;
        this.viewPager = viewPager;
        // Set from the same argument as viewPager, so both fields always hold one object and
        // either name reaches the same pager.
        this.pager = viewPager;
        this.tabLayout = tabLayout;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}

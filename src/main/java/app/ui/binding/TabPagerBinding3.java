package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * Tab screen binding with two icons, a title, and a pager with tabs. It also holds a nested
 * SearchHeaderBinding, whose views are reached through headerBinding rather than directly here.
 */
public final class TabPagerBinding3 implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final AppCompatImageView iconLeft;
    @NonNull
    public final AppCompatImageView iconRight;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final ViewPager2 pager;
    @NonNull
    public final TabLayout tabs;
    @NonNull
    public final SearchHeaderBinding headerBinding;
    @NonNull
    public final AppCompatTextView titleText;

    /**
     * iconLeft and iconRight share a type, so swapping them at the call site compiles and wires
     * each field to the other view.
     */
    public TabPagerBinding3(@NonNull ConstraintLayout root, @NonNull AppCompatImageView iconLeft,
                            @NonNull AppCompatImageView iconRight, @NonNull LinearLayout contentLayout,
                            @NonNull ViewPager2 pager, @NonNull TabLayout tabs,
                            @NonNull SearchHeaderBinding headerBinding, @NonNull AppCompatTextView titleText) {
        this.root = root;
        this.iconLeft = iconLeft;
        this.iconRight = iconRight;
        this.contentLayout = contentLayout;
        this.pager = pager;
        this.tabs = tabs;
        this.headerBinding = headerBinding;
        this.titleText = titleText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}

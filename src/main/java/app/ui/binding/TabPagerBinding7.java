/*
 * Holds final references to a LinearLayout root and its FrameLayout, AvatarView, header
 * LinearLayout, ViewPager2, TabLayout and three text views. The binding does not connect the
 * TabLayout to the ViewPager2 or fill any view; it only stores them, and getRoot returns the outer
 * LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.telrenia.android.localnews.widget.AvatarView;


public final class TabPagerBinding7 implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final FrameLayout frame;

    @NonNull
    public final AvatarView avatar;

    @NonNull
    public final LinearLayout header;

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final TabLayout tabs;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final AppCompatTextView countText;

    /**
     * Nine views are stored by position with no run-time check; the three AppCompatTextViews share
     * a type, so a wrong order would swap titleText, subtitleText and countText without any error.
     */
    public TabPagerBinding7(@NonNull LinearLayout rootView, @NonNull FrameLayout frameView, @NonNull AvatarView avatarView,
                             @NonNull LinearLayout headerRoot, @NonNull ViewPager2 pagerView, @NonNull TabLayout tabsView,
                             @NonNull AppCompatTextView titleView, @NonNull AppCompatTextView subtitleView, @NonNull AppCompatTextView countView) {
        this.root = rootView;
        this.frame = frameView;
        this.avatar = avatarView;
        this.header = headerRoot;
        this.pager = pagerView;
        this.tabs = tabsView;
        this.titleText = titleView;
        this.subtitleText = subtitleView;
        this.countText = countView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

}

/*
 * Holds a bottom-bar screen's views: two labels, a bottom app bar, a container with a button, a
 * view pager and tabs, under a linear-layout root, all supplied to the constructor. Several
 * getters return some of these views under other names. Each getter returns the stored field
 * itself, so both names refer to one object. bottomBar and pager have no second name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;


public final class MainBottomBarBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView homeLabel;

    @NonNull
    public final TextView discoverLabel;

    @NonNull
    public final BottomAppBar bottomBar;

    @NonNull
    public final LinearLayout fabContainer;

    @NonNull
    public final MaterialButton fab;

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final TabLayout tabs;

    public MainBottomBarBinding(@NonNull LinearLayout root, @NonNull TextView homeLabel,
                                   @NonNull TextView discoverLabel, @NonNull BottomAppBar bottomBar,
                                   @NonNull LinearLayout fabContainer, @NonNull MaterialButton fab,
                                   @NonNull ViewPager2 pager, @NonNull TabLayout tabs) {
        this.root = root;
        this.homeLabel = homeLabel;
        this.discoverLabel = discoverLabel;
        this.bottomBar = bottomBar;
        this.fabContainer = fabContainer;
        this.fab = fab;
        this.pager = pager;
        this.tabs = tabs;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.root;
    }

    /** The views under the names ReadNewsActivity, their one builder, reads. */
    @androidx.annotation.NonNull
    public TextView getActionCancel() {
        // getActionCancel returns homeLabel and getActionSelect returns discoverLabel. Text
        // changed through one name shows through the other.
        return homeLabel;
    }

    @androidx.annotation.NonNull
    public TextView getActionSelect() {
        return discoverLabel;
    }

    @androidx.annotation.NonNull
    public LinearLayout getLlAction() {
        // The container and button reached through getLlAction and getMbDel are the fabContainer
        // and fab fields.
        return fabContainer;
    }

    @androidx.annotation.NonNull
    public MaterialButton getMbDel() {
        return fab;
    }

    @androidx.annotation.NonNull
    public TabLayout getTabLayout() {
        return tabs;
    }
}

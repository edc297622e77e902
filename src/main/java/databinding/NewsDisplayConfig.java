/*
 * Wraps a toolbar tree that is already built: the caller passes in the root column, back and menu
 * icons, text menu, titles and toolbar row. Only the two vice menu icons are found by the
 * constructor itself. Fields are final and set once, so a binding always describes the tree it was
 * built from.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.telrenia.android.localnews.R;

/**
 * Binding of layout layout_base_toolbar, the toolbar of every page that has one
 * (BaseBindingActivity looks its views up and adds the page's layout to the root).
 */
public final class NewsDisplayConfig implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final AppCompatImageView actionBack;

    @NonNull
    public final AppCompatImageView actionLeftMainMenu;

    @NonNull
    public final AppCompatImageView actionRightMainMenu;

    @NonNull
    public final TextView actionRightTextMenu;

    @NonNull
    public final AppCompatImageView actionRightViceMenu;

    // GUESS: a second vice menu icon beside action_right_vice_menu (NewsDetailActivity sets its icon and tap).
    @NonNull
    public final AppCompatImageView actionRightViceMenu2;

    @NonNull
    public final TextView bgTitle;

    @NonNull
    public final TextView title;

    @NonNull
    public final LinearLayout toolbar;

    public NewsDisplayConfig(@NonNull LinearLayout root, @NonNull AppCompatImageView actionBack,
                             @NonNull AppCompatImageView actionLeftMainMenu,
                             @NonNull AppCompatImageView actionRightMainMenu,
                             @NonNull TextView actionRightTextMenu, @NonNull TextView bgTitle,
                             @NonNull TextView title, @NonNull LinearLayout toolbar) {
        this.root = root;
        this.actionBack = actionBack;
        this.actionLeftMainMenu = actionLeftMainMenu;
        this.actionRightMainMenu = actionRightMainMenu;
        this.actionRightTextMenu = actionRightTextMenu;
        // These two icons are not parameters: they are found by id anywhere under root when the
        // binding is built, so the constructor must receive the complete toolbar tree.
        this.actionRightViceMenu = root.findViewById(R.id.action_right_vice_menu);
        this.actionRightViceMenu2 = root.findViewById(R.id.action_right_vice_menu2);
        this.bgTitle = bgTitle;
        this.title = title;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the outer column rather than the toolbar row, so content added to the root sits
        // in the same column as the toolbar.
        return root;
    }
}

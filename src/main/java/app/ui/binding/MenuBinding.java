/*
 * Keeps a ConstraintLayout root and five MenuItemView children in fixed slots named one through
 * five. The constructor stores them once, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telrenia.android.localnews.widget.MenuItemView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding class whose root is a ConstraintLayout.
 */
public final class MenuBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MenuItemView itemOne;

    @NonNull
    public final MenuItemView itemTwo;

    @NonNull
    public final MenuItemView itemThree;

    @NonNull
    public final MenuItemView itemFour;

    @NonNull
    public final MenuItemView itemFive;

    /**
     * Argument order matches the slot names. Because all five share a type, passing them in
     * another order still compiles but binds the wrong items.
     */
    public MenuBinding(@NonNull ConstraintLayout rootView, @NonNull MenuItemView itemOne, @NonNull MenuItemView itemTwo, @NonNull MenuItemView itemThree, @NonNull MenuItemView itemFour, @NonNull MenuItemView itemFive) {
        this.rootView = rootView;
        this.itemOne = itemOne;
        this.itemTwo = itemTwo;
        this.itemThree = itemThree;
        this.itemFour = itemFour;
        this.itemFive = itemFive;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}

package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.telrenia.android.localnews.R;


/**
 * MainActivity's screen (activity_main): the tab fragments' container and the bottom tabs. The
 * bottom tabs go by three names in the callers (bottomBar, bottomNavigation, bottomNav), the
 * container by two (navHostContainer, fragmentContainer), the action menu by two (mainMenu, content).
 */
public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final BottomNavigationView bottomBar;

    @NonNull
    public final BottomNavigationView bottomNavigation;

    @NonNull
    public final BottomNavigationView bottomNav;

    @NonNull
    public final FrameLayout navHostContainer;

    @NonNull
    public final FrameLayout fragmentContainer;
    @NonNull
    public final MainActionMenuBinding mainMenu;

    /** The floating action menu under the name the list scroll listeners read (slid aside while a list scrolls). */
    @NonNull
    public final MainActionMenuBinding content;

    public ActivityMainBinding(@NonNull ConstraintLayout root, @NonNull BottomNavigationView bottomBar,
            @NonNull FrameLayout navHostContainer, @NonNull MainActionMenuBinding mainMenu) {
        this.root = root;
        this.bottomBar = bottomBar;
        this.bottomNavigation = bottomBar;
        this.bottomNav = bottomBar;
        this.navHostContainer = navHostContainer;
        this.fragmentContainer = navHostContainer;
        this.mainMenu = mainMenu;
        this.content = mainMenu;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws naming the first view the layout lacks. */
    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        int id = R.id.bottom_bar;
        BottomNavigationView bottomBar = ViewBindings.findChildViewById(rootView, id);
        if (bottomBar != null) {
            id = R.id.nav_host_container;
            FrameLayout navHostContainer = ViewBindings.findChildViewById(rootView, id);
            if (navHostContainer != null) {
                id = R.id.main_menu;
                View mainMenu = ViewBindings.findChildViewById(rootView, id);
                if (mainMenu != null) {
                    return new ActivityMainBinding((ConstraintLayout) rootView, bottomBar, navHostContainer,
                            MainActionMenuBinding.bind(mainMenu));
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

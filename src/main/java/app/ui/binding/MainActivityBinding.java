/*
 * Holds a ConstraintLayout root with a bottom navigation bar, a FrameLayout container and a nested
 * binding object. Because content is itself a NoticePermissionBinding rather than a view, its
 * views are reached through that object, and getRoot returns only the outer root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;


public final class MainActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final BottomNavigationView bottomNav;

  @NonNull
  public final NoticePermissionBinding content;

  @NonNull
  public final FrameLayout fragmentContainer;

  public MainActivityBinding(@NonNull ConstraintLayout root,
      @NonNull BottomNavigationView bottomNav, @NonNull NoticePermissionBinding content,
      @NonNull FrameLayout fragmentContainer) {
    this.root = root;
    this.bottomNav = bottomNav;
    this.content = content;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}

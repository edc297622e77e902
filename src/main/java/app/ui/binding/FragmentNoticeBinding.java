/*
 * Binds layout fragment_notice into one object with typed fields for a back icon, header, menu
 * icon, pager, tab layout and title. inflate builds the tree and passes it to bind, which looks
 * each view up in a fixed order. bind throws a NullPointerException naming the first id it cannot
 * find, so a binding returned by bind has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telrenia.android.localnews.R;

/** Binding of layout fragment_notice: one field per view with an id. */
public final class FragmentNoticeBinding implements ViewBinding {
  /**
   * Returned by getRoot. It comes from casting the tree's root, so the layout root has to be a
   * ConstraintLayout.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView actionBack;

  /**
   * A nested ConstraintLayout found by the id header, separate from rootView even though both
   * share the type.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout header;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView menu;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 pager;

  @NonNull
  public final com.google.android.material.tabs.TabLayout tabLayout;

  @NonNull
  public final android.widget.TextView title;

  /**
   * Stores the views as given without checking them; bind is the path that ensures they are
   * non-null and come from one tree.
   */
  public FragmentNoticeBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull androidx.appcompat.widget.AppCompatImageView actionBack, @NonNull androidx.constraintlayout.widget.ConstraintLayout header, @NonNull androidx.appcompat.widget.AppCompatImageView menu, @NonNull androidx.viewpager2.widget.ViewPager2 pager, @NonNull com.google.android.material.tabs.TabLayout tabLayout, @NonNull android.widget.TextView title) {
    this.rootView = rootView;
    this.actionBack = actionBack;
    this.header = header;
    this.menu = menu;
    this.pager = pager;
    this.tabLayout = tabLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching returns the layout root, still given parent's
    // layout params. Attaching afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoticeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_back;
      // Assigning the lookup to a typed local checks the view's class. A view with this id but
      // another type throws ClassCastException instead of reaching break.
      androidx.appcompat.widget.AppCompatImageView actionBack = ViewBindings.findChildViewById(rootView, id);
      if (actionBack == null) {
        break missingId;
      }
      id = R.id.header;
      androidx.constraintlayout.widget.ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      id = R.id.menu;
      androidx.appcompat.widget.AppCompatImageView menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }
      id = R.id.pager;
      androidx.viewpager2.widget.ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }
      id = R.id.tab_layout;
      com.google.android.material.tabs.TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }
      id = R.id.title;
      android.widget.TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      return new FragmentNoticeBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, actionBack, header, menu, pager, tabLayout, title);
    }
    // getResourceName turns the stored int id into its resource name, so the message shows a
    // readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Collects typed references to five id-bearing views of the fragment_consume layout under its
 * ConstraintLayout root, among them a TabLayout and a ViewPager2. inflate builds the view tree and
 * forwards the root to bind, and bind alone resolves the ids and calls the constructor. A binding
 * exists only when every id was found, so each public field is non-null.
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

/** Binding of layout fragment_consume: one field per view with an id. */
public final class FragmentConsumeBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.LinearLayoutCompat appBarLayout;

  @NonNull
  public final android.widget.FrameLayout emptyContaint;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 pager;

  @NonNull
  public final com.google.android.material.tabs.TabLayout tabLayout;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView tvBack;

  public FragmentConsumeBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull androidx.appcompat.widget.LinearLayoutCompat appBarLayout, @NonNull android.widget.FrameLayout emptyContaint, @NonNull androidx.viewpager2.widget.ViewPager2 pager, @NonNull com.google.android.material.tabs.TabLayout tabLayout, @NonNull androidx.appcompat.widget.AppCompatImageView tvBack) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.emptyContaint = emptyContaint;
    this.pager = pager;
    this.tabLayout = tabLayout;
    this.tvBack = tvBack;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConsumeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConsumeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is fixed here; the parent, when given, only shapes the root's layout
    // params until it is added below.
    View root = inflater.inflate(R.layout.fragment_consume, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConsumeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run app_bar_layout, empty_containt, pager, tab_layout, tv_back; if both pager and
      // tv_back are absent, the exception names pager because it is checked first.
      id = R.id.app_bar_layout;
      androidx.appcompat.widget.LinearLayoutCompat appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }
      id = R.id.empty_containt;
      android.widget.FrameLayout emptyContaint = ViewBindings.findChildViewById(rootView, id);
      if (emptyContaint == null) {
        break missingId;
      }
      id = R.id.pager;
      // The generic lookup casts to the local's type, so a view with this id that is not a
      // ViewPager2 fails with ClassCastException rather than the missing-view error.
      androidx.viewpager2.widget.ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }
      id = R.id.tab_layout;
      com.google.android.material.tabs.TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }
      id = R.id.tv_back;
      androidx.appcompat.widget.AppCompatImageView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }
      // The root cast needs the layout's top element to be a ConstraintLayout; any other root type
      // throws ClassCastException here, after all lookups passed.
      return new FragmentConsumeBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, appBarLayout, emptyContaint, pager, tabLayout, tvBack);
    }
    // Reached only through a break; turns the numeric id into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the fragment_news view tree in typed fields, so code can reach its views without repeated
 * id lookups. inflate builds the tree and passes it to bind. bind looks up each required view in a
 * fixed order, wraps the header in its own SearchHeaderBinding, and throws on the first id it
 * cannot find. The alias fields are filled from the same constructor arguments as their base
 * fields, so each alias and its base field refer to one object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.telrenia.android.localnews.R;

/**
 * Binding of layout fragment_news, the news tabs screen: the search header on top (layoutTop,
 * also reached as header, searchHeader and searchBar), the tabs and their pager (viewPager, also
 * pager), the add action beside the tabs (actionAdd) and its red dot (ivRedDot). container is
 * the root.
 */
public final class NewsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final SearchHeaderBinding layoutTop;

  @NonNull
  public final SearchHeaderBinding header;

  @NonNull
  public final SearchHeaderBinding searchHeader;

  @NonNull
  public final SearchHeaderBinding searchBar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final ImageView actionAdd;

  @NonNull
  public final View ivRedDot;

  public NewsFragmentBinding(@NonNull LinearLayout rootView, @NonNull SearchHeaderBinding layoutTop,
      @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager, @NonNull ImageView actionAdd,
      @NonNull View ivRedDot) {
    this.rootView = rootView;
    // container takes the root itself, so it is the same LinearLayout that getRoot returns.
    this.container = rootView;
    this.layoutTop = layoutTop;
    this.header = layoutTop;
    this.searchHeader = layoutTop;
    this.searchBar = layoutTop;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.pager = viewPager;
    this.actionAdd = actionAdd;
    this.ivRedDot = ivRedDot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false on purpose: the parent only gives the root its layout params. Adding
    // the root is left to the check below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id is stored before its lookup, so a break leaves id naming the first missing view,
      // and later views are not looked up at all.
      id = R.id.layout_top;
      View layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }
      // The header is bound as soon as it is found, before the tab lookup, so its binding is built
      // even when a later view turns out to be missing.
      SearchHeaderBinding layoutTopBinding = SearchHeaderBinding.bind(layoutTop);
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }
      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }
      id = R.id.action_add;
      ImageView actionAdd = ViewBindings.findChildViewById(rootView, id);
      if (actionAdd == null) {
        break missingId;
      }
      id = R.id.iv_red_dot;
      View ivRedDot = ViewBindings.findChildViewById(rootView, id);
      if (ivRedDot == null) {
        break missingId;
      }
      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new NewsFragmentBinding((LinearLayout) rootView, layoutTopBinding, tabLayout, viewPager,
          actionAdd, ivRedDot);
    }
    // Turns the numeric id into its resource name, in package:id/name form, for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

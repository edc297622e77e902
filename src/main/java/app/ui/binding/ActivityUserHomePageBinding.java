/*
 * Wraps an inflated activity_user_home_page view tree, keeping the ConstraintLayout root and eight
 * child views as public final fields: a top row, the avatar, three TextViews, a frame, tabs and a
 * pager. inflate creates the tree and passes it to bind, which resolves each child by id in
 * declaration order. The binding is built only when all eight are found; otherwise bind throws a
 * NullPointerException naming the first absent id.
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

/** Binding of layout activity_user_home_page: one field per view with an id. */
public final class ActivityUserHomePageBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.widget.LinearLayout llTop;

  @NonNull
  public final com.telrenia.android.localnews.widget.AvatarView ivHeader;

  @NonNull
  public final android.widget.TextView tvName;

  @NonNull
  public final android.widget.TextView tvLocation;

  @NonNull
  public final android.widget.TextView tvJoinTime;

  @NonNull
  public final android.widget.FrameLayout fly;

  @NonNull
  public final com.google.android.material.tabs.TabLayout tabLayout;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 pager;

  /**
   * Assigns each argument to its field with no checks; bind is the path that rejects null views
   * before calling this.
   */
  public ActivityUserHomePageBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.LinearLayout llTop, @NonNull com.telrenia.android.localnews.widget.AvatarView ivHeader, @NonNull android.widget.TextView tvName, @NonNull android.widget.TextView tvLocation, @NonNull android.widget.TextView tvJoinTime, @NonNull android.widget.FrameLayout fly, @NonNull com.google.android.material.tabs.TabLayout tabLayout, @NonNull androidx.viewpager2.widget.ViewPager2 pager) {
    this.rootView = rootView;
    this.llTop = llTop;
    this.ivHeader = ivHeader;
    this.tvName = tvName;
    this.tvLocation = tvLocation;
    this.tvJoinTime = tvJoinTime;
    this.fly = fly;
    this.tabLayout = tabLayout;
    this.pager = pager;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserHomePageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root gets no layout parameters from a parent and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserHomePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is fixed to false so inflate returns the layout's own root rather than
    // the parent, which bind needs. Attaching is done separately in the next step, so
    // attachToParent true with a null parent fails with a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_user_home_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserHomePageBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, and break leaves the labeled block with that id still set.
    // For example, if ll_top through tv_location are found but tv_join_time is not, id equals
    // R.id.tv_join_time when the error is built. When all eight are found, the return inside the
    // block runs and the code after it is not reached.
    int id;
    missingId: {
      id = R.id.ll_top;
      android.widget.LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }
      id = R.id.iv_header;
      com.telrenia.android.localnews.widget.AvatarView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }
      id = R.id.tv_name;
      android.widget.TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }
      id = R.id.tv_location;
      android.widget.TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }
      id = R.id.tv_join_time;
      android.widget.TextView tvJoinTime = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinTime == null) {
        break missingId;
      }
      id = R.id.fly;
      android.widget.FrameLayout fly = ViewBindings.findChildViewById(rootView, id);
      if (fly == null) {
        break missingId;
      }
      id = R.id.tab_layout;
      com.google.android.material.tabs.TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }
      id = R.id.pager;
      androidx.viewpager2.widget.ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }
      // Casting the root to ConstraintLayout throws ClassCastException if the inflated layout's
      // root is of another type.
      return new ActivityUserHomePageBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, llTop, ivHeader, tvName, tvLocation, tvJoinTime, fly, tabLayout, pager);
    }
    // getResourceName turns the numeric id into its resource name for the message, and throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

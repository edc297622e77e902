/*
 * Binds the activity_no_ad_count_down layout, whose root is a NestedScrollView, to eleven views
 * looked up by id. Every field is typed as plain View, so callers must cast before using text or
 * layout features, and a wrong cast surfaces only where they use it, not in bind. bind checks the
 * ids in a fixed order and throws at the first missing one; the inflate overloads create the tree
 * and delegate to it.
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

/** Binding of layout activity_no_ad_count_down: one field per view with an id. */
public final class ActivityNoAdCountDownBinding implements ViewBinding {
  /**
   * Returned by getRoot with its NestedScrollView type; bind's cast throws ClassCastException if
   * the layout root is anything else.
   */
  @NonNull
  private final androidx.core.widget.NestedScrollView rootView;

  /**
   * Held as View whatever its widget class in the layout, so the lookup itself never fails on
   * type.
   */
  @NonNull
  public final android.view.View actionBack;

  @NonNull
  public final android.view.View fragmentContent;

  @NonNull
  public final android.view.View guideline;

  @NonNull
  public final android.view.View tvMonthCountMin;

  @NonNull
  public final android.view.View tvShowAd;

  @NonNull
  public final android.view.View tvTimeMinOnes;

  @NonNull
  public final android.view.View tvTimeMinTens;

  @NonNull
  public final android.view.View tvTimeSecondOnes;

  @NonNull
  public final android.view.View tvTimeSecondTens;

  @NonNull
  public final android.view.View tvTimeUnit;

  @NonNull
  public final android.view.View tvTopTip;

  public ActivityNoAdCountDownBinding(@NonNull androidx.core.widget.NestedScrollView rootView, @NonNull android.view.View actionBack, @NonNull android.view.View fragmentContent, @NonNull android.view.View guideline, @NonNull android.view.View tvMonthCountMin, @NonNull android.view.View tvShowAd, @NonNull android.view.View tvTimeMinOnes, @NonNull android.view.View tvTimeMinTens, @NonNull android.view.View tvTimeSecondOnes, @NonNull android.view.View tvTimeSecondTens, @NonNull android.view.View tvTimeUnit, @NonNull android.view.View tvTopTip) {
    this.rootView = rootView;
    this.actionBack = actionBack;
    this.fragmentContent = fragmentContent;
    this.guideline = guideline;
    this.tvMonthCountMin = tvMonthCountMin;
    this.tvShowAd = tvShowAd;
    this.tvTimeMinOnes = tvTimeMinOnes;
    this.tvTimeMinTens = tvTimeMinTens;
    this.tvTimeSecondOnes = tvTimeSecondOnes;
    this.tvTimeSecondTens = tvTimeSecondTens;
    this.tvTimeUnit = tvTimeUnit;
    this.tvTopTip = tvTopTip;
  }

  @Override
  @NonNull
  public androidx.core.widget.NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoAdCountDownBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent no container layout params are generated and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoAdCountDownBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only yields layout params; the addView that follows attaches
    // the root and throws NullPointerException if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.activity_no_ad_count_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoAdCountDownBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.action_back;
      android.view.View actionBack = ViewBindings.findChildViewById(rootView, id);
      if (actionBack == null) {
        break missingId;
      }
      id = R.id.fragment_content;
      android.view.View fragmentContent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContent == null) {
        break missingId;
      }
      id = R.id.guideline;
      android.view.View guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }
      id = R.id.tv_month_count_min;
      android.view.View tvMonthCountMin = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthCountMin == null) {
        break missingId;
      }
      id = R.id.tv_show_ad;
      android.view.View tvShowAd = ViewBindings.findChildViewById(rootView, id);
      if (tvShowAd == null) {
        break missingId;
      }
      // The tv_time_* ids are checked ones before tens: with tv_time_min_tens and
      // tv_time_second_ones both missing, tv_time_min_tens is reported since it comes earlier.
      id = R.id.tv_time_min_ones;
      android.view.View tvTimeMinOnes = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeMinOnes == null) {
        break missingId;
      }
      id = R.id.tv_time_min_tens;
      android.view.View tvTimeMinTens = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeMinTens == null) {
        break missingId;
      }
      id = R.id.tv_time_second_ones;
      android.view.View tvTimeSecondOnes = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeSecondOnes == null) {
        break missingId;
      }
      id = R.id.tv_time_second_tens;
      android.view.View tvTimeSecondTens = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeSecondTens == null) {
        break missingId;
      }
      id = R.id.tv_time_unit;
      android.view.View tvTimeUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeUnit == null) {
        break missingId;
      }
      id = R.id.tv_top_tip;
      android.view.View tvTopTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTopTip == null) {
        break missingId;
      }
      // Reached only when all eleven lookups succeed, so no field of a binding built by bind is
      // null.
      return new ActivityNoAdCountDownBinding((androidx.core.widget.NestedScrollView) rootView, actionBack, fragmentContent, guideline, tvMonthCountMin, tvShowAd, tvTimeMinOnes, tvTimeMinTens, tvTimeSecondOnes, tvTimeSecondTens, tvTimeUnit, tvTopTip);
    }
    // Resolves the failed id to its full resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

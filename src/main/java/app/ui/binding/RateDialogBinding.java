/*
 * Inflates layout layout_rate, or wraps a copy that already exists, and keeps typed references to
 * its views so callers need no repeated lookups. Both inflate overloads end in bind. bind checks
 * sixteen child ids in a fixed order and throws on the first one that is absent, so an instance
 * built through bind has every view. The root FrameLayout fills three fields from one object:
 * rootView, container and containerView. The fields are final, so a binding stays tied to the one
 * view tree it was made from.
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

/** Binding of layout layout_rate: one field per view with an id. */
public final class RateDialogBinding implements ViewBinding {
  /**
   * getRoot returns this field. It is the view handed to bind, cast to FrameLayout, so the
   * layout's root must be a FrameLayout.
   */
  @NonNull
  private final android.widget.FrameLayout rootView;

  /**
   * This view is not found by id. bind passes the root view here, so container and rootView are
   * the same object.
   */
  @NonNull
  public final android.widget.FrameLayout container;

  /** The same view as container, under the name some callers use. */
  @NonNull
  public final android.widget.FrameLayout containerView;

  @NonNull
  public final androidx.core.widget.NestedScrollView scrollView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView actionClose;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivIcon;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView title;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView desc;

  /**
   * star1 through star5 come from ids iv_star_1 through iv_star_5 in matching order. For example,
   * star3 holds the view found under iv_star_3.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView star1;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView star2;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView star3;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView star4;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView star5;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tip;

  @NonNull
  public final android.widget.LinearLayout rateContent;

  /**
   * Filled from id et_content, which differs from the field's own name.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatEditText editContent;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView actionSubmit;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView actionRateGp;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvActionTip;

  /**
   * Each argument is stored as given, with no checks. The one container argument fills both
   * container and containerView, so the two can never point to different views. Only bind
   * guarantees that every argument was actually found.
   */
  public RateDialogBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.FrameLayout container, @NonNull androidx.core.widget.NestedScrollView scrollView, @NonNull androidx.appcompat.widget.AppCompatImageView actionClose, @NonNull androidx.appcompat.widget.AppCompatImageView ivIcon, @NonNull androidx.appcompat.widget.AppCompatTextView title, @NonNull androidx.appcompat.widget.AppCompatTextView desc, @NonNull androidx.appcompat.widget.AppCompatImageView star1, @NonNull androidx.appcompat.widget.AppCompatImageView star2, @NonNull androidx.appcompat.widget.AppCompatImageView star3, @NonNull androidx.appcompat.widget.AppCompatImageView star4, @NonNull androidx.appcompat.widget.AppCompatImageView star5, @NonNull androidx.appcompat.widget.AppCompatTextView tip, @NonNull android.widget.LinearLayout rateContent, @NonNull androidx.appcompat.widget.AppCompatEditText editContent, @NonNull androidx.appcompat.widget.AppCompatTextView actionSubmit, @NonNull androidx.appcompat.widget.AppCompatTextView actionRateGp, @NonNull androidx.appcompat.widget.AppCompatTextView tvActionTip) {
    this.rootView = rootView;
    this.container = container;
    this.containerView = container;
    this.scrollView = scrollView;
    this.actionClose = actionClose;
    this.ivIcon = ivIcon;
    this.title = title;
    this.desc = desc;
    this.star1 = star1;
    this.star2 = star2;
    this.star3 = star3;
    this.star4 = star4;
    this.star5 = star5;
    this.tip = tip;
    this.rateContent = rateContent;
    this.editContent = editContent;
    this.actionSubmit = actionSubmit;
    this.actionRateGp = actionRateGp;
    this.tvActionTip = tvActionTip;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. The root therefore gets no layout params from a
   * parent, and the caller must add getRoot to a view tree itself.
   */
  @NonNull
  public static RateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes attachToRoot false and then calls addView itself when asked, so the
   * binding is rooted at the inflated view rather than at parent. When attachToParent is true,
   * parent must be non-null because addView is called on it. When attachToParent is false, parent
   * only supplies layout params during inflation.
   */
  @NonNull
  public static RateDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RateDialogBinding bind(@NonNull View rootView) {
    // id holds the id being looked up. When a lookup fails, the break leaves id at that value, so
    // the error names the first missing view in lookup order. For example, if both iv_star_2 and
    // tip are missing, only iv_star_2 is reported.
    int id;
    // Every null result breaks out of this labelled block. Only reaching its end builds the
    // binding, so the constructor never receives a null view from here.
    missingId: {
      id = R.id.scroll_view;
      androidx.core.widget.NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }
      id = R.id.action_close;
      androidx.appcompat.widget.AppCompatImageView actionClose = ViewBindings.findChildViewById(rootView, id);
      if (actionClose == null) {
        break missingId;
      }
      id = R.id.iv_icon;
      androidx.appcompat.widget.AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }
      id = R.id.title;
      androidx.appcompat.widget.AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.desc;
      androidx.appcompat.widget.AppCompatTextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }
      id = R.id.iv_star_1;
      androidx.appcompat.widget.AppCompatImageView star1 = ViewBindings.findChildViewById(rootView, id);
      if (star1 == null) {
        break missingId;
      }
      id = R.id.iv_star_2;
      androidx.appcompat.widget.AppCompatImageView star2 = ViewBindings.findChildViewById(rootView, id);
      if (star2 == null) {
        break missingId;
      }
      id = R.id.iv_star_3;
      androidx.appcompat.widget.AppCompatImageView star3 = ViewBindings.findChildViewById(rootView, id);
      if (star3 == null) {
        break missingId;
      }
      id = R.id.iv_star_4;
      androidx.appcompat.widget.AppCompatImageView star4 = ViewBindings.findChildViewById(rootView, id);
      if (star4 == null) {
        break missingId;
      }
      id = R.id.iv_star_5;
      androidx.appcompat.widget.AppCompatImageView star5 = ViewBindings.findChildViewById(rootView, id);
      if (star5 == null) {
        break missingId;
      }
      id = R.id.tip;
      androidx.appcompat.widget.AppCompatTextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }
      id = R.id.rate_content;
      android.widget.LinearLayout rateContent = ViewBindings.findChildViewById(rootView, id);
      if (rateContent == null) {
        break missingId;
      }
      id = R.id.et_content;
      androidx.appcompat.widget.AppCompatEditText editContent = ViewBindings.findChildViewById(rootView, id);
      if (editContent == null) {
        break missingId;
      }
      id = R.id.action_submit;
      androidx.appcompat.widget.AppCompatTextView actionSubmit = ViewBindings.findChildViewById(rootView, id);
      if (actionSubmit == null) {
        break missingId;
      }
      id = R.id.action_rate_gp;
      androidx.appcompat.widget.AppCompatTextView actionRateGp = ViewBindings.findChildViewById(rootView, id);
      if (actionRateGp == null) {
        break missingId;
      }
      id = R.id.tv_action_tip;
      androidx.appcompat.widget.AppCompatTextView tvActionTip = ViewBindings.findChildViewById(rootView, id);
      if (tvActionTip == null) {
        break missingId;
      }
      // rootView is passed twice, once as root and once as container. The cast throws
      // ClassCastException if the layout's root is not a FrameLayout.
      return new RateDialogBinding((android.widget.FrameLayout) rootView, (android.widget.FrameLayout) rootView, scrollView, actionClose, ivIcon, title, desc, star1, star2, star3, star4, star5, tip, rateContent, editContent, actionSubmit, actionRateGp, tvActionTip);
    }
    // getResourceName turns the numeric id into its full resource name for the message. The
    // exception is a NullPointerException even though the cause is a missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

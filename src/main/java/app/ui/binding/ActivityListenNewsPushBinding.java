/*
 * Binds activity_listen_news_push, whose LinearLayout root holds seven directly found views and
 * three included item layouts. bind looks them up in field order, and each include root is passed
 * straight to ItemListenNewsBinding.bind, so layoutNews0 to layoutNews2 expose nested bindings
 * rather than raw views. llRoot is not looked up at all; it is the root itself. The first id that
 * cannot be found ends bind with a NullPointerException naming it.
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

/** Binding of layout activity_listen_news_push: one field per view with an id; llRoot is the root. */
public final class ActivityListenNewsPushBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * btnClose and btnRead are LinearLayouts, not Button widgets, so any click handling is attached
   * to the layout.
   */
  @NonNull
  public final android.widget.LinearLayout btnClose;

  @NonNull
  public final android.widget.LinearLayout btnRead;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivListenTitle;

  /**
   * A nested binding over the view found by id layout_news_0; its own fields reach the views
   * inside that included layout.
   */
  @NonNull
  public final ItemListenNewsBinding layoutNews0;

  @NonNull
  public final ItemListenNewsBinding layoutNews1;

  @NonNull
  public final ItemListenNewsBinding layoutNews2;

  @NonNull
  public final android.widget.LinearLayout llListenTitle;

  @NonNull
  public final android.widget.LinearLayout llNewsContent;

  /**
   * Never looked up: bind passes the root view here, so llRoot and getRoot() return the same
   * object.
   */
  @NonNull
  public final android.widget.LinearLayout llRoot;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvListenTitle;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvLocation;

  public ActivityListenNewsPushBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.LinearLayout btnClose, @NonNull android.widget.LinearLayout btnRead, @NonNull androidx.appcompat.widget.AppCompatImageView ivListenTitle, @NonNull ItemListenNewsBinding layoutNews0, @NonNull ItemListenNewsBinding layoutNews1, @NonNull ItemListenNewsBinding layoutNews2, @NonNull android.widget.LinearLayout llListenTitle, @NonNull android.widget.LinearLayout llNewsContent, @NonNull android.widget.LinearLayout llRoot, @NonNull androidx.appcompat.widget.AppCompatTextView tvListenTitle, @NonNull androidx.appcompat.widget.AppCompatTextView tvLocation) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnRead = btnRead;
    this.ivListenTitle = ivListenTitle;
    this.layoutNews0 = layoutNews0;
    this.layoutNews1 = layoutNews1;
    this.layoutNews2 = layoutNews2;
    this.llListenTitle = llListenTitle;
    this.llNewsContent = llNewsContent;
    this.llRoot = llRoot;
    this.tvListenTitle = tvListenTitle;
    this.tvLocation = tvLocation;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListenNewsPushBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListenNewsPushBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching is the addView below, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_listen_news_push, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListenNewsPushBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step sets id before its lookup, so a break carries the missing view's id out to the
      // error path.
      id = R.id.btn_close;
      android.widget.LinearLayout btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }
      id = R.id.btn_read;
      android.widget.LinearLayout btnRead = ViewBindings.findChildViewById(rootView, id);
      if (btnRead == null) {
        break missingId;
      }
      id = R.id.iv_listen_title;
      androidx.appcompat.widget.AppCompatImageView ivListenTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivListenTitle == null) {
        break missingId;
      }
      id = R.id.layout_news_0;
      // The include's root is first taken as a plain View; a null result breaks out here before
      // ItemListenNewsBinding.bind is reached.
      View layoutNews0_ = ViewBindings.findChildViewById(rootView, id);
      if (layoutNews0_ == null) {
        break missingId;
      }
      // The nested bind runs right away, between lookups, so anything it throws surfaces before
      // the remaining ids are checked.
      ItemListenNewsBinding layoutNews0 = ItemListenNewsBinding.bind(layoutNews0_);
      id = R.id.layout_news_1;
      View layoutNews1_ = ViewBindings.findChildViewById(rootView, id);
      if (layoutNews1_ == null) {
        break missingId;
      }
      ItemListenNewsBinding layoutNews1 = ItemListenNewsBinding.bind(layoutNews1_);
      id = R.id.layout_news_2;
      View layoutNews2_ = ViewBindings.findChildViewById(rootView, id);
      if (layoutNews2_ == null) {
        break missingId;
      }
      ItemListenNewsBinding layoutNews2 = ItemListenNewsBinding.bind(layoutNews2_);
      // The lookups resume for the plain views after the third include; this is the fourth of the
      // seven direct lookups.
      id = R.id.ll_listen_title;
      android.widget.LinearLayout llListenTitle = ViewBindings.findChildViewById(rootView, id);
      if (llListenTitle == null) {
        break missingId;
      }
      id = R.id.ll_news_content;
      android.widget.LinearLayout llNewsContent = ViewBindings.findChildViewById(rootView, id);
      if (llNewsContent == null) {
        break missingId;
      }
      id = R.id.tv_listen_title;
      androidx.appcompat.widget.AppCompatTextView tvListenTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvListenTitle == null) {
        break missingId;
      }
      id = R.id.tv_location;
      androidx.appcompat.widget.AppCompatTextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }
      // rootView is passed twice, as the root and as llRoot; findChildViewById searches only below
      // the root, so the root's own id could not have been found by a lookup.
      return new ActivityListenNewsPushBinding((android.widget.LinearLayout) rootView, btnClose, btnRead, ivListenTitle, layoutNews0, layoutNews1, layoutNews2, llListenTitle, llNewsContent, (android.widget.LinearLayout) rootView, tvListenTitle, tvLocation);
    }
    // Example: with btn_close through layout_news_1 found and layout_news_2 missing, id is
    // R.id.layout_news_2 and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds activity_history_today_push: a LinearLayout root with a CardView, two AppCompatImageViews
 * and three AppCompatTextViews. Apart from the card, which is found by cv_history_today, the child
 * ids match those in ActivityForceNewsPushBinding. inflate builds the tree unattached and passes
 * it to bind, which checks each id in turn. The constructor runs only after all six views are
 * found, so every field of a returned binding is non-null.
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

/** Binding of layout activity_history_today_push: one field per view with an id. */
public final class ActivityHistoryTodayPushBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final androidx.cardview.widget.CardView cvHistoryToday;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivClose;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivCover;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvNewsContent;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvNewsTitle;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvTitle;

  /**
   * Only bind calls this constructor after checking the views, but it is public, and a direct
   * caller must supply non-null views itself.
   */
  public ActivityHistoryTodayPushBinding(@NonNull android.widget.LinearLayout rootView, @NonNull androidx.cardview.widget.CardView cvHistoryToday, @NonNull androidx.appcompat.widget.AppCompatImageView ivClose, @NonNull androidx.appcompat.widget.AppCompatImageView ivCover, @NonNull androidx.appcompat.widget.AppCompatTextView tvNewsContent, @NonNull androidx.appcompat.widget.AppCompatTextView tvNewsTitle, @NonNull androidx.appcompat.widget.AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.cvHistoryToday = cvHistoryToday;
    this.ivClose = ivClose;
    this.ivCover = ivCover;
    this.tvNewsContent = tvNewsContent;
    this.tvNewsTitle = tvNewsTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryTodayPushBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryTodayPushBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attaching is the separate addView, so a null
    // parent works only when attachToParent is false.
    View root = inflater.inflate(R.layout.activity_history_today_push, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryTodayPushBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves the id of the view that was not found
    // for the error path.
    missingId: {
      // For example, if cv_history_today exists but iv_cover does not, the block breaks at the
      // third lookup with id equal to R.id.iv_cover, and the remaining lookups never run.
      id = R.id.cv_history_today;
      androidx.cardview.widget.CardView cvHistoryToday = ViewBindings.findChildViewById(rootView, id);
      if (cvHistoryToday == null) {
        break missingId;
      }
      id = R.id.iv_close;
      androidx.appcompat.widget.AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }
      id = R.id.iv_cover;
      androidx.appcompat.widget.AppCompatImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }
      id = R.id.tv_news_content;
      androidx.appcompat.widget.AppCompatTextView tvNewsContent = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsContent == null) {
        break missingId;
      }
      id = R.id.tv_news_title;
      androidx.appcompat.widget.AppCompatTextView tvNewsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsTitle == null) {
        break missingId;
      }
      id = R.id.tv_title;
      androidx.appcompat.widget.AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      // The root is cast to LinearLayout; a layout with a different root type throws
      // ClassCastException here.
      return new ActivityHistoryTodayPushBinding((android.widget.LinearLayout) rootView, cvHistoryToday, ivClose, ivCover, tvNewsContent, tvNewsTitle, tvTitle);
    }
    // Reached only through a break; the resource name makes the message point at the exact id
    // absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

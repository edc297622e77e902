/*
 * Holds typed references to the views of the activity_weather_warning_push layout, so callers can
 * reach them without their own findViewById calls. inflate builds the view tree from the layout
 * resource and passes its root to bind. bind looks up ten views by id and passes them, with the
 * root cast to LinearLayout, to the constructor. Every field is final and set once, so a binding
 * never changes. bind stops at the first id it cannot find and throws, so a returned binding
 * always has all ten views.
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

/** Binding of layout activity_weather_warning_push: one field per view with an id. */
public final class ActivityWeatherWarningPushBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed view to LinearLayout, so a root of another type
   * fails there with ClassCastException.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final com.google.android.material.imageview.ShapeableImageView ivClose;

  @NonNull
  public final com.google.android.material.imageview.ShapeableImageView ivRelatedNews;

  @NonNull
  public final android.widget.LinearLayout llContent;

  @NonNull
  public final android.widget.LinearLayout llRelatedNews;

  @NonNull
  public final android.widget.LinearLayout llWarning;

  @NonNull
  public final android.widget.TextView tvLocation;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvRelatedNewsTitle;

  @NonNull
  public final android.widget.TextView tvTime;

  @NonNull
  public final android.widget.TextView tvTip;

  @NonNull
  public final android.widget.TextView tvWarning;

  /**
   * Stores the references as given, with no lookup or null check; bind passes only views it found,
   * while a direct caller supplies the views itself.
   */
  public ActivityWeatherWarningPushBinding(@NonNull android.widget.LinearLayout rootView, @NonNull com.google.android.material.imageview.ShapeableImageView ivClose, @NonNull com.google.android.material.imageview.ShapeableImageView ivRelatedNews, @NonNull android.widget.LinearLayout llContent, @NonNull android.widget.LinearLayout llRelatedNews, @NonNull android.widget.LinearLayout llWarning, @NonNull android.widget.TextView tvLocation, @NonNull androidx.appcompat.widget.AppCompatTextView tvRelatedNewsTitle, @NonNull android.widget.TextView tvTime, @NonNull android.widget.TextView tvTip, @NonNull android.widget.TextView tvWarning) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivRelatedNews = ivRelatedNews;
    this.llContent = llContent;
    this.llRelatedNews = llRelatedNews;
    this.llWarning = llWarning;
    this.tvLocation = tvLocation;
    this.tvRelatedNewsTitle = tvRelatedNewsTitle;
    this.tvTime = tvTime;
    this.tvTip = tvTip;
    this.tvWarning = tvWarning;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWeatherWarningPushBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params for the root's
    // layout_ attributes, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWeatherWarningPushBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and attaches by hand afterwards; the parent is still passed so the
    // root's layout_ attributes become layout params for that parent type.
    View root = inflater.inflate(R.layout.activity_weather_warning_push, parent, false);
    // With attachToParent true, a null parent makes addView throw NullPointerException; the
    // @Nullable holds only when attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWeatherWarningPushBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed, which the error path reports.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first miss: if iv_close is present but
      // iv_related_news is absent, id is left at R.id.iv_related_news and nothing after it is
      // searched.
      id = R.id.iv_close;
      com.google.android.material.imageview.ShapeableImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }
      id = R.id.iv_related_news;
      com.google.android.material.imageview.ShapeableImageView ivRelatedNews = ViewBindings.findChildViewById(rootView, id);
      if (ivRelatedNews == null) {
        break missingId;
      }
      id = R.id.ll_content;
      android.widget.LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }
      id = R.id.ll_related_news;
      android.widget.LinearLayout llRelatedNews = ViewBindings.findChildViewById(rootView, id);
      if (llRelatedNews == null) {
        break missingId;
      }
      id = R.id.ll_warning;
      android.widget.LinearLayout llWarning = ViewBindings.findChildViewById(rootView, id);
      if (llWarning == null) {
        break missingId;
      }
      id = R.id.tv_location;
      android.widget.TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }
      id = R.id.tv_related_news_title;
      androidx.appcompat.widget.AppCompatTextView tvRelatedNewsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRelatedNewsTitle == null) {
        break missingId;
      }
      id = R.id.tv_time;
      android.widget.TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }
      id = R.id.tv_tip;
      android.widget.TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }
      id = R.id.tv_warning;
      android.widget.TextView tvWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvWarning == null) {
        break missingId;
      }
      // Reached only when all ten lookups returned views.
      return new ActivityWeatherWarningPushBinding((android.widget.LinearLayout) rootView, ivClose, ivRelatedNews, llContent, llRelatedNews, llWarning, tvLocation, tvRelatedNewsTitle, tvTime, tvTip, tvWarning);
    }
    // getResourceName turns the numeric id into its full resource name for the message, one ending
    // in id/tv_tip when tv_tip is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

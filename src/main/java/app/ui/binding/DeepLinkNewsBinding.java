/*
 * Gives typed access to the eight views with ids in the layout_deep_link_news_pop layout, whose
 * root is a ConstraintLayout. inflate builds the tree from the layout resource and gives its root
 * to bind. bind finds each view by id in a fixed order and passes them, with the cast root, to the
 * constructor. news_content is itself a ConstraintLayout inside the root and is looked up like any
 * other child. A missing id ends bind with a NullPointerException naming that id, so no binding is
 * returned with a null field.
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

/** Binding of layout layout_deep_link_news_pop: one field per view with an id. */
public final class DeepLinkNewsBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView actionClose;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout newsContent;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView newsImage;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView newsImageTop;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView imgVideoFlg;

  @NonNull
  public final android.widget.TextView newsTitle;

  @NonNull
  public final android.widget.TextView tvMediaName;

  @NonNull
  public final android.widget.TextView tvTime;

  /**
   * Stores the given references without checks; a direct call can pass views from any tree, while
   * bind passes views found under one root.
   */
  public DeepLinkNewsBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull androidx.appcompat.widget.AppCompatImageView actionClose, @NonNull androidx.constraintlayout.widget.ConstraintLayout newsContent, @NonNull androidx.appcompat.widget.AppCompatImageView newsImage, @NonNull androidx.appcompat.widget.AppCompatImageView newsImageTop, @NonNull androidx.appcompat.widget.AppCompatImageView imgVideoFlg, @NonNull android.widget.TextView newsTitle, @NonNull android.widget.TextView tvMediaName, @NonNull android.widget.TextView tvTime) {
    this.rootView = rootView;
    this.actionClose = actionClose;
    this.newsContent = newsContent;
    this.newsImage = newsImage;
    this.newsImageTop = newsImageTop;
    this.imgVideoFlg = imgVideoFlg;
    this.newsTitle = newsTitle;
    this.tvMediaName = tvMediaName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeepLinkNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeepLinkNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the view handed to bind is this layout's root; when
    // attachToParent is true it is added to the parent below, which must then be non-null.
    View root = inflater.inflate(R.layout.layout_deep_link_news_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeepLinkNewsBinding bind(@NonNull View rootView) {
    // id outlives the labeled block so that, after a break, it names the lookup that returned
    // null.
    int id;
    missingId: {
      id = R.id.action_close;
      androidx.appcompat.widget.AppCompatImageView actionClose = ViewBindings.findChildViewById(rootView, id);
      if (actionClose == null) {
        break missingId;
      }
      // findChildViewById searches the views under rootView, so news_content is found at any depth
      // below the root, not only as a direct child.
      id = R.id.news_content;
      androidx.constraintlayout.widget.ConstraintLayout newsContent = ViewBindings.findChildViewById(rootView, id);
      if (newsContent == null) {
        break missingId;
      }
      id = R.id.news_image;
      androidx.appcompat.widget.AppCompatImageView newsImage = ViewBindings.findChildViewById(rootView, id);
      if (newsImage == null) {
        break missingId;
      }
      id = R.id.news_image_top;
      androidx.appcompat.widget.AppCompatImageView newsImageTop = ViewBindings.findChildViewById(rootView, id);
      if (newsImageTop == null) {
        break missingId;
      }
      id = R.id.img_video_flg;
      androidx.appcompat.widget.AppCompatImageView imgVideoFlg = ViewBindings.findChildViewById(rootView, id);
      if (imgVideoFlg == null) {
        break missingId;
      }
      id = R.id.news_title;
      android.widget.TextView newsTitle = ViewBindings.findChildViewById(rootView, id);
      if (newsTitle == null) {
        break missingId;
      }
      id = R.id.tv_media_name;
      android.widget.TextView tvMediaName = ViewBindings.findChildViewById(rootView, id);
      if (tvMediaName == null) {
        break missingId;
      }
      // Example: if all views up to tv_media_name exist but tv_time is absent, this last check
      // breaks with id equal to R.id.tv_time, and the exception text ends with the entry name
      // tv_time.
      id = R.id.tv_time;
      android.widget.TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }
      return new DeepLinkNewsBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, actionClose, newsContent, newsImage, newsImageTop, imgVideoFlg, newsTitle, tvMediaName, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

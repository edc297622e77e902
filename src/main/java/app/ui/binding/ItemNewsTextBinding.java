/*
 * Binds layout item_news_text into a holder of five views plus its ConstraintLayout root. inflate
 * creates the tree and calls bind, and bind looks up news_image_view, image_top1,
 * without_image_top1, news_title and publish_time in that order. The first id that is not found
 * ends the search and is reported in a NullPointerException.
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

/** Binding of layout item_news_text: one field per view with an id. */
public final class ItemNewsTextBinding implements ViewBinding {
  /**
   * Private, and exposed only through getRoot.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.widget.FrameLayout newsImageView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView imageTop1;

  /**
   * Uses the same type as imageTop1 but is found under its own id without_image_top1, so the
   * layout must contain both image views.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView withoutImageTop1;

  @NonNull
  public final android.widget.TextView newsTitle;

  @NonNull
  public final android.widget.TextView publishTime;

  /**
   * Takes its arguments in the same order as the final call in bind and stores them unchecked.
   */
  public ItemNewsTextBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.FrameLayout newsImageView, @NonNull androidx.appcompat.widget.AppCompatImageView imageTop1, @NonNull androidx.appcompat.widget.AppCompatImageView withoutImageTop1, @NonNull android.widget.TextView newsTitle, @NonNull android.widget.TextView publishTime) {
    this.rootView = rootView;
    this.newsImageView = newsImageView;
    this.imageTop1 = imageTop1;
    this.withoutImageTop1 = withoutImageTop1;
    this.newsTitle = newsTitle;
    this.publishTime = publishTime;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewsTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewsTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the layout's top view, and attaching
    // happens separately. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_news_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewsTextBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path. id keeps the
    // value of the step that failed, for example R.id.image_top1 when only the first image view is
    // present.
    missingId: {
      id = R.id.news_image_view;
      android.widget.FrameLayout newsImageView = ViewBindings.findChildViewById(rootView, id);
      if (newsImageView == null) {
        break missingId;
      }
      id = R.id.image_top1;
      androidx.appcompat.widget.AppCompatImageView imageTop1 = ViewBindings.findChildViewById(rootView, id);
      if (imageTop1 == null) {
        break missingId;
      }
      id = R.id.without_image_top1;
      androidx.appcompat.widget.AppCompatImageView withoutImageTop1 = ViewBindings.findChildViewById(rootView, id);
      if (withoutImageTop1 == null) {
        break missingId;
      }
      id = R.id.news_title;
      android.widget.TextView newsTitle = ViewBindings.findChildViewById(rootView, id);
      if (newsTitle == null) {
        break missingId;
      }
      id = R.id.publish_time;
      android.widget.TextView publishTime = ViewBindings.findChildViewById(rootView, id);
      if (publishTime == null) {
        break missingId;
      }
      // Throws ClassCastException if the layout's top view is not a ConstraintLayout, even though
      // every child was found.
      return new ItemNewsTextBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, newsImageView, imageTop1, withoutImageTop1, newsTitle, publishTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

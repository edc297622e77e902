/*
 * Binds an item_timeline_news row: a ConstraintLayout root holding a line view, an image view and
 * two text views. bind finds these four by id and either builds the binding or throws a
 * NullPointerException naming the first id not found. The inflate overloads only create the view
 * tree and feed its root to bind.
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

/** Binding of layout item_timeline_news: one field per view with an id. */
public final class ItemTimelineNewsBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  /**
   * Typed as a plain View, so only generic View operations are available on it without a cast.
   */
  @NonNull
  public final android.view.View topLine;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivNewsImage;

  @NonNull
  public final android.widget.TextView tvNewsTitle;

  @NonNull
  public final android.widget.TextView tvNewsSourceTime;

  public ItemTimelineNewsBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.view.View topLine, @NonNull androidx.appcompat.widget.AppCompatImageView ivNewsImage, @NonNull android.widget.TextView tvNewsTitle, @NonNull android.widget.TextView tvNewsSourceTime) {
    this.rootView = rootView;
    this.topLine = topLine;
    this.ivNewsImage = ivNewsImage;
    this.tvNewsTitle = tvNewsTitle;
    this.tvNewsSourceTime = tvNewsSourceTime;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimelineNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimelineNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned root is the layout's own; the parent, if any,
    // contributes layout params only.
    View root = inflater.inflate(R.layout.item_timeline_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimelineNewsBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so after a break it identifies exactly the lookup that
    // returned null. With top_line present and iv_news_image absent, the message carries
    // iv_news_image.
    missingId: {
      id = R.id.top_line;
      android.view.View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }
      id = R.id.iv_news_image;
      androidx.appcompat.widget.AppCompatImageView ivNewsImage = ViewBindings.findChildViewById(rootView, id);
      if (ivNewsImage == null) {
        break missingId;
      }
      id = R.id.tv_news_title;
      android.widget.TextView tvNewsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsTitle == null) {
        break missingId;
      }
      id = R.id.tv_news_source_time;
      android.widget.TextView tvNewsSourceTime = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsSourceTime == null) {
        break missingId;
      }
      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ItemTimelineNewsBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, topLine, ivNewsImage, tvNewsTitle, tvNewsSourceTime);
    }
    // getResourceName needs an id defined in the app's resources, which holds because id is always
    // one of the four R.id values assigned above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

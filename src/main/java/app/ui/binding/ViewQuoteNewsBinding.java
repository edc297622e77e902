/*
 * Binds view_quote_news. inflate creates the views, and bind finds seven required children: source
 * avatar and name, title, two images, a type icon and a close icon. It wraps them with the
 * ConstraintLayout root. A missing child stops binding with a NullPointerException naming its
 * resource, so the layout must contain every id looked up here.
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

/** Binding of layout view_quote_news: one field per view with an id. */
public final class ViewQuoteNewsBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final com.telrenia.android.localnews.widget.AvatarView sourceIcon;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView sourceName;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvTitle;

  @NonNull
  public final com.google.android.material.imageview.ShapeableImageView newsImage;

  @NonNull
  public final com.google.android.material.imageview.ShapeableImageView newsImageTop;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivType;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivClose;

  /**
   * Takes the views in the same order bind finds them. newsImage and newsImageTop share a type, as
   * do the two AppCompatTextViews and the two AppCompatImageViews, so swapped arguments compile
   * but land in the wrong fields.
   */
  public ViewQuoteNewsBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull com.telrenia.android.localnews.widget.AvatarView sourceIcon, @NonNull androidx.appcompat.widget.AppCompatTextView sourceName, @NonNull androidx.appcompat.widget.AppCompatTextView tvTitle, @NonNull com.google.android.material.imageview.ShapeableImageView newsImage, @NonNull com.google.android.material.imageview.ShapeableImageView newsImageTop, @NonNull androidx.appcompat.widget.AppCompatImageView ivType, @NonNull androidx.appcompat.widget.AppCompatImageView ivClose) {
    this.rootView = rootView;
    this.sourceIcon = sourceIcon;
    this.sourceName = sourceName;
    this.tvTitle = tvTitle;
    this.newsImage = newsImage;
    this.newsImageTop = newsImageTop;
    this.ivType = ivType;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewQuoteNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewQuoteNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so layout params come from it, but never lets the inflater attach. The view is
    // added below only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_quote_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewQuoteNewsBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before looking it up and leaves the block on the first null, so the
    // error path reports the earliest absent view in this order. If news_image and iv_close are
    // both absent, only news_image is named.
    missingId: {
      id = R.id.source_icon;
      com.telrenia.android.localnews.widget.AvatarView sourceIcon = ViewBindings.findChildViewById(rootView, id);
      if (sourceIcon == null) {
        break missingId;
      }
      id = R.id.source_name;
      androidx.appcompat.widget.AppCompatTextView sourceName = ViewBindings.findChildViewById(rootView, id);
      if (sourceName == null) {
        break missingId;
      }
      id = R.id.tv_title;
      androidx.appcompat.widget.AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      id = R.id.news_image;
      com.google.android.material.imageview.ShapeableImageView newsImage = ViewBindings.findChildViewById(rootView, id);
      if (newsImage == null) {
        break missingId;
      }
      id = R.id.news_image_top;
      com.google.android.material.imageview.ShapeableImageView newsImageTop = ViewBindings.findChildViewById(rootView, id);
      if (newsImageTop == null) {
        break missingId;
      }
      id = R.id.iv_type;
      androidx.appcompat.widget.AppCompatImageView ivType = ViewBindings.findChildViewById(rootView, id);
      if (ivType == null) {
        break missingId;
      }
      id = R.id.iv_close;
      androidx.appcompat.widget.AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }
      // Reached only when all seven lookups succeeded; the cast needs the root to be a
      // ConstraintLayout.
      return new ViewQuoteNewsBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, sourceIcon, sourceName, tvTitle, newsImage, newsImageTop, ivType, ivClose);
    }
    // getResourceName turns the int id into its resource name for the message. It throws
    // Resources.NotFoundException if the id is unknown to the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives direct access to the single title TextView of an item_top_news_for_search row, checking on
 * bind that the view exists and that the root is a ConstraintLayout.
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

/** Binding of layout item_top_news_for_search: one field per view with an id. */
public final class ItemTopNewsForSearchBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.widget.TextView newsTitle;

  public ItemTopNewsForSearchBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.TextView newsTitle) {
    this.rootView = rootView;
    this.newsTitle = newsTitle;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopNewsForSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopNewsForSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens afterwards, and only when
    // requested.
    View root = inflater.inflate(R.layout.item_top_news_for_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopNewsForSearchBinding bind(@NonNull View rootView) {
    int id;
    // With one required view, the only message this block can produce names news_title.
    missingId: {
      id = R.id.news_title;
      android.widget.TextView newsTitle = ViewBindings.findChildViewById(rootView, id);
      if (newsTitle == null) {
        break missingId;
      }
      // The root is cast here, so a layout whose root is not a ConstraintLayout throws
      // ClassCastException rather than the missing-view error.
      return new ItemTopNewsForSearchBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, newsTitle);
    }
    // Runs only after the news_title lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

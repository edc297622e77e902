/*
 * Binds the item_ad_style_listen_news layout: a LinearLayout root with one MaterialCardView,
 * layout_ad. inflate builds the tree and passes the root to bind. bind requires layout_ad and
 * throws naming it if it is absent.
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

/** Binding of layout item_ad_style_listen_news: one field per view with an id. */
public final class ItemAdStyleListenNewsBinding implements ViewBinding {
  /**
   * Public, like layoutAd, so the root can be read directly or through getRoot().
   */
  @NonNull
  public final android.widget.LinearLayout rootView;

  @NonNull
  public final com.google.android.material.card.MaterialCardView layoutAd;

  public ItemAdStyleListenNewsBinding(@NonNull android.widget.LinearLayout rootView, @NonNull com.google.android.material.card.MaterialCardView layoutAd) {
    this.rootView = rootView;
    this.layoutAd = layoutAd;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdStyleListenNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdStyleListenNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params; attaching happens separately so that bind sees the
    // layout root.
    View root = inflater.inflate(R.layout.item_ad_style_listen_news, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdStyleListenNewsBinding bind(@NonNull View rootView) {
    int id;
    // Only layout_ad is required, so leaving this block always means that id is missing.
    missingId: {
      id = R.id.layout_ad;
      // If the view with this id is not a MaterialCardView, the assignment throws
      // ClassCastException instead of reaching the missing-id path.
      com.google.android.material.card.MaterialCardView layoutAd = ViewBindings.findChildViewById(rootView, id);
      if (layoutAd == null) {
        break missingId;
      }
      // Casts the root to LinearLayout, which throws ClassCastException for any other root type.
      return new ItemAdStyleListenNewsBinding((android.widget.LinearLayout) rootView, layoutAd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the item_ad_style_detail_news_paragraph layout, whose only bound view is its FrameLayout
 * root. inflate builds the tree and calls bind, which only checks the root for null and casts it.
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

/** Binding of layout item_ad_style_detail_news_paragraph: one field per view with an id. */
public final class ItemAdStyleDetailNewsParagraphBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  public ItemAdStyleDetailNewsParagraphBinding(@NonNull android.widget.FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdStyleDetailNewsParagraphBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdStyleDetailNewsParagraphBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached at this point, so bind always gets the FrameLayout root of this
    // layout.
    View root = inflater.inflate(R.layout.item_ad_style_detail_news_paragraph, parent, false);
    if (attachToParent) {
      // parent has to be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdStyleDetailNewsParagraphBinding bind(@NonNull View rootView) {
    // No child ids are required, so a null root is the only case this method reports itself, with
    // the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a FrameLayout throws ClassCastException.
    return new ItemAdStyleDetailNewsParagraphBinding((android.widget.FrameLayout) rootView);
  }
}
